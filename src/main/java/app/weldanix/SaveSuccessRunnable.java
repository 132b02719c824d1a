/*
 * Finishes a successful album save on the UI thread: hides the loading indicator, shows a success
 * toast and opens SaveActivity with the saved file's path.
 */
package app.weldanix;

import android.content.Intent;

import com.raldator.traveltimemark.ui.SaveActivity;

public class SaveSuccessRunnable implements Runnable {
    public final WaterPhotoCallback callback;

    public SaveSuccessRunnable(WaterPhotoCallback waterPhotoCallback) {
        this.callback = waterPhotoCallback;
    }

    @Override
    public void run() {
        // Once the activity is finishing, nothing is shown or started, and the loading indicator
        // is left as is.
        if (callback.activity.isFinishing()) {
            return;
        }
        AppUtil.dismissLoading();
        //保存成功
        AppUtil.showToast(callback.activity, "成功保存至相册");


        Intent intent = new Intent(callback.activity, SaveActivity.class);
        // albumPath was set by SaveResultTask before this was posted.
        intent.putExtra("sharePath", callback.activity.albumPath);

        callback.activity.startActivity(intent);
    }
}
