/*
 * Static pass-throughs to View's translation getters and setters, an offset from the laid-out left
 * and top; a null view throws NullPointerException.
 */
package app.weldanix;

import android.view.View;

/** Reads and sets a view's translation. */
public class TransformUtil {

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
