/*
 * Computes where an image lands, as a Rect in view coordinates, when it is scaled down to fit a
 * view with its aspect ratio kept and then centred. Both public entry points delegate to
 * computeFitRect. fitRectToView reads the size from the container at call time, so it needs a
 * laid-out view, and it does not use its bitmap.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class ImageFitUtils {
    public static Rect fitRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        return computeFitRect(imageWidth, imageHeight, viewWidth, viewHeight);
    }

    public static Rect fitRectToView(Bitmap bitmap, View container, int imageWidth, int imageHeight) {
        return computeFitRect(imageWidth, imageHeight, container.getWidth(), container.getHeight());
    }

    // Scales the image down to fit the view, keeping its aspect ratio, and centers it
    public static Rect computeFitRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        int left;
        int top;
        // A ratio is finite only on an axis where the image is larger than the view; if neither
        // axis is, the image keeps its own size.
        double widthRatio = viewWidth < imageWidth ? (double) viewWidth / imageWidth : Double.POSITIVE_INFINITY;
        double heightRatio = viewHeight < imageHeight ? (double) viewHeight / imageHeight : Double.POSITIVE_INFINITY;
        double scaledWidth = imageWidth;
        double scaledHeight = imageHeight;
        if (widthRatio != Double.POSITIVE_INFINITY || heightRatio != Double.POSITIVE_INFINITY) {
            // The smaller ratio marks the tighter axis; e.g. image 2000x1000 in a 1000x1000 view
            // gives ratios 0.5 and infinity, so the size is 1000x500 and the result is (0, 250,
            // 1000, 750).
            if (widthRatio <= heightRatio) {
                scaledWidth = viewWidth;
                scaledHeight = (scaledWidth * imageHeight) / imageWidth;
            } else {
                scaledHeight = viewHeight;
                scaledWidth = (scaledHeight * imageWidth) / imageHeight;
            }
        }
        // The axis that exactly fills the view gets offset 0, and only the other axis is centred.
        if (scaledWidth == viewWidth) {
            left = 0;
            top = (int) Math.round((viewHeight - scaledHeight) / 2.0d);
        } else if (scaledHeight == viewHeight) {
            top = 0;
            left = (int) Math.round((viewWidth - scaledWidth) / 2.0d);
        } else {
            left = (int) Math.round((viewWidth - scaledWidth) / 2.0d);
            top = (int) Math.round((viewHeight - scaledHeight) / 2.0d);
        }
        // ceil rounds fractional sizes up, so the rect covers the whole scaled image.
        return new Rect(left, top, ((int) Math.ceil(scaledWidth)) + left, ((int) Math.ceil(scaledHeight)) + top);
    }
}
