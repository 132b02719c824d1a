/*
 * Sizes the photo area to the background image and then shows that image. run decodes customBgPath
 * only to read its size, then on the UI thread sets rootLayout's dimensionRatio from it, recycles
 * the bitmap and, 200 ms later, has Glide load the same path into ivBg.
 */
package app.weldanix;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoLoadTask implements Runnable {
    public final WaterPhotoActivity activity;

    public PhotoLoadTask(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }

    @Override
    public void run() {
        activity.backgroundBitmap = ImageUtils.getBitmap(activity.customBgPath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have closed while the file was decoding; its views are not
                // touched then.
                if (activity.isFinishing()) {
                    return;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.rootLayout.getLayoutParams();
                // A null or empty decode leaves the ratio as it was, but the params are still set
                // again below.
                if (activity.backgroundBitmap != null && activity.backgroundBitmap.getWidth() > 0 && activity.backgroundBitmap.getHeight() > 0) {
                    String ratio;
                    // Width and height swap at 90 and 270, so a 4000x3000 bitmap gives "3000:4000".
                    if (activity.exifRotation == 90 || activity.exifRotation == 270) {
                        ratio = activity.backgroundBitmap.getHeight() + ":" + activity.backgroundBitmap.getWidth();
                    } else {
                        ratio = activity.backgroundBitmap.getWidth() + ":" + activity.backgroundBitmap.getHeight();
                    }
                    layoutParams.dimensionRatio = ratio;
                }
                activity.rootLayout.setLayoutParams(layoutParams);
                // The bitmap was needed only for its size. Once recycled, backgroundBitmap must not
                // be drawn.
                if (activity.backgroundBitmap != null)
                    activity.backgroundBitmap.recycle();
                // Handler() binds to the current thread's Looper, the UI thread here, so the Glide
                // call also runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // With memory and disk caching off, Glide reads the file each time, so a
                        // new image at the same path is shown.
                        Glide.with(activity).load(activity.customBgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.ivBg);
                    }
                },200);


            }
        });
    }
}
