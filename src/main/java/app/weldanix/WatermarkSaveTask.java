package app.weldanix;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.raldator.traveltimemark.ui.WaterPhotoActivity;

/**
 * Renders a filled template layout into a PNG at path (the travel cache folder is made if
 * needed), then shows it as a sticker on the UI thread.
 */
public class WatermarkSaveTask implements Runnable {
    public final WaterPhotoActivity activity;
    public final View markLayout;
    public final String path;

    public WatermarkSaveTask(WaterPhotoActivity activity, View markLayout, String path) {
        this.activity = activity;
        this.markLayout = markLayout;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.view2Bitmap(markLayout);
        if (bitmap == null || !ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, true)) {
            activity.runOnUiThread(AppUtil::dismissLoading);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.dismissLoading();
                if (!activity.isFinishing()) {
                    WaterPhotoActivity.showImage(activity, path);
                }
            }
        });
    }
}
