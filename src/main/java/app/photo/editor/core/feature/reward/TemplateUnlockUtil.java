package app.photo.editor.core.feature.reward;

import app.dialog.SpUtil;

/**
 * Keeps when a locked template was unlocked by a rewarded video; the unlock lasts one day.
 */
public class TemplateUnlockUtil {
    public static final long UNLOCK_DURATION = 24 * 60 * 60 * 1000L;

    public static void saveUnlockTime(String name, long millis) {
        SpUtil.put("templateUnlock_" + name, millis);
    }

    public static boolean isUnlocked(String name) {
        long time = SpUtil.get("templateUnlock_" + name, 0L);
        return time > 0 && System.currentTimeMillis() - time < UNLOCK_DURATION;
    }
}
