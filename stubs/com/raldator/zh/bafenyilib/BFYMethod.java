/*
 * Stand-in for the maker's bafenyilib SDK (not served): remote switches answer from the local
 * config, reporting only logs, update check finds none, share/score start plain intents, the
 * feedback/privacy pages open in the SDK's page screen (PageActivity).
 */
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {

    private static final String TAG = "BFYMethod";

    public interface TenseCityCallback {
        void onResult(boolean isShow, String book, String bookJson, String chapterJson);
    }

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    /** Loads the remote switches; here they are local, so it answers at once. */
    public static void getTenseCity(String appId, String appSecret, String channel, TenseCityCallback callback) {
        callback.onResult(BFYConfig.getTenseCity(), "", "", "");
    }

    public static void setPhoneState(boolean phoneState) {
        Log.i(TAG, "phone state " + phoneState);
    }

    public static void report(Activity activity, String event) {
        Log.i(TAG, "report " + event);
    }

    public static void reportRewardVideoAd(Activity activity, String event) {
        Log.i(TAG, "reward video " + event);
    }

    public static boolean isShowAdState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("showAd", "false"));
    }

    public static boolean isReviewState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("review", "false"));
    }

    public static String getRelyVersion(int tab) {
        return BFYConfig.getOtherParamsForKey("relyVersion", "1.0") + "." + tab;
    }

    public static void getUpdateType(boolean silent, boolean manual, UpdateTypeCallback callback) {
        callback.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Activity activity) {
        Log.i(TAG, "no update to install");
    }

    /** Opens the page in the SDK's own page screen: a file: page handed to another app would be refused. */
    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type) {
        String key = type == Enum.UrlType.UrlTypePrivacy ? "privacyUrl" : "feedbackUrl";
        activity.startActivity(new Intent(activity, PageActivity.class)
                .setData(Uri.parse(BFYConfig.getOtherParamsForKey(key, "about:blank"))));
    }

    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, BFYConfig.getOtherParamsForKey("shareText", "")
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void score(Activity activity) {
        view(activity, "market://details?id=" + activity.getPackageName());
    }

    private static void view(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + url);
        }
    }
}
