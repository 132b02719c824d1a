/*
 * Stand-in for the maker's payment SDK (not served). No payment service is reachable: the order
 * check finds no paid order and a purchase never completes, so callers stay unpaid.
 */
package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class PayUtil {

    private static final String TAG = "PayUtil";

    public interface PaySuccessCallback {
        void onPaySuccess();
    }

    public static void checkOrderForHome(Context app, Activity activity, String payAppId, String paySecret,
                                         String vipKey, String title, String money, boolean showLoading,
                                         PaySuccessCallback callback) {
        Log.i(TAG, "order check for " + vipKey + ": no paid order");
    }

    public static void setGoodInfo(String vipKey, String title) {
        Log.i(TAG, "goods " + vipKey + " " + title);
    }

    public static void pay(Activity activity, String money, PaySuccessCallback callback) {
        Toast.makeText(activity, "支付服务不可用", Toast.LENGTH_SHORT).show();
    }
}
