/*
 * Background job that writes each grid piece and the merged picture to the save directory, then
 * returns to the UI thread to move on. It reads the pieces and resultBitmap that
 * CropResultCallback has just set on the activity, plus that callback's watermark flag. Each saved
 * file is announced to the media scanner before UiNavigateRunnable is posted.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.graphics.Bitmap;

import app.core.shared.common.jigsaw.model.Piece;
import com.blankj.utilcode.util.ImageUtils;

public class SaveCroppedPiecesTask implements Runnable {
    public final CropResultCallback callback;
    public final String saveDir;

    public SaveCroppedPiecesTask(CropResultCallback callback, String saveDir) {
        this.callback = callback;
        this.saveDir = saveDir;
    }

    @Override
    public void run() {
        // 页面已销毁时不再保存
        if (callback.activity.mUCropView==null) {
            return;
        }

        // 保存小图片
        for (int i = 0; i < callback.activity.pieces.size(); i++) {
            Piece piece = callback.activity.pieces.get(i);
            String path = saveDir + "/" + "small" + i + piece.bitmap.toString() + ".jpg";
            if (callback.isWatermark) {
                // With a watermark, the piece's bitmap is replaced by its scaled, watermarked copy
                // before saving.
                piece.bitmap = callback.activity.addWatermark(callback.activity.cropToAspect(piece.bitmap));
                ImageUtils.save(piece.bitmap, path, Bitmap.CompressFormat.JPEG);
            } else {
                ImageUtils.save(callback.activity.cropToAspect(piece.bitmap), path, Bitmap.CompressFormat.JPEG);
            }
            callback.activity.broadcastMediaScan(path);
        }
        // 保存大图
        String fullPath = saveDir + "/"+ callback.activity.resultBitmap.toString() + ".png";
        Bitmap saveBit = callback.activity.cropToAspect(callback.activity.resultBitmap);
        ImageUtils.save(saveBit, fullPath, Bitmap.CompressFormat.PNG, 100);
        // 通知媒体库更新
        callback.activity.broadcastMediaScan(fullPath);
        // 启动相应的Activity
        callback.activity.runOnUiThread(new UiNavigateRunnable(this, fullPath));
    }

}
