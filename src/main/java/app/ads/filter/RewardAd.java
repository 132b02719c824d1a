/*
 * Shows a rewarded video ad behind a loading dialog, with a five-second timer as a fallback.
 * showRewardVideo checks the network, creates and shows waitDialog, starts timeoutTimer, reports
 * events and then requests the ad. When the ad shows, the timer is cancelled and the dialog
 * dismissed on the UI thread, and closing the ad after a full view calls the callback. If the ad
 * never shows, the timer's onFinish uses rewardState to either grant the reward or show an error
 * toast. All state is held in static fields, so a new call replaces the dialog and timer of any
 * earlier one.
 */
package app.ads.filter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.view.WaitDialog;

import app.dialog.AppUtil;
import app.dialog.AppUtils;
import app.dialog.RewardAdHelper;
import app.dialog.SpUtil;
import app.util.DialogUtil;

public class RewardAd {
    /**
     * A value of 1 makes the next timeout grant the reward instead of showing an error, and
     * onFinish resets it to 0 after granting.
     */
    public static int rewardState = 0;
    public static WaitDialog waitDialog;
    public static CountDownTimer timeoutTimer;
    
    public static int setRewardState(int rewardState) {
        return RewardAd.rewardState = rewardState;
    }
    
    public static void hideWaitDialog() {
        dismissWaitDialog();
    }
    
    /**
     * Returns its argument unchanged and has no side effect.
     */
    public static boolean returnFlag(boolean flag) {
        return flag;
    }
    
    public static int getRewardState() {
        return rewardState;
    }
    
    public static CountDownTimer getTimeoutTimer() {
        return timeoutTimer;
    }
    
    public static WaitDialog getWaitDialog() {
        return waitDialog;
    }
    
    public interface RewardCallback {
        void onReward();
    }
    
    /**
     * Any Exception thrown by isShowing or dismiss is caught and logged instead of reaching the
     * caller.
     */
    public static void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("myMsg", "2.初始化mWaitDialog的context所在的类被销毁了");
        }
        
    }
    
    public static void showWaitDialog() {
        try {
            // Skips the show call when the dialog is null or already showing, so repeated calls do
            // not stack the dialog.
            if (waitDialog != null && !waitDialog.isShowing()) {
                //等待状态显示的Dialog
                waitDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            //1.初始化mWaitDialog的context所在的类被销毁了
            Log.e("myMsg", "1.初始化mWaitDialog的context所在的类被销毁了" );
        }
        
    }
    
    /**
     * context must be an Activity, because it is cast for the dialog, the ad call and
     * runOnUiThread; any other Context throws ClassCastException.
     */
    public static void showRewardVideo(final Context context, final boolean resetOnError, final RewardCallback callback) {
        if(!RewardAdHelper.isNetworkAvailable(context)){
            Toast.makeText(context, "当前网络不可用，请连接网络", Toast.LENGTH_SHORT).show();
            // Without a network nothing is created or started, and the callback is not called.
            return;
        }
        waitDialog = DialogUtil.createLoadingDialog((Activity) context, "loading...");
        showWaitDialog();
        // Runs 5000 ms with 1000 ms ticks, and the ticks only log the whole seconds left.
        timeoutTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " +millisUntilFinished/1000);
            }
            
            @Override
            public void onFinish() {
                hideWaitDialog();
                // This runs only when onShowRewardVideo did not cancel the timer in time; a
                // rewardState of 1 then grants the reward and resets the state to 0.
                if(getRewardState() == 1){
                    setRewardState(0);
                    callback.onReward();
                } else {
                    AppUtils.showToast(context, "数据异常，请重试！");
                    // With resetOnError true the state is set to 1, so the timeout of a later call
                    // grants the reward; otherwise the state is cleared.
                    if(resetOnError){
                        setRewardState(1);
                    }else{
                        setRewardState(0);
                    }
                }
            }
        };
        timeoutTimer.start();
    
        if(!App.channel.equals("none")){
            AppUtils.reportCountEvent(context,"002-2.0.1-new2",App.channel,"拉取激励");
        }
        AppUtils.reportEvent(context, "010-2.0.1-ad4");
        // The ad is requested after the timer starts, so the timeout also covers the time the ad
        // takes to load.
        BFYAdMethod.showRewardVideoAd((Activity) context, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onErrorRewardVideo(boolean isFirstAd, String errorMsg, int errorCode, boolean flag) {
                AppUtils.reportCountEvent(context,"013-2.0.1-error1",errorMsg,errorCode+"");
                AppUtils.reportCountEvent(context,"014-2.0.1-error2","model", SpUtil.getString("photoManufacturer", "") +"");
                AppUtils.reportCountEvent(context,"015-2.0.1-error3", "version",SpUtil.getString("photoVersion", ""));
            }
            
            @Override
            public void onShowRewardVideo(boolean isFirstAd) {
                AppUtils.reportEvent(context, "011-2.0.1-ad5");
                // The stored flag limits AppUtil.handleFirstVideo(context, 25) to the first video ever
                // shown.
                if (!PreferenceUtil.getBoolean("firstVideo2", false)){
                    PreferenceUtil.put("firstVideo2", true);
                    AppUtil.handleFirstVideo((Activity) context, 25);
                }
                if (isFirstAd) {
                    BFYMethod.reportRewardVideoAd((Activity) context, "");
                }
                returnFlag(true);
    
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the timer here keeps onFinish from firing, so once the ad
                        // shows, the timeout produces neither the toast nor the reward.
                        getTimeoutTimer().cancel();
                        if(getWaitDialog().isShowing()){
                            getWaitDialog().dismiss();
                        }
                    }
                });
            }
            
            @Override
            public void onCloseRewardVideo(boolean b) {
                
                AppUtils.reportEvent(context, "012-2.0.1-ad6");
                if(!App.channel.equals("none")){
                    AppUtils.reportCountEvent(context, "003-2.0.1-new3", App.channel,"激励观看成功");
                }
                // When b is false, a toast is shown and the reward is not granted.
                if (b) {
                    // 关闭激励视频，返回奖励结果
                    callback.onReward();
                } else {
                    ToastUtils.showShort("未看完视频，不能获取激励奖励！");
                }
            }
    
            @Override
            public void onGetReward(boolean isSuccess, int rewardType, String rewardName, int rewardNum, String bundle) {
            
            }
            
        });
    }
}
