/*
 * Hit-testing and offset math for a crop rectangle given as four edge coordinates.
 * getTouchedHandle maps a touch point to the corner, edge or centre handle it grabs, using a
 * square tolerance of handleSize. getHandleDelta then gives the distance from the touch to that
 * handle's reference coordinate, so a drag can keep that gap instead of jumping the handle under
 * the finger. The lock state read from CropOverlayView changes how a touch inside the rectangle is
 * resolved.
 */
package app.crop;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.vr9.cv62.tvl.aiface.Croparea.CropOverlayView;

public class CropGeometry {
    /**
     * Converts 24 dp to pixels (unit 1 is TypedValue.COMPLEX_UNIT_DIP); e.g. at display density
     * 2.0 this gives 48 px.
     */
    public static float getHandleSizePx(Context context) {
        return TypedValue.applyDimension(1, 24.0f, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns reference coordinate minus touch point, only on the axes the handle moves, with 0 on
     * the others; e.g. RIGHT with rectRight 300 and x 290 gives (10, 0). A null handle gives null.
     */
    public static Pair<Float, Float> getHandleDelta(CropHandle handle, float x, float y, float rectLeft, float rectTop, float rectRight, float rectBottom) {
        if (handle == null) {
            return null;
        }
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        switch (handle) {
            case TOP_LEFT:
                deltaX = rectLeft - x;
                deltaY = rectTop - y;
                break;
            case TOP_RIGHT:
                deltaX = rectRight - x;
                deltaY = rectTop - y;
                break;
            case BOTTOM_LEFT:
                deltaX = rectLeft - x;
                deltaY = rectBottom - y;
                break;
            case BOTTOM_RIGHT:
                deltaX = rectRight - x;
                deltaY = rectBottom - y;
                break;
            case LEFT:
                deltaX = rectLeft - x;
                break;
            case RIGHT:
                deltaX = rectRight - x;
                break;
            case TOP:
                deltaY = rectTop - y;
                break;
            case BOTTOM:
                deltaY = rectBottom - y;
                break;
            case CENTER:
                // CENTER measures from the midpoint; e.g. left 100 and right 300 give a centre x
                // of 200.
                float rectCenterX = (rectLeft + rectRight) / 2.0f;
                float rectCenterY = (rectTop + rectBottom) / 2.0f;
                deltaX = rectCenterX - x;
                deltaY = rectCenterY - y;
                break;
        }
        return new Pair<>(Float.valueOf(deltaX), Float.valueOf(deltaY));
    }

    public static CropHandle getTouchedHandle(float x, float y, float rectLeft, float rectTop, float rectRight, float rectBottom, float handleSize) {
        // Corners are tested before edges, so a touch near both a corner and an edge resolves to
        // the corner.
        if (isNear(x, y, rectLeft, rectTop, handleSize)) {
            return CropHandle.TOP_LEFT;
        }
        if (isNear(x, y, rectRight, rectTop, handleSize)) {
            return CropHandle.TOP_RIGHT;
        }
        if (isNear(x, y, rectLeft, rectBottom, handleSize)) {
            return CropHandle.BOTTOM_LEFT;
        }
        if (isNear(x, y, rectRight, rectBottom, handleSize)) {
            return CropHandle.BOTTOM_RIGHT;
        }
        // A touch inside the rectangle picks the center first only while the overlay is unlocked
        if (!isInside(x, y, rectLeft, rectTop, rectRight, rectBottom) || !isOverlayUnlocked()) {
            // Reached when the touch is outside, or inside while locked. Edges are tried top,
            // bottom, left, right; each band reaches handleSize on both sides of the line but
            // stays strictly between the other two edges.
            if (isInsideHorizontalEdge(x, y, rectLeft, rectRight, rectTop, handleSize)) {
                return CropHandle.TOP;
            }
            if (isInsideHorizontalEdge(x, y, rectLeft, rectRight, rectBottom, handleSize)) {
                return CropHandle.BOTTOM;
            }
            if (isInsideVerticalEdge(x, y, rectLeft, rectTop, rectBottom, handleSize)) {
                return CropHandle.LEFT;
            }
            if (isInsideVerticalEdge(x, y, rectRight, rectTop, rectBottom, handleSize)) {
                return CropHandle.RIGHT;
            }
            // Only an outside touch can return null here, since any inside touch that reaches this
            // line is locked; a locked inside touch away from the edges falls through to CENTER.
            if (!isInside(x, y, rectLeft, rectTop, rectRight, rectBottom) || isOverlayUnlocked()) {
                return null;
            }
        }
        // Unlocked inside touches arrive here without any edge check, so while unlocked an edge
        // can only be grabbed from the outside half of its band.
        return CropHandle.CENTER;
    }

    public static boolean isOverlayUnlocked() {
        return !CropOverlayView.isLocked();
    }

    /**
     * A square test rather than a circle: both axis distances must be within size, inclusive.
     */
    public static boolean isNear(float x, float y, float targetX, float targetY, float size) {
        return Math.abs(x - targetX) <= size && Math.abs(y - targetY) <= size;
    }

    /**
     * Strict bounds, so a point lying exactly on an edge counts as outside.
     */
    public static boolean isInside(float x, float y, float left, float top, float right, float bottom) {
        return x > left && x < right && y > top && y < bottom;
    }

    public static boolean isInsideHorizontalEdge(float x, float y, float left, float right, float edgeY, float size) {
        return x > left && x < right && Math.abs(y - edgeY) <= size;
    }

    public static boolean isInsideVerticalEdge(float x, float y, float edgeX, float top, float bottom, float size) {
        return Math.abs(x - edgeX) <= size && y > top && y < bottom;
    }
}
