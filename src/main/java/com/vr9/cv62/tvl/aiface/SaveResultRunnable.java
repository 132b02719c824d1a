/*
 * Does the same follow-up as BgSaveResultRunnable except showing iv_bg. It hides the watermark
 * text for watermarked saves, dismisses the loading dialog and shows a toast. It then starts
 * WaterSaveActivity or MattingVipSaveActivity before finishing MattingActivity.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

public class SaveResultRunnable implements Runnable {

    public final SaveResultCallback callback;
    public SaveResultRunnable(SaveResultCallback callback) { this.callback = callback; }

    @Override
    public void run() {
        if (callback.activity.iv_bg == null) return;

        if (callback.hasWatermark) callback.activity.tv_water.setVisibility(View.INVISIBLE);

        if (callback.activity.loadingDialog != null && callback.activity.loadingDialog.isShow()) {
            callback.activity.loadingDialog.dismiss();
        }

        AppUtils.showToast(callback.activity, "成功保存至相册");

        Intent intent;
        if (callback.hasWatermark) {
            intent = new Intent(callback.activity, WaterSaveActivity.class);
        } else {
            intent = new Intent(callback.activity, MattingVipSaveActivity.class);
        }

        callback.activity.startActivity(intent);

        // Finishing after startActivity takes MattingActivity off the back stack, so going back
        // from the result screen does not return to it.
        callback.activity.finish();

    }
}
