/*
 * Runs after a delay posted by RewardCallback and tells its close listener that the reward video
 * was closed.
 */
package com.vr9.cv62.tvl;

class CloseRewardTask implements Runnable {
    private final RewardCallback rewardCallback;

    public CloseRewardTask(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void run() {
        rewardCallback.closeCallback.onRewardClosed();
    }
}
