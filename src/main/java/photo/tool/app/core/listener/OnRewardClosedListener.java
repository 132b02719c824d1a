package photo.tool.app.core.listener;

/**
 * Told when a rewarded video was watched to the end and closed.
 */
public interface OnRewardClosedListener {
    void onRewardClosed();
}
