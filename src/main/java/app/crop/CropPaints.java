/*
 * Factory for the Paint objects used to draw the crop overlay: a translucent dim fill, border and
 * guide lines, and the handle stroke. Each call builds a new Paint, so callers get their own
 * instance.
 */
package app.crop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class CropPaints {
    /**
     * Plain pixel values; unlike the border and handle widths, they are not scaled by density.
     */
    public static float getThinStrokeWidth() {
        return 2.0f;
    }

    public static float getThickStrokeWidth() {
        return 3.0f;
    }

    public static Paint createDimPaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#66000000"));
        return paint;
    }

    public static Paint createBorderPaint(Context context) {
        // 2 dp converted to pixels; the handle paint does the same with 3 dp, while the guide's
        // 3.0 is raw pixels.
        float width = TypedValue.applyDimension(1, 2.0f, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#99000000"));
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * Uses the default fill style, which does not affect drawn lines.
     */
    public static Paint createGuidePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#99000000"));
        paint.setStrokeWidth(3.0f);
        return paint;
    }

    public static Paint createHandlePaint(Context context) {
        float width = TypedValue.applyDimension(1, 3.0f, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }
}
