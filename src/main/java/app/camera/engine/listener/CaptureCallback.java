package app.camera.engine.listener;

import android.graphics.Bitmap;

/**
 * Receives a taken picture, on the capture thread; the bitmap is null when no preview frame has
 * arrived yet.
 */
public interface CaptureCallback {
    void onCapture(Bitmap bitmap);
}
