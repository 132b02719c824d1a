/*
 * Appends one sticker to the activity. The new ImageView, a zero center pair and the path go onto
 * the end of watermarkViews, centerXList, centerYList and watermarkPaths together, so one index
 * addresses all four. The shared edit frame is resized before placeWatermark positions the view.
 */
package app.weldanix;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.raldator.traveltimemark.ui.WaterPhotoActivity;

/**
 * Adds the watermark picture at path as a new sticker at its capped size: tagged with its index,
 * draggable through StickerTouchListener, selected, then placed by placeWatermark with the edit
 * frame fitted around it.
 */
public class ImageSizeCallback implements Runnable {
    public final WaterPhotoActivity activity;
    public final String path;
    public final int[] size;

    public ImageSizeCallback(WaterPhotoActivity activity, String path, int[] size) {
        this.activity = activity;
        this.path = path;
        this.size = size;
    }

    @Override
    public void run() {
        // Once the activity is finishing, nothing is added and every list stays unchanged.
        if (activity.isFinishing()) {
            return;
        }
        ViewSize viewSize = new ViewSize(size[0], size[1]);
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Read before any list grows, so the tag equals the slot the view takes in each list; with
        // two stickers already present, the tag is 2.
        int index = activity.watermarkViews.size();
        view.setTag(index);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size[0], size[1]);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        activity.pictureLayout.addView(view, params);
        // laid out now, so placeWatermark reads its real size
        view.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size[0], size[1]);
        // Glide fills the picture asynchronously; the view is already sized, so its bounds don't
        // wait on the image.
        Glide.with(activity).load(path).into(view);
        view.setOnTouchListener(new StickerTouchListener(activity, view, viewSize));
        activity.watermarkViews.add(view);
        activity.centerXList.add(0f);
        activity.centerYList.add(0f);
        activity.watermarkPaths.add(path);
        activity.watermarkCount++;
        // The view was laid out at the parent's origin, so these read 0 and 0 here.
        activity.viewLocation[0] = view.getLeft();
        activity.viewLocation[1] = view.getTop();

        ConstraintLayout.LayoutParams frame = (ConstraintLayout.LayoutParams) activity.editLayout.getLayoutParams();
        // The frame is the sticker plus 26 dp in each direction; at density 2, a 200x100 px
        // sticker gives a 252x152 px frame.
        frame.width = size[0] + SizeUtils.dp2px(26.0F);
        frame.height = size[1] + SizeUtils.dp2px(26.0F);
        activity.editLayout.setLayoutParams(frame);
        // Set before placeWatermark, so the new sticker is the selected one when it is placed.
        activity.selectedIndex = index;
        activity.placeWatermark(view, viewSize);
    }
}
