package app.dialog;

import android.app.Activity;
import android.view.View;

import app.base.common.core.util.ScreenUtil;

/**
 * Keeps a screen's content below a top cutout: pads the content view when the screen has one.
 */
public class SpecificationUtil {
    public static boolean check(Activity activity) {
        boolean needsTop = ScreenUtil.needsTopBar(activity);
        if (needsTop) {
            View content = activity.findViewById(android.R.id.content);
            content.setPadding(content.getPaddingLeft(), SpUtil.getInt("screenTopH", 0),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
        return needsTop;
    }
}
