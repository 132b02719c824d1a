/*
 * Decodes image files into bitmaps that are sized and turned upright for display.
 * decodeSampledBitmap reads only the bounds first, then picks a power-of-two sample size with
 * calculateInSampleSize. It decodes the pixels at that size, reads the EXIF orientation with
 * getExifRotation and rotates through rotateBitmap when needed. scaleAndRotate and scaleBitmap
 * resize a bitmap that is already in memory.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {
    /**
     * Keeps doubling while both halved dimensions, divided by the sample, still reach the request.
     * Example: a 4000x3000 image with a 1000x750 request gives halves of 2000x1500. The sample
     * goes 1 to 2, then 2 to 4 because 1000>=1000 and 750>=750, then stops at 4 because 500<1000.
     * The image decodes at 1000x750. If the image already fits within the request, the result is
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns only 0, 90, 180 or 270. Flipped or transposed orientations give 0, and so does a
     * file whose EXIF data cannot be read.
     */
    public static int getExifRotation(String file) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(file);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 图片旋转了 90 度，返回 90 度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 图片旋转了 180 度，返回 180 度
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // 图片旋转了 270 度，返回 270 度
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // 读取文件失败，输出异常信息
            e.printStackTrace();
        }
        System.out.println("degree = " + degree);
        return degree;
    }

    /**
     * The input bitmap is recycled whenever a new one is produced, so callers must stop using it
     * afterwards. If createBitmap runs out of memory, the original bitmap is returned unchanged.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Bitmap returnBitmap = null;
        //根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        try {
            returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBitmap == null) {
            returnBitmap = bitmap;
        }
        // createBitmap can return the same object, for example when the rotation is 0. This
        // identity check stops the returned bitmap from being recycled.
        if (bitmap != returnBitmap) {
            bitmap.recycle();
        }
        return returnBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) throws OutOfMemoryError {
        return scaleAndRotate(bitmap, width, height, 0);
    }

    /**
     * For 90 and 270 the target width and height are swapped before scaling, so the rotated result
     * ends up at the requested size. Example: a 400x300 bitmap with width 300, height 400 and
     * degree 90 scales to 400x300 and then rotates to 300x400. The input bitmap is not recycled
     * here.
     */
    public static Bitmap scaleAndRotate(Bitmap bitmap, int width, int height, int degree) throws OutOfMemoryError {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int nw = width, nh = height;
        if (degree == 90 || degree == 270) {
            nh = width;
            nw = height;
        }

        Bitmap scaled;
        if (degree == 0) {
            scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true);
        } else {
            Matrix matrix = new Matrix();
            // Scaling is applied before rotation, so the factors compare the swapped targets with
            // the unrotated source dimensions.
            matrix.postScale(nw / (float) w, nh / (float) h);
            matrix.postRotate(degree);
            scaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return scaled;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        //先对图片进行采样，读取采样后的图片

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels, so
        // calculateInSampleSize has the source size to work with.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(filePath, options);

        // 计算采样比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset before the second decode, otherwise no pixels would be returned.
        options.inJustDecodeBounds = false;

        //根据图片实际存在路径读取图片
        Bitmap originImg = BitmapFactory.decodeFile(filePath, options);
        int degree = getExifRotation(filePath);

        //根据旋转角度旋转图片
        if (degree > 0) {
            originImg = rotateBitmap(degree, originImg);
        }

        return originImg;
    }
}
