package app.camera.engine.model;

/**
 * What the shutter does; the engine takes pictures only in PICTURE.
 */
public enum CaptureMode {
    PICTURE,
    VIDEO
}
