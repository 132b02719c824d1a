package app.callback;

/**
 * Called when a rewarded video has granted its reward.
 */
public interface RewardCallback {
    void onRewardSuccessShow();
}
