/*
 * Runs on the UI thread after saving and opens WaterSaveActivity for watermarked output, otherwise
 * MattingVipSaveActivity. For the latter it first stores the merged bitmap as PNG bytes in
 * StoragePaths.keyData and saves the merged file path under a preference key. It then finishes
 * CutPicActivity and dismisses its loading layer.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.content.Intent;
import android.util.Log;

import com.vr9.cv62.tvl.aiface.MattingVipSaveActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;

import app.dialog.AppUtils;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;

public class UiNavigateRunnable implements Runnable {
    public final SaveCroppedPiecesTask task;
    public final String savedPath;

    public UiNavigateRunnable(SaveCroppedPiecesTask task, String savedPath) {
        this.task = task;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {

        if (!task.callback.isWatermark) {
            StoragePaths.keyData = AppUtils.bitmapToPngBytes(task.callback.activity.resultBitmap);
        }

        Intent intent;

        if (task.callback.isWatermark) {
            intent = new Intent(task.callback.activity, WaterSaveActivity.class);
        } else {
            SpUtil.put("mattingSaveFileName", savedPath);

            Log.e("",savedPath);
            intent = new Intent(task.callback.activity, MattingVipSaveActivity.class);

        }
        task.callback.activity.startActivity(intent);
        task.callback.activity.finish();
        task.callback.activity.dismissLoadingLayer();
    }

}
