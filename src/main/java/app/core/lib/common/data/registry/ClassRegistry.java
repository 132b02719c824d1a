package app.core.lib.common.data.registry;

import app.dialog.SpUtil;

/**
 * Keeps the remote template class lists (JSON) under their codes.
 */
public class ClassRegistry {
    public static void register(String json, String code) {
        SpUtil.put("classes_" + code, json);
    }

    public static void registerHistory(String json, String code) {
        SpUtil.put("classes_" + code, json);
    }
}
