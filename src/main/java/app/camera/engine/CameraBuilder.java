/*
 * Each setter writes straight into the process-wide CameraParam singleton and returns the builder
 * for chaining. CameraController reads the aspect ratio when it opens the camera and the callback
 * when it takes a picture. Values stay in place for later builders, because all builders share
 * that one instance.
 */
package app.camera.engine;

import android.app.Activity;

import app.camera.engine.listener.CaptureCallback;
import app.camera.engine.model.AspectRatio;
import app.camera.engine.param.CameraParam;

/**
 * Writes a screen's camera settings into the shared CameraParam; there is no build step.
 */
public class CameraBuilder {

    private final CameraParam param = CameraParam.getInstance();

    private CameraBuilder() {
    }

    public static CameraBuilder from(Activity activity) {
        return new CameraBuilder();
    }

    public CameraBuilder setAspectRatio(AspectRatio aspectRatio) {
        param.aspectRatio = aspectRatio;
        return this;
    }

    public CameraBuilder setCaptureCallback(CaptureCallback callback) {
        param.captureCallback = callback;
        return this;
    }
}
