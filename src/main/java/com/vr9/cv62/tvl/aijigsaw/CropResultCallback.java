/*
 * Receives the result of the uCrop crop started by CutPicActivity.cropAndSave and turns the
 * cropped image into a grid of pieces. It reads the grid settings from the activity, splits the
 * bitmap, gives each piece a border, merges the pieces into the activity's resultBitmap, and hands
 * saving to SaveCroppedPiecesTask on a new thread. On either failure path it shows a toast and
 * dismisses the loading layer, so the screen is not left blocked.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import app.core.shared.common.jigsaw.image.ImageCropper;
import app.core.shared.common.jigsaw.image.ImageProcessor;
import app.core.shared.common.jigsaw.model.Piece;

public class CropResultCallback implements BitmapCropCallback {

    public final CutPicActivity activity;
    public final boolean isWatermark;
    public CropResultCallback(CutPicActivity activity, boolean isWatermark) {
        this.activity = activity;
        this.isWatermark = isWatermark;
    }

    @Override
    public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
        Bitmap bitmap = ImageProcessor.loadBitmap(activity, resultUri);
        // A side under 3 pixels is rejected before splitting; for example, a 2x500 crop stops
        // here.
        if (bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            ToastUtils.showShort("图片太小，无法切图");
            activity.dismissLoadingLayer();
            return;
        }

        // 切割成小图片
        activity.pieces = ImageCropper.getInstance().split(bitmap, activity.rows, activity.columns, activity.round);
        // 给小图添加边框，并组合成大图
        for (Piece piece : activity.pieces) {
            piece.bitmap = ImageCropper.getInstance().border(piece.bitmap, bitmap.getWidth(), activity.borderWidth, activity.round, activity.borderColor);
        }
        activity.resultBitmap = ImageCropper.getInstance().merge(activity.pieces, activity.columns, activity.rows);
        // 保存切割好的小图片

        String saveDir = activity.createSaveDirectory();
        new Thread(new SaveCroppedPiecesTask(this, saveDir)).start();

    }

    @Override
    public void onCropFailure(@NonNull Throwable t) {
        // 裁剪失败，弹出提示
        ToastUtils.showShort("图片太小，无法切图");
        activity.dismissLoadingLayer();
    }


}
