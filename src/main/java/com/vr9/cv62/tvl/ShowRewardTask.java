/*
 * Runs on the UI thread once a reward video is shown. It reports an event chosen by the callback's
 * index, then a shared event, then cancels the reward timer and notifies DownloadActivity.
 */
package com.vr9.cv62.tvl;

import app.dialog.AppUtils;

class ShowRewardTask implements Runnable {
    private final RewardCallback rewardCallback;

    public ShowRewardTask(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void run() {
        // Indexes 1, 0 and 2 each map to their own event; any other index reports only the shared
        // event.
        if (rewardCallback.index == 1) {
            AppUtils.reportEvent(rewardCallback.activity, "014_.2.0.0_ad6");
        } else if (rewardCallback.index == 0) {
            AppUtils.reportEvent(rewardCallback.activity, "018_.2.0.0_ad7");
        } else if (rewardCallback.index == 2) {
            AppUtils.reportEvent(rewardCallback.activity, "019_.2.0.0_ad8");
        }
        AppUtils.reportEvent(rewardCallback.activity, "reward_load_success_of_free_to_save");
        DownloadActivity.getRewardTimer(rewardCallback.activity).cancel();
        DownloadActivity.onRewardShown(rewardCallback.activity);
    }
}
