package com.vr9.cv62.tvl.application;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.litepal.LitePal;

import app.ads.filter.ImageFilter;
import app.lib.base.core.ActivityStack;

public class App extends Application {

    private static App instance;

    /** The user's day channel, set by the splash; "none" until then. */
    public static String channel = "none";
    /** True when the config names a newer version than this one. */
    public static boolean hasNewVersion;

    /** Whether runtime permissions are asked after consent (remote "isApplyInitPermission"). */
    public boolean applyInitPermission;
    /** Set when the SDKs have finished their init; the splash waits for it. */
    public volatile boolean sdkReady;

    public static App getInstance() {
        return instance;
    }

    public static synchronized App getInstanceSync() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStack());
        LitePal.initialize(this);
        ImageFilter.init(this);
        // After the first consent the SDKs start with the app; before it, only the splash does.
        if (!TextUtils.isEmpty(PreferenceUtil.getString("app_version", ""))) {
            initSdks();
        }
    }

    /** Starts the SDKs once the user has agreed: the device id they report with, then the config. */
    public void initSdks() {
        PreferenceUtil.put("oaid_", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        initConfig();
        sdkReady = true;
    }

    public void initConfig() {
        Log.i("App", "config ready, device id " + PreferenceUtil.getString("oaid_", ""));
    }
}
