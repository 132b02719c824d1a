/*
 * prepare must run before resume, since resume opens one of the ids that prepare records; if it
 * found none, nothing opens. The preview starts once both an open camera and a bound texture
 * exist, whichever of the two arrives second. Frames cycle through three callback buffers:
 * onPreviewFrame keeps the newest and hands the previous one back, and takePicture copies the kept
 * one under the lock. Methods that touch the camera are synchronized on the controller, while the
 * bitmap conversion runs outside the lock on its own thread.
 */
package app.camera.engine.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import app.camera.engine.listener.CaptureCallback;
import app.camera.engine.param.CameraParam;

/**
 * Runs the device camera (android.hardware.Camera) for one screen. resume opens it and pause
 * closes it; the preview shows once a surface texture is bound. A picture is the latest preview
 * frame, turned upright (and mirrored on the front camera, as the preview shows it), handed to the
 * capture callback on a worker thread. The screens start on the front camera.
 */
public class CameraController implements Camera.PreviewCallback {

    private static final String TAG = "CameraController";
    /**
     * The cap is 1920 × 1080 = 2073600 pixels; choosePreviewSize skips any size with a larger
     * area.
     */
    private static final int MAX_PREVIEW_AREA = 1920 * 1080;

    private final CameraParam param = CameraParam.getInstance();
    private Activity activity;
    /**
     * The value -1 means no camera of that facing; prepare stores the lowest id it finds for each
     * facing.
     */
    private int frontId = -1, backId = -1;
    /**
     * front is the facing asked for, while facingFront is the one actually opened; the two differ
     * when resume falls back to the other camera.
     */
    private boolean front = true;
    private boolean flashOn;

    private Camera camera;
    private boolean facingFront;
    private boolean previewing;
    private SurfaceTexture surfaceTexture;
    /**
     * rotation is the clockwise turn in degrees that makes a preview frame upright; takePicture
     * passes it to toBitmap.
     */
    private int previewWidth, previewHeight, rotation;
    /**
     * latestFrame is one of the camera's own callback buffers rather than a copy; closeCamera sets
     * it to null.
     */
    private byte[] latestFrame;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    /**
     * attach sets a new activity, which lets resume open the camera again after release has
     * cleared it.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** Finds the front and back cameras. */
    public void prepare() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontId < 0) {
                frontId = id;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backId < 0) {
                backId = id;
            }
        }
    }

    /** The camera opens in resume. */
    public void start() {
    }

    public synchronized void resume() {
        // A second resume while the camera is open does nothing, and so does any resume after
        // release until attach is called.
        if (camera != null || activity == null) {
            return;
        }
        int id = front ? frontId : backId;
        if (id < 0) {
            // With no camera of the wanted facing, the other one opens; front keeps its value, so
            // a later switchCamera still flips the request.
            id = front ? backId : frontId;
        }
        if (id < 0) {
            return;
        }
        try {
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            facingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // getRotation gives quarter turns from 0 to 3, so multiplying by 90 gives 0, 90, 180
            // or 270 degrees.
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            // For example, a front camera with orientation 270 on a display turned 90 gives
            // (270+90)%360 = 0. A back camera with orientation 90 on a display turned 270 gives
            // (90−270+360)%360 = 180, and the +360 keeps the result non-negative.
            rotation = facingFront ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
            // The front preview is shown mirrored, so its display orientation is the complement of
            // rotation; for example, a rotation of 270 gives 90.
            camera.setDisplayOrientation(facingFront ? (360 - rotation) % 360 : rotation);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            // onPreviewFrame, the buffer sizes and toBitmap all assume the NV21 layout.
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (!facingFront) {
                applyFlash(parameters, flashOn);
            }
            camera.setParameters(parameters);
            // The size is read back after setParameters, so the buffers and toBitmap use the size
            // the camera actually set.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            camera.setPreviewCallbackWithBuffer(this);
            // Each buffer holds width×height luma bytes plus half as many chroma bytes; 1280×720
            // needs 1382400 bytes. With three buffers, one can stay in latestFrame while the
            // camera fills the others.
            for (int i = 0; i < 3; i++) {
                camera.addCallbackBuffer(new byte[previewWidth * previewHeight * 3 / 2]);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + id, e);
            closeCamera();
            return;
        }
        // If no texture is bound yet, this does nothing, and bindSurfaceTexture starts the preview
        // later.
        startPreview();
    }

    public synchronized void pause() {
        closeCamera();
    }

    /**
     * pause and stop keep the bound texture, so a later resume shows the preview again without a
     * new bind.
     */
    public synchronized void stop() {
        closeCamera();
    }

    public synchronized void release() {
        closeCamera();
        surfaceTexture = null;
        activity = null;
    }

    /** Torch on or off; kept for the back camera when it opens again. */
    public synchronized void setFlashLight(boolean on) {
        // The flag is stored even for the front camera or a closed camera, and resume applies it
        // when the back camera next opens.
        flashOn = on;
        if (camera == null || facingFront) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        applyFlash(parameters, on);
        camera.setParameters(parameters);
    }

    public synchronized void switchCamera() {
        // With the camera closed, only the request changes and the next resume applies it. If just
        // one camera exists, the fallback in resume reopens that same camera.
        front = !front;
        if (camera != null) {
            closeCamera();
            resume();
        }
    }

    public synchronized void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        startPreview();
    }

    /** The texture view scales the preview to its size; a preview not yet running starts here. */
    public synchronized void onSurfaceChanged(int width, int height) {
        startPreview();
    }

    public synchronized void onSurfaceDestroyed() {
        // This stops the preview but keeps the camera open, so a new bindSurfaceTexture restarts
        // the preview on the same camera.
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
        surfaceTexture = null;
    }

    public void takePicture() {
        final byte[] frame;
        final int width, height, degrees;
        final boolean mirror;
        // The camera gets the kept buffer back on the next frame and writes over it, so the worker
        // gets a clone. The size, rotation and facing are read in the same lock so they match that
        // frame.
        synchronized (this) {
            frame = latestFrame == null ? null : latestFrame.clone();
            width = previewWidth;
            height = previewHeight;
            degrees = rotation;
            mirror = facingFront;
        }
        // The callback is read once here, so a callback set during the conversion does not receive
        // this picture.
        final CaptureCallback callback = param.captureCallback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a frame (no preview yet, or a closed camera) the callback still runs,
                // with null.
                Bitmap bitmap = frame == null ? null : toBitmap(frame, width, height, degrees, mirror);
                if (callback != null) {
                    callback.onCapture(bitmap);
                }
            }
        }, "camera-capture").start();
    }

    /** Keeps the newest frame and gives the previous buffer back to the camera. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        byte[] old;
        synchronized (this) {
            // The parameter hides the field, so this.camera is the current camera; frames from a
            // camera already closed or replaced are dropped.
            if (camera == null || camera != this.camera) {
                return;
            }
            old = latestFrame;
            latestFrame = data;
        }
        // Handing the previous buffer back keeps the camera supplied; with the buffered callback,
        // frames stop arriving once no buffer is left.
        if (old != null) {
            camera.addCallbackBuffer(old);
        }
    }

    private void startPreview() {
        // The previewing flag makes repeated calls from resume, bind and surface changes start the
        // preview only once.
        if (camera == null || surfaceTexture == null || previewing) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing the camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
        // Once latestFrame is cleared, a takePicture after closing hands null to the callback.
        latestFrame = null;
    }

    /** The size nearest to the wanted aspect ratio, the largest of those up to 1080p. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // If every size is over the cap, best stays null and resume keeps the camera's default
            // size.
            if (size.width * size.height > MAX_PREVIEW_AREA) {
                continue;
            }
            // The ratio is long side over short side, as in AspectRatio; 1280×720 gives 1.778,
            // which is close to 16:9.
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - param.aspectRatio.ratio);
            // A size within 0.01 of the best difference counts as a tie, and the larger area wins.
            // For 16:9, 1920×1080 beats 1280×720, while 1440×1080 (difference about 0.44) loses.
            // bestDiff never rises, so ties cannot drift away from the best ratio.
            if (best == null || diff < bestDiff - 0.01f || (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    private static void applyFlash(Camera.Parameters parameters, boolean on) {
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null) {
            return;
        }
        // On asks for torch when the camera supports it and otherwise for on; a mode the camera
        // does not list is never set.
        String mode = !on ? Camera.Parameters.FLASH_MODE_OFF
                : modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON;
        if (modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /** NV21 frame to an upright bitmap: JPEG through YuvImage, or decoded here where the host has no such encoder. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height, int degrees, boolean mirror) {
        // A frame needs width×height×3/2 bytes; at 640×480 that is 460800 bytes.
        if (width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        Bitmap bitmap = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        }
        if (bitmap == null) {
            bitmap = decodeNv21(nv21, width, height);
        }
        // With no turn and no mirror, the decoded bitmap is returned as it is.
        if (degrees == 0 && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The picture is turned first and then flipped across its vertical axis, so front-camera
        // pictures match the mirrored preview.
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * NV21 stores the full luma plane and then rows of interleaved V,U pairs at half resolution,
     * so each 2×2 block of pixels shares one pair.
     */
    private static Bitmap decodeNv21(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Chroma row y/2 starts after the width×height luma bytes and is width bytes long.
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                // x&~1 rounds x down to an even offset, so both pixels of a pair read the same V,
                // with U in the next byte.
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                // These are the BT.601 coefficients scaled by 1024, for example 1436/1024 ≈ 1.402.
                // With luma 100 and v 20, r = 100 + (28720>>10) = 128.
                int r = clamp(luma + (1436 * v >> 10));
                int g = clamp(luma - (352 * u + 731 * v >> 10));
                int b = clamp(luma + (1815 * u >> 10));
                // Alpha is always fully opaque.
                argb[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        // The sums can fall outside 0 to 255, so each channel is clamped to that range.
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
