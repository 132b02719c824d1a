/*
 * Posted to the UI thread by SaveResultTask when writing to the album throws; hides the loading
 * indicator and shows a failure toast.
 */
package app.weldanix;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

public class SaveFailedRunnable implements Runnable {
    public final WaterPhotoActivity activity;

    public SaveFailedRunnable(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }

    @Override
    public void run() {
        AppUtil.dismissLoading();
        AppUtil.showToast(activity, "存入相册失败");
    }
}
