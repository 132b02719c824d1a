package app.weldanix;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

import h.e.a.a.i_2;
import h.f.a.b;
import h.f.a.m.o.j_2;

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
        activity.watermarkBitmap = i_2.a(activity.customBgPath);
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
                    // Width and height swap at 90, so a 4000x3000 bitmap gives "3000:4000".
                    if (activity.exifRotation == 90) {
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
                        b.a(activity).a(activity.customBgPath).a(true).a(j_2.a_4).a(activity.ivBg);
                    }
                },200);


            }
        });
    }
}
