/*
 * Drag handler that scales and rotates the selected sticker together with its edit frame. On each
 * move, scale is the finger's distance from the sticker's on-screen corner over the sticker's
 * diagonal, and rotation changes by the turn of the finger about the sticker's stored centre
 * between this event and the last. Nothing moves while selectedIndex holds the 10000 sentinel.
 */
package app.weldanix;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

public class ScaleRotateTouchListener implements View.OnTouchListener {
    public final WaterPhotoActivity activity;
    /**
     * Raw screen position of the previous event; set on down and after each move so angles are
     * measured step by step.
     */
    public float lastY;
    public float lastX;

    public ScaleRotateTouchListener(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }

    /**
     * Returns the angle in degrees, between -180 and 180, of the point (x, y) about the selected
     * sticker's centre, or 0 when none is selected.
     */
    public final float computeAngle(float x, float y) {
        // 10000 means no watermark is selected
        if (activity.selectedIndex == 10000) {
            return 0;
        }
        // The stored centre is in pictureLayout's coordinates and the finger in the screen's.
        int[] origin = new int[2];
        activity.pictureLayout.getLocationOnScreen(origin);
        float dx = x - origin[0] - activity.centerXList.get(activity.selectedIndex);
        float dy = y - origin[1] - activity.centerYList.get(activity.selectedIndex);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = event.getRawX();
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (activity.selectedIndex != 10000) {
                    ImageView imageView = activity.watermarkViews.get(activity.selectedIndex);
                    float x = event.getRawX();
                    float y = event.getRawY();


                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    int w = imageView.getWidth();
                    int h = imageView.getHeight();
                    float centerX = location[0] + 0f;
                    // The reference point is the sticker's top-left on screen as
                    // getLocationOnScreen gives it, not its centre.
                    float centerY = location[1] + 0f;
                    //缩放大小
                    float diaLen = (float) Math.sqrt((w * w + h * h));
                    float curLen = (float) Math.sqrt((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y));
                    // Example: a 300 x 400 sticker has a 500 px diagonal, so a finger 250 px from
                    // the corner gives scale 0.5.
                    float scale = curLen / diaLen;


                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                    float minScale = 150f / activity.watermarkViews.get(activity.selectedIndex).getWidth();
                    float maxScale = 250f / activity.watermarkViews.get(activity.selectedIndex).getWidth();
                    //提前判断是否可以缩放

                    if (scale > minScale / (imageView.getScaleX())) {


                        activity.editLayout.setScaleX(scale);
                        activity.editLayout.setScaleY(scale);
                        if (scale > maxScale / (imageView.getScaleX())) {
                            // Past the upper bound, ivLeft and ivRight get the inverse scale to
                            // cancel the frame's.
                            float handleScale = 1f / scale;

                            activity.ivLeft.setScaleX(handleScale);
                            activity.ivLeft.setScaleY(handleScale);
                            activity.ivRight.setScaleX(handleScale);
                            activity.ivRight.setScaleY(handleScale);
                        }
                    }


                    float a2 = computeAngle(x, y);
                    float a1 = computeAngle(lastX, lastY);
                    // A step across the ±180 boundary, say 179 to -179, gives da = -358, which
                    // turns the view to the same angle as +2.
                    float da = a2 - a1;
                    float rotation = imageView.getRotation();
                    rotation = (rotation + da) % 360;
                    imageView.setRotation(rotation);
                    activity.editLayout.setRotation(rotation);

                    lastX = x;
                    lastY = y;


                }
                break;
        }
        // Every event is consumed, so move events keep arriving after the down.
        return true;
    }


}
