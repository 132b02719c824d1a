/*
 * Stand-in for the maker's ad SDK com.bfy.adlibrary (not served): rewarded video callbacks.
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onShowRewardVideo(boolean show);

    void onErrorRewardVideo(boolean success, String msg, int code, boolean isTimeOut);

    void onCloseRewardVideo(boolean isReward);
}
