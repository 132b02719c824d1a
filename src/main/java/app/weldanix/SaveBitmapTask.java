/*
 * Renders rootLayout into a bitmap, keeps its PNG bytes in ImageBytesHolder.pngBytes, then on the
 * UI thread hides the loading indicator and hands the bitmap to WaterPhotoActivity.saveBitmap.
 */
package app.weldanix;

import android.graphics.Bitmap;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import com.blankj.utilcode.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SaveBitmapTask implements Runnable {
    public final WaterPhotoActivity activity;

    public SaveBitmapTask(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.view2Bitmap(activity.rootLayout);
        ByteArrayOutputStream os = null;
        byte[] bytes = null;
        try {
            os = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            bytes = os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // bytes stays null if the stream threw, and that null replaces any earlier bytes.
        ImageBytesHolder.pngBytes = bytes;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.dismissLoading();
                // The bitmap itself, not the byte array, is what gets passed on to be saved.
                WaterPhotoActivity.saveBitmap(activity, bitmap);
            }
        });

    }

}
