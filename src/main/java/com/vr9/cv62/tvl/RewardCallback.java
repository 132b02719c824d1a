/*
 * Receives rewarded-video events for a DownloadActivity and turns them into follow-up work. A
 * close schedules CloseRewardTask, a show runs ShowRewardTask on the UI thread, and an error
 * reports an analytics event. index decides which event ShowRewardTask reports.
 */
package com.vr9.cv62.tvl;

import android.os.Handler;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

import photo.tool.app.core.listener.OnRewardClosedListener;
import app.dialog.AppUtils;

class RewardCallback implements RewardVideoAdCallBack {
   public final OnRewardClosedListener closeCallback;
   public final DownloadActivity activity;
   public final int index;

   public RewardCallback(DownloadActivity activity, int index, OnRewardClosedListener closeCallback) {
       this.activity = activity;
       this.index = index;
       this.closeCallback = closeCallback;
   }

   @Override
   public void onCloseRewardVideo(boolean b) {
       if (b) {
           // The Handler uses the calling thread's looper, so this must be called on a thread that
           // has one. The close listener fires 500 ms later, and only when b is true.
           new Handler().postDelayed(new CloseRewardTask(this), 500L);
       }
   }


   @Override
   public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

   }

   @Override
   public void onShowRewardVideo(boolean show) {
       activity.runOnUiThread(new ShowRewardTask(this));
   }

   @Override
   public void onErrorRewardVideo(boolean b, String s, int i, boolean isTimeOut) {
       AppUtils.reportEvent(activity, "007_ad_error");
   }
}
