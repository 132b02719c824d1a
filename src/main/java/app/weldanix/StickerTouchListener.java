/*
 * Touch handler placed on each sticker view. One finger on the selected sticker drags it and its
 * edit frame; a second finger, once the two are more than 10 apart by pointerDistance, switches to
 * rotating and pinch-scaling it; a touch on any other sticker selects it on release and fits the
 * frame around it. State lives in the activity: touchState, selectedIndex with 10000 for none, the
 * drag-start position lastX/lastY, and the pinch baselines scale and startRotation. Each sticker's
 * tag must be its Integer index into watermarkViews.
 */
package app.weldanix;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;
import com.raldator.traveltimemark.ui.WaterPhotoActivity.TouchState;

import com.blankj.utilcode.util.SizeUtils;

public class StickerTouchListener implements View.OnTouchListener {
    public final WaterPhotoActivity activity;
    public final ImageView imageView;
    /**
     * Its width sets the ratio that shrinks the scale limits on selection.
     */
    public final ViewSize viewSize;
    /**
     * True when the down landed on the already selected sticker; moves and a second finger are
     * ignored otherwise, and release then selects this sticker.
     */
    public boolean touching;
    /**
     * Raw screen position of the previous move, cut to int.
     */
    public int lastY;
    public int lastX;

    public StickerTouchListener(WaterPhotoActivity waterPhotoActivity, ImageView imageView, ViewSize viewSize) {
        this.activity = waterPhotoActivity;
        this.imageView = imageView;
        this.viewSize = viewSize;
    }

    /**
     * Gives ivLeft and ivRight the same scale; callers pass 1/s to cancel a frame scale of s, e.g.
     * 0.5 for a frame at 2.
     */
    public final void setWatermarkScale(float scale) {

        Log.e("saf1as3f1", "wn = " + scale);
        activity.ivLeft.setScaleX(scale);
        activity.ivLeft.setScaleY(scale);
        activity.ivRight.setScaleX(scale);
        activity.ivRight.setScaleY(scale);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index so POINTER_DOWN and POINTER_UP match for any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // One finger touching
                if (activity.touchState != TouchState.NONE) {
                    // touchState is shared through the activity, so a down on one sticker is
                    // refused while a gesture on another is still in progress.
                    return false;
                }
                touching = (activity.selectedIndex == (int) view.getTag());
                if (touching) {
                    // Touch down flag
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    activity.touchState = TouchState.DOWN;

                    // Drag start, compared with the end position on release to tell a tap from a
                    // drag.
                    activity.lastX = ViewPosition.getX(imageView);
                    activity.lastY = ViewPosition.getY(imageView);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!touching) {
                    break;
                }
                // Dragging only runs in DOWN; after a second finger sets MOVE it stops until a new
                // down.
                if (activity.touchState == TouchState.DOWN) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Deltas are from the previous event. From (100, 200) to (112, 195), a sticker
                    // at x 40 moves to 52 and up by 5.
                    float diffY = y - lastY;
                    float diffX = x - lastX;
                    //移动


                    int offsetX = (int) (diffX) + (int) ViewPosition.getX(imageView);
                    int offsetY = (int) (diffY) + (int) ViewPosition.getY(imageView);


                    ViewPosition.setX(imageView, offsetX);
                    ViewPosition.setY(imageView, offsetY);

                    // The frame is offset by dp2px(13) up and left. This matches the dp2px(26)
                    // extra size set on ACTION_UP, so the margin is equal on every side.
                    ViewPosition.setX(activity.editLayout, ViewPosition.getX(imageView) - SizeUtils.dp2px(13.0F));
                    ViewPosition.setY(activity.editLayout, ViewPosition.getY(imageView) - SizeUtils.dp2px(13.0F));


                    lastX = x;
                    lastY = y;
                } else if (activity.touchState == TouchState.MOVE && event.getPointerCount() == 2) {

                    float rotationAngle = WaterPhotoActivity.pointerAngle(activity, event);
                    //旋转角度
                    float rotation = rotationAngle - activity.startRotation;
                    // Java's % keeps the sign, so rotation stays within (-360, 360).
                    imageView.setRotation((imageView.getRotation() + rotation) % 360);
                    activity.editLayout.setRotation(imageView.getRotation());
                    //缩放比例
                    float newDist = WaterPhotoActivity.pointerDistance(activity, event);
                    // activity.scale is the finger distance taken at POINTER_DOWN, so going from
                    // 200 to 300 apart gives 1.5.
                    float scale = newDist / activity.scale;
                    float s = imageView.getScaleX() * scale;
                    imageView.setScaleX(s);
                    imageView.setScaleY(s);
                    // The thresholds are fixed widths over the sticker's unscaled width. A width
                    // of 300 gives minScale = 0.5 and maxScale ≈ 0.83.
                    float minScale = 150f / activity.watermarkViews.get((int) view.getTag()).getWidth();
                    float maxScale = 250f / activity.watermarkViews.get((int) view.getTag()).getWidth();
                    Log.e("safsa1f3asf", "z= " + minScale);

                    Log.e("haichang", "move= " + minScale / (imageView.getScaleX()));
                    // The scale was just set to s, so this tests s*s > minScale. With minScale = 0.5, the frame
                    // follows once s > 0.707.
                    if (s > minScale / (imageView.getScaleX())) {
                        Log.e("safsa1f3aswf", "z= " + (minScale / (imageView.getScaleX())));
                        activity.editLayout.setScaleX(s);
                        activity.editLayout.setScaleY(s);
                        // Example: with maxScale 0.83 and s 0.95, s * s is 0.90, so the handles
                        // get 1/0.95, about 1.05.
                        if (s > maxScale / (imageView.getScaleX())) {


                            setWatermarkScale(1f / s);
                        }

                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Touch up flag
                if (!touching) {
                    // Release after a down that was not on the selected sticker makes this sticker
                    // the selected one.
                    if (activity.editLayout != null) {
                        // Select this watermark and fit the edit frame around it
                        activity.selectedIndex = (int) view.getTag();
                        activity.editLayout.setVisibility(View.VISIBLE);
                        activity.lastSelectedIndex = activity.selectedIndex;
                        // This cast requires editLayout's parent to be a ConstraintLayout. The
                        // frame is dp2px(26) larger than the sticker in both directions.
                        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.editLayout.getLayoutParams();
                        layoutParams.width = imageView.getWidth() + SizeUtils.dp2px(26.0F);
                        layoutParams.height = imageView.getHeight() + SizeUtils.dp2px(26.0F);
                        ViewGroup editLayout = activity.editLayout;
                        if (editLayout != null) {
                            editLayout.setLayoutParams(layoutParams);
                        }
                        ViewPosition.setX(activity.editLayout, ViewPosition.getX(imageView) - SizeUtils.dp2px(13.0F));
                        ViewPosition.setY(activity.editLayout, ViewPosition.getY(imageView) - SizeUtils.dp2px(13.0F));
                        // The frame copies the sticker's scale and rotation, and the handles get
                        // the inverse scale.
                        activity.editLayout.setScaleX(imageView.getScaleX());
                        activity.editLayout.setScaleY(imageView.getScaleY());
                        setWatermarkScale(1f / imageView.getScaleX());
                        activity.editLayout.setRotation(imageView.getRotation());
                        // The 150 and 250 limits are divided by this ratio of dp2px(200) to
                        // viewSize.width.
                        float ratio = (float) SizeUtils.dp2px(200.0F) / viewSize.width;
                        Log.e("as1asf31asf", "asd" + ratio);
                        // Example: at density 3, dp2px(200) is 600; with viewSize.width 300 the
                        // ratio is 2, so a 300 wide sticker gives minScale 0.25 and maxScale about
                        // 0.42.
                        float minScale = 150f / activity.watermarkViews.get((int) view.getTag()).getWidth() / ratio;
                        float maxScale = 250f / activity.watermarkViews.get((int) view.getTag()).getWidth() / ratio;
                        float minEditScale = minScale + 0.2f;
                        // The frame is raised to at least minEditScale, 0.45 in the example.
                        if (activity.editLayout.getScaleX() < minEditScale) {
                            activity.editLayout.setScaleX(minEditScale);
                            activity.editLayout.setScaleY(minEditScale);
                        }
                        float maxEditScale = maxScale + 0.2f;
                        // While the frame is under maxEditScale, about 0.62 in the example, the
                        // handles take that value in place of the inverse scale set above.
                        if (activity.editLayout.getScaleX() < maxEditScale) {
                            Log.e("saf1as3f1", "z = ");
                            setWatermarkScale(maxEditScale);
                        }
                        // touchState is still NONE here, since down only changes it when touching,
                        // so nothing is left to reset.
                        return true;
                    }
                }
                if (activity.touchState == TouchState.DOWN) {
                    // 10000 means no watermark is selected
                    if (activity.selectedIndex != 10000) {


                        // The stored centre moves with the sticker's translation;
                        // ScaleRotateTouchListener measures rotation about it.
                        activity.centerXList.set(activity.selectedIndex, activity.centerX + imageView.getTranslationX());
                        activity.centerYList.set(activity.selectedIndex, activity.centerY + imageView.getTranslationY());


                    }
                    // Exact float equality: a release with no movement at all on the selected
                    // sticker hides the frame, while a drag of one pixel keeps it.
                    if (activity.lastX == ViewPosition.getX(imageView) && activity.lastY == ViewPosition.getY(imageView)) {
                        //没有移动，表示让编辑框消失
                        activity.selectedIndex = 10000;
                        activity.editLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (activity.touchState == TouchState.MOVE) {
                    if (event.getPointerCount() == 2) {

                    }
                }
                // Reset so the next down on any sticker is accepted.
                activity.touchState = TouchState.NONE;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Lifting either finger ends the gesture; the finger left on screen moves nothing
            // until a new down.
            case MotionEvent.ACTION_POINTER_UP: {
                activity.touchState = TouchState.NONE;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Touching the screen with multi fingers
                if (touching) {
                    // Baseline distance and angle for the pinch, read again on each move.
                    activity.scale = WaterPhotoActivity.pointerDistance(activity, event);
                    // Fingers 10 or less apart leave touchState at DOWN, so moves keep dragging.
                    if (activity.scale > 10.0f) {
                        activity.touchState = TouchState.MOVE;
                    }
                    activity.startRotation = WaterPhotoActivity.pointerAngle(activity, event);
                }


                break;
            }

        }
        return true;
    }

}
