package app.weldanix;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

/**
 * Carries the activity. ApplyWatermarkListener casts the adapter's listener to this type to reach
 * it.
 */
public class ActivityWatermarkCallback implements SmallWatermarkAdapter.SelectionListener {
    public final WaterPhotoActivity activity;

    public ActivityWatermarkCallback(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }
}
