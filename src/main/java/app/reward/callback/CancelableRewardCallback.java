package app.reward.callback;

/**
 * Answer of a reward offer: the reward was granted, or the user closed the offer.
 */
public interface CancelableRewardCallback {
    void onRewardSuccessShow();

    void onCancel();
}
