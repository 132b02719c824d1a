/*
 * Stand-in for the maker's ad SDK com.bfy.adlibrary (not served). No ad network is reachable, so
 * the SDK never finishes its init and every ad request answers with an error at once.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.util.Log;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {

    private static final String TAG = "BFYAdMethod";
    private static final String NO_AD = "no ad available";

    public static void initAd(Activity activity, String appName, boolean debug, String adJson, boolean personal) {
        Log.i(TAG, "initAd " + appName + ": no ad network");
    }

    public static boolean isNotInitAd() {
        return true;
    }

    public static boolean isTTInit() {
        return false;
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        callback.error(false, NO_AD, -1);
    }

    public static void showRewardVideoAd(Activity activity, boolean save, String adServer, String adJson, RewardVideoAdCallBack callback) {
        callback.onErrorRewardVideo(false, NO_AD, -1, false);
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
