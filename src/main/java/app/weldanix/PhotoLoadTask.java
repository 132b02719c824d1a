package app.weldanix;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Reads the picture at customBgPath only to size rootLayout to its aspect ratio, then loads it
 * into ivBg on the UI thread.
 */
public class PhotoLoadTask implements Runnable {
    public final WaterPhotoActivity activity;

    public PhotoLoadTask(WaterPhotoActivity waterPhotoActivity) {
        this.activity = waterPhotoActivity;
    }

    @Override
    public void run() {
        activity.watermarkBitmap = ImageUtils.getBitmap(activity.customBgPath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may close before loading ends. In that case no layout work is done.
                if (activity.isFinishing()) {
                    return;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.rootLayout.getLayoutParams();
                if (activity.watermarkBitmap != null && activity.watermarkBitmap.getWidth() > 0 && activity.watermarkBitmap.getHeight() > 0) {
                    String s1;
                    // Width and height swap at 90 and 270, so a 4000x3000 bitmap gives "3000:4000".
                    if (activity.exifRotation == 90 || activity.exifRotation == 270) {
                        s1 = activity.watermarkBitmap.getHeight() + ":" + activity.watermarkBitmap.getWidth();
                    } else {
                        s1 = activity.watermarkBitmap.getWidth() + ":" + activity.watermarkBitmap.getHeight();
                    }
                    layoutParams.dimensionRatio = s1;
                }
                activity.rootLayout.setLayoutParams(layoutParams);
                // The bitmap was needed only for its size. Once recycled, watermarkBitmap must not
                // be drawn.
                if (activity.watermarkBitmap != null)
                    activity.watermarkBitmap.recycle();
                // This runs 200 ms later on the UI looper and checks isFinishing again, since the
                // activity can close in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        Glide.with(activity).load(activity.customBgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.ivBg);
                    }
                },200);


            }
        });
    }
}
