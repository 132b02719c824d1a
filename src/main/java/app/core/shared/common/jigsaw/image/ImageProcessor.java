package app.core.shared.common.jigsaw.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loading and watermarking for the nine-grid.
 */
public class ImageProcessor {

    /**
     * Decodes the picture as uCrop does for its view (same size limit and EXIF turn), so a
     * filtered copy can take the place of the shown picture.
     *
     * @return the picture, or null when it cannot be read
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int maxSize = BitmapLoadUtils.calculateMaxBitmapSize(context);
            options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, maxSize, maxSize);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int orientation = BitmapLoadUtils.getExifOrientation(context, uri);
            Matrix matrix = new Matrix();
            matrix.preRotate(BitmapLoadUtils.exifToDegrees(orientation));
            matrix.postScale(BitmapLoadUtils.exifToTranslation(orientation), 1);
            return matrix.isIdentity() ? bitmap : BitmapLoadUtils.transformBitmap(bitmap, matrix);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A copy of src with the mark in its lower right corner, a quarter of src's width wide.
     */
    public static Bitmap drawWatermark(Bitmap src, Bitmap mark) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (mark == null) {
            return out;
        }
        float width = src.getWidth() / 4f;
        float height = width * mark.getHeight() / mark.getWidth();
        float margin = src.getWidth() / 40f;
        RectF dst = new RectF(src.getWidth() - margin - width, src.getHeight() - margin - height,
                src.getWidth() - margin, src.getHeight() - margin);
        new Canvas(out).drawBitmap(mark, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
