/*
 * Handles the go-ad tap in the unlock dialog: reports placement A, opens a rotating wait dialog
 * whose message depends on type (1 and 5 share one), and schedules DismissRunnable to start the
 * rewarded video two seconds later.
 */
package app.ads.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class RewardClickListener implements LayerManager.OnLayerClickListener {
    public final Context adContext;
    public final int type;
    public final AdDialogHelper.OnRewardListener listener;

    public RewardClickListener(Context context, int type, AdDialogHelper.OnRewardListener listener) {
        this.adContext = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View v) {
        AdDialogHelper.showAdPlacementA(adContext,type);
        switch (type) {
            case 0:
                AdDialogHelper.showRotatingDialog(adContext, "视频后解锁当前模板");
                break;
            case 1:
            case 5:
                AdDialogHelper.showRotatingDialog(adContext, "视频后解锁当前背景");
                break;
            case 6:
                AdDialogHelper.showRotatingDialog(adContext, "视频后解锁当前样式");
                break;
            case 8:
                AdDialogHelper.showRotatingDialog(adContext, "视频后解锁当前滤镜");
                break;
            case 10:
                AdDialogHelper.showRotatingDialog(adContext, "视频后解锁当前模板");
                break;
        }
        // Handler() binds to the calling thread's looper, which here is the UI thread, and the
        // wait dialog stays up for the 2000 ms delay. A type with no case opens no wait dialog, so
        // the runnable requests the video only if some other rotating layer is still showing.
        new Handler().postDelayed(new DismissRunnable(this), 2000);
    }
}
