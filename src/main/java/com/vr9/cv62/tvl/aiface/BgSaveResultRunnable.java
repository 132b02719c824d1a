/*
 * Runs on the UI thread after a background-image save. It shows iv_bg, hides the watermark text
 * when the save had one, dismisses a loading dialog that is showing and shows a toast. It then
 * opens WaterSaveActivity for a watermarked save or MattingVipSaveActivity otherwise, and finishes
 * MattingActivity.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

public class BgSaveResultRunnable implements Runnable {

    public final BgSaveResultCallback callback;
    public BgSaveResultRunnable(BgSaveResultCallback callback) { this.callback = callback; }

    @Override
    public void run() {
        // A null iv_bg is taken as the activity's views being gone, so the whole follow-up is
        // skipped.
        if (callback.activity.iv_bg == null) return;

        callback.activity.iv_bg.setVisibility(View.VISIBLE);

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

        callback.activity.finish();

    }
}
