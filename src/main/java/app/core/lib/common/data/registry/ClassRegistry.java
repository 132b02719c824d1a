package app.core.lib.common.data.registry;

import com.google.gson.Gson;
import com.vr9.cv62.tvl.template.bean.PlayBean;

import app.dialog.SpUtil;

import org.litepal.LitePal;

/**
 * Keeps the remote template class lists (JSON) under their codes. The play lists (codes "3"
 * "古代的你" and "4" "角色扮演", JSON arrays of {"url": ...}) become PlayBean rows of that class.
 */
public class ClassRegistry {
    public static void register(String json, String code) {
        SpUtil.put("classes_" + code, json);
    }

    public static void registerHistory(String json, String code) {
        String classes = code.equals("3") ? "古代的你" : "角色扮演";
        PlayBean[] beans = new Gson().fromJson(json, PlayBean[].class);
        LitePal.deleteAll(PlayBean.class, "classes = ?", classes);
        for (PlayBean bean : beans) {
            bean.setClasses(classes);
            bean.save();
        }
    }
}
