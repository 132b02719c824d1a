package app.weldanix;

/**
 * EventBus event for the travel screens. Action 4 closes WaterPhotoActivity.
 */
public class ActivityEvent {
    public int action;

    public ActivityEvent(int action) {
        this.action = action;
    }
}
