package app.photo.editor.core.feature.reward;

import app.dialog.SpUtil;

/**
 * Keeps when a locked template was unlocked by a rewarded video; a recorded unlock stays.
 */
public class TemplateUnlockUtil {

    public static void saveUnlockTime(String name, long millis) {
        SpUtil.put("templateUnlock_" + name, millis);
    }

    public static boolean isUnlocked(String name) {
        return SpUtil.get("templateUnlock_" + name, 0L) > 0;
    }
}
