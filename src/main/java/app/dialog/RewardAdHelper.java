/*
 * Shows a rewarded video ad and calls the RewardCallback once the reward is earned. If pro is
 * unlocked, the callback runs at once; if the network is down, it runs only for function 112.
 * Otherwise the method shows a loading dialog, starts a 6-second countdown and asks the ad SDK to
 * show the ad. The static loadingDialog, loadingTimer and rewardState are shared between the timer
 * and the ad callbacks. Once the ad shows, the timer is cancelled. If the timer finishes first,
 * rewardState alone decides whether the callback still fires.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.view.WaitDialog;

import app.callback.RewardCallback;
import app.util.DialogUtil;

/**
 * 激励广告
 */

public class RewardAdHelper {
    /**
     * Each call to showRewardVideo replaces both the static dialog and the static timer.
     */
    @SuppressLint("StaticFieldLeak")
    public static WaitDialog loadingDialog;
    public static CountDownTimer loadingTimer;

    /**
     * Returns true when the app is in review state, when ad display is switched off, or when the
     * stored isPro flag is set.
     */
    public static boolean isAdDisabled() {
        if (BFYMethod.isReviewState()) return true;
        if(!BFYMethod.isShowAdState()) return true;
        if(SpUtil.getBoolean("isPro",false))return true;
        return false;
    }

    // compared with 1 (save) or 2 when the loading timer finishes
    public static int rewardState;
    /**
     * The function code picks special cases. 112 still gets its reward when offline, 1123 and
     * 11523 change the loading message, and 210 and 133 add extra analytics events when the ad
     * shows.
     */
    public static void showRewardVideo(final Activity activity, final boolean save, final RewardCallback callback, final int function) {
        if (activity.isFinishing()) return;
        if (AppUtils.isProUnlocked()) {
            callback.onRewardSuccessShow();
            return;
        }
        if (!isNetworkAvailable(activity)) {
            if (function == 112) {
                callback.onRewardSuccessShow();
            }
            AppUtils.showToast(activity, "网络未连接，请连接网络！");
            return;
        }

        String msg = "loading...";
        if (function == 1123 || function == 11523) msg = "广告后立即保存...";
        loadingDialog = DialogUtil.createLoadingDialog(activity, msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Fires onFinish 6000 ms after start, with a log tick each second. It is cancelled in
        // onShowRewardVideo, so onFinish decides the outcome only when the ad has not shown within
        // 6 seconds.
        loadingTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A call with save=true succeeds here only when rewardState is 1, and any
                    // other call only when it is 2. The fields that decide this are reset by the
                    // ad callbacks.
                    if (rewardState == (save ? 1 : 2)) {
                        rewardState = 0;
                        callback.onRewardSuccessShow();
                    } else {
                        AppUtils.showToast(activity, "数据异常，请重试");
                        // After a failed timeout the state becomes 1. A later call with save=true
                        // that also times out therefore passes the check above and fires the
                        // callback.
                        rewardState = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        loadingTimer.start();

        // The channel count event is only reported when App.channel is something other than
        // "none".
        if (!App.channel.equals("none")) {
            AppUtils.reportCountEvent(activity, "002-2.0.1-new2", App.channel, "拉取激励");
        }
        AppUtils.reportEvent(activity, "010-2.0.1-ad4");
        //显示激励广告
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",""), new RewardVideoAdCallBack() {

            @Override
            public void onGetReward(boolean isSuccess, int rewardType, String rewardName, int rewardNum, String bundle) {

            }

            @Override
            public void onShowRewardVideo(boolean isFirstAd) {
                AppUtils.reportEvent(activity, "011-2.0.1-ad5");
                // The firstVideo2 preference is stored persistently, so handleFirstVideo runs only
                // for the first ad ever shown.
                if (!PreferenceUtil.getBoolean("firstVideo2", false)) {
                    PreferenceUtil.put("firstVideo2", true);
                    AppUtil.handleFirstVideo(activity, 25);
                }
                if (isFirstAd) {
                    BFYMethod.reportRewardVideoAd(activity, "");
                }
                passThrough(true);
                if (function == 210)
                    AppUtils.reportCountEvent(activity, "081-2.1.0-function66", "type", SpUtil.getString("home_print_image", "").equals("") ? "通用图片版" : "制作成功图片版");
                else if (function == 133)
                    AppUtils.reportEvent(activity, "073-2.1.0-function58");
                // The timer and dialog are handled on the UI thread. Cancelling the timer here
                // stops the error toast in onFinish from appearing after an ad has started.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardState = 0;
                        loadingTimer.cancel();
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isFirstAd, String errorMsg, int errorCode, boolean flag) {
                AppUtils.reportCountEvent(activity, "013-2.0.1-error1", errorMsg, errorCode + "");
                AppUtils.reportCountEvent(activity, "014-2.0.1-error2", "model", SpUtil.getString("photoManufacturer", "") + "");
                AppUtils.reportCountEvent(activity, "015-2.0.1-error3", "version", SpUtil.getString("photoVersion", ""));
            }

            @Override
            public void onCloseRewardVideo(boolean state) {
                if (state) {
                    AppUtils.reportEvent(activity, "012-2.0.1-ad6");
                    if (!App.channel.equals("none")) {
                        AppUtils.reportCountEvent(activity, "003-2.0.1-new3", App.channel, "激励观看成功");
                    }
                    // The no-argument Handler binds to the looper of the thread delivering this
                    // callback. The reward runs 100 ms after the close, and rewardState is reset
                    // first.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardState = 0;
                            callback.onRewardSuccessShow();
                        }
                    }, 100);

                } else ToastUtils.showShort("未看完视频，不能获取激励奖励！");
            }
        });
    }

    /**
     * Returns false for a null context and when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean passThrough(boolean state) {
        return state;
    }

}
