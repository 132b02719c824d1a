package app.weldanix;

/** Marker for the receiver of a finished album save; see WaterPhotoCallback. */
public interface SaveCallback {
}
