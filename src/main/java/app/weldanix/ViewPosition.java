package app.weldanix;

import android.view.View;

/** Reads and sets a view's position in its parent (left/top plus translation). */
public class ViewPosition {

    public static float getX(View view) {
        return view.getX();
    }

    public static float getY(View view) {
        return view.getY();
    }

    public static void setX(View view, float x) {
        view.setX(x);
    }

    public static void setY(View view, float y) {
        view.setY(y);
    }
}
