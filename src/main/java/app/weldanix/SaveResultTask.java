package app.weldanix;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import java.io.IOException;

/**
 * Writes the bitmap to the album and sets albumPath before posting success. callback must be a
 * WaterPhotoCallback. On an IOException, SaveFailedRunnable reports the failure instead.
 */
public class SaveResultTask implements Runnable {
    public final WaterPhotoActivity.BitmapSaveRequest request;
    public final SaveCallback callback;

    public SaveResultTask(WaterPhotoActivity.BitmapSaveRequest request, SaveCallback saveCallback) {
        this.request = request;
        this.callback = saveCallback;
    }

    @Override
    public void run() {
        try {
            request.activity.albumPath = AppUtil.saveToAlbum(request.bitmap, request.activity.savedFileName, request.activity);
            WaterPhotoCallback waterPhotoCallback = (WaterPhotoCallback) callback;
            waterPhotoCallback.activity.runOnUiThread(new SaveSuccessRunnable(waterPhotoCallback));
        } catch (IOException e) {
            e.printStackTrace();
            request.activity.runOnUiThread(new SaveFailedRunnable(request.activity));
        }
    }
}
