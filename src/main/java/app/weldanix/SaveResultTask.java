package app.weldanix;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import java.io.IOException;

/**
 * Writes the bitmap to the album and sets tempPath before posting success. callback must be a
 * WaterPhotoCallback. On an IOException, SaveFailedRunnable reports the failure instead.
 */
public class SaveResultTask implements Runnable {
    public final WaterPhotoActivity.BitmapSaveRequest owner;
    public final SaveCallback callback;

    public SaveResultTask(WaterPhotoActivity.BitmapSaveRequest bitmapHolder, SaveCallback saveCallback) {
        this.owner = bitmapHolder;
        this.callback = saveCallback;
    }

    @Override
    public void run() {
        try {
            owner.activity.tempPath = AppUtil.saveToAlbum(owner.bitmap, owner.activity.savedImagePath, owner.activity);
            WaterPhotoCallback waterPhotoCallback = (WaterPhotoCallback) callback;
            waterPhotoCallback.activity.runOnUiThread(new SaveSuccessRunnable(waterPhotoCallback));
        } catch (IOException e) {
            e.printStackTrace();
            owner.activity.runOnUiThread(new SaveFailedRunnable(owner.activity));
        }
    }
}
