/*
 * Carries the activity so SaveResultTask can cast its SaveCallback to this type and post success
 * on that activity.
 */
package app.weldanix;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

public class WaterPhotoCallback implements SaveCallback {
    public final WaterPhotoActivity activity;

    public WaterPhotoCallback(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }
}
