package app.weldanix;

import android.view.View;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

/**
 * Tap on a compact template. With a watermark present, the selected one is replaced. With none
 * selected, the tap does nothing. With no watermarks, the template is simply added.
 */
public class ApplyWatermarkListener implements View.OnClickListener {
    public final int position;
    public final SmallWatermarkAdapter adapter;


    public ApplyWatermarkListener(SmallWatermarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        SmallWatermarkAdapter.SelectionListener listener = adapter.listener;
        // position was captured at bind time.
        WatermarkItem item = adapter.items.get(position);
        ActivityWatermarkCallback callback = (ActivityWatermarkCallback) listener;
        WaterPhotoActivity activity = callback.activity;
        // Replace the currently selected watermark before adding the new one
        if (activity.watermarkCount >= 1) {
            int selected = activity.selectedIndex;
            if (selected == 10000) {
                return;
            }
            activity.pictureLayout.removeView(activity.watermarkViews.get(selected));
            // watermarkPaths may be shorter than watermarkViews. The path is set to "" rather than
            // removed, so other indexes keep their slots.
            if (activity.selectedIndex < activity.watermarkPaths.size()) {
                activity.watermarkPaths.set(activity.selectedIndex, "");
            }
            WaterPhotoActivity.decreaseWatermarkCount(callback.activity);
            activity.selectedIndex = 10000;
            activity.editLayout.setVisibility(View.INVISIBLE);
        }
        // watermarkId must be set before refreshWatermark.
        activity.watermarkId = item.id;
        activity.refreshWatermark();

    }
}
