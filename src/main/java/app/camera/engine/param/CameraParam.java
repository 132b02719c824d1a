package app.camera.engine.param;

import app.camera.engine.listener.CaptureCallback;
import app.camera.engine.model.AspectRatio;
import app.camera.engine.model.CaptureMode;

/**
 * Settings shared by the builder and the controller. The controller reads them when it opens the
 * camera and when it takes a picture.
 */
public class CameraParam {

    private static final CameraParam INSTANCE = new CameraParam();

    public CaptureMode captureMode = CaptureMode.PICTURE;
    public AspectRatio aspectRatio = AspectRatio.Ratio_16_9;
    public volatile CaptureCallback captureCallback;

    public static CameraParam getInstance() {
        return INSTANCE;
    }
}
