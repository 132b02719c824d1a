/*
 * Runs the launch sequence and ends by opening MainActivity. Two async startup callbacks must both
 * finish before showAgreementOrProceed runs. From there the flow goes through the agreement dialog
 * (on a new install or version), an optional permission request, waitForAdInit, startMainFlow and
 * finally goToMain. The paramsReady and tenseCityReady flags are shared under the activity's lock,
 * and navigated keeps navigation to a single run. The two 10-second polling timers are cancelled
 * in onDestroy.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.permission.PermissionCallback;
import app.dialog.PermissionUtil;
import app.dialog.SpUtil;
import app.dialog.SplashAdListener;
import app.dialog.SplashAdHelper;
import app.dialog.AppUtils;
import app.lib.base.core.ActivityStack;
import app.lib.base.core.VersionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Launcher splash activity.
 * Handles permission consent, SDK init, ad showing, and navigation to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    /**
     * All three are requested together only when the remote isApplyInitPermission flag is true.
     * The result handler then looks only at READ_PHONE_STATE.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Written only inside synchronized (this) by the two startup callbacks in initView.
     */
    public boolean paramsReady;
    public boolean tenseCityReady;
    /**
     * Stops goToMain from running twice, since the splash ad's skip callback and the ad timer's
     * onFinish can both call it.
     */
    public boolean navigated;

    /**
     * Both timers poll every 500 ms for at most 10 s. initTimer waits for App.sdkReady, and
     * adTimer waits for the ad SDK.
     */
    public CountDownTimer adTimer;
    public CountDownTimer initTimer;
    @BindView(R.id.splash_container)
    public ViewGroup container;


    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Turns off the swipe-back gesture. With the empty onBackPressed, neither gesture nor back
        // button closes the splash.
        getSwipeBackLayout().setEnableGesture(false);
        // Two startup callbacks race here, and whichever finishes second calls
        // showAgreementOrProceed. This one sets paramsReady and proceeds only if the
        // getTenseCity callback has already set tenseCityReady. Both hold this activity's
        // lock, so the second one always sees the first one's flag.
        AppUtils.fetchParams(result -> {
            // The callback thread is not assumed to be the UI thread, so the dialog work is posted
            // with runOnUiThread.
            synchronized (this) {
                paramsReady = true;
                if (tenseCityReady) {
                    runOnUiThread(this::showAgreementOrProceed);
                }
            }
        });
        // If fetchParams already finished, proceed now. Otherwise set tenseCityReady so the
        // fetchParams callback proceeds instead.
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "huawei", (isShow, book, bookJson, chapterJson) -> {
            synchronized (this) {
                if (paramsReady) {
                    runOnUiThread(this::showAgreementOrProceed);
                    return;
                }
                tenseCityReady = true;
            }
        });
    }


    /**
     * Refreshes App.applyInitPermission from remote params. It then skips the dialog when the
     * stored app_version equals the current version name, going straight to waitForAdInit. On a
     * first install or a changed version the agreement dialog appears, and cancelling it finishes
     * the activity.
     */
    public final void showAgreementOrProceed() {
        // Returns early when the bound container is null, so a callback that arrives without bound
        // views does nothing.
        if (container == null) return;
        App instance = App.getInstanceSync();
        // Any value other than exactly "true", including a missing key that falls back to "",
        // leaves the permission request off.
        instance.applyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String lastVersion = PreferenceUtil.getString("app_version", "");
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(VersionUtil.getVersionName())) {
            waitForAdInit();
            return;
        }
        PermissionUtil.showAgreementDialog(this, new PermissionCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                // An empty app_version means this is the first agreement on this install, so
                // initSdks runs only then. After a version change the stored value is not empty
                // and this call is skipped.
                if (PreferenceUtil.getString("app_version", "").equals("")) {
                    App instance = App.getInstanceSync();
                    instance.initSdks();
                }
                // Stored after the check above, so the next launch with the same version name
                // skips the dialog.
                PreferenceUtil.put("app_version", VersionUtil.getVersionName());
                // Reads the flag set above through the captured outer instance, not the one
                // declared inside the if block.
                if (!instance.applyInitPermission) {
                    // Records phone state as not granted; startMainFlow later hands this flag to
                    // BFYMethod.setPhoneState.
                    PreferenceUtil.put("PhoneState", false);
                    waitForAdInit();
                } else {
                    requestPermissions();
                }
            }
        });
    }


    /**
     * When PermissionUtil.hasPermissions reports false, it opens the system request with code
     * 1315, which onRequestPermissionsResult answers. Otherwise it marks PhoneState true and goes
     * on at once.
     */
    public final void requestPermissions() {
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            waitForAdInit();
        }
    }


    /**
     * For request 1315 the flow always goes on to waitForAdInit, whether or not anything was
     * granted. Only READ_PHONE_STATE affects the PhoneState flag. An empty permissions array
     * returns without going on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) return;
        if (permissions.length == 0) return;
        switch (requestCode) {
            case 1315:
                // Reads the current grant state instead of grantResults, so the result does not
                // depend on where the entry sits in the arrays.
                boolean phoneStateGranted = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (phoneStateGranted) {
                    PreferenceUtil.put("PhoneState", true);
                }
                waitForAdInit();
                break;
        }
    }


    /**
     * Goes on to startMainFlow once App.sdkReady is true: at once if it is already set, or else by
     * polling every 500 ms. Example: sdkReady turning true 1.2 s after start is seen on the tick
     * at about 1.5 s.
     */
    public final void waitForAdInit() {
        App instance = App.getInstanceSync();
        if (instance.sdkReady) {
            startMainFlow();
        } else {
            initTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (instance.sdkReady) {
                        startMainFlow();
                        // Cancelling right after the call keeps later ticks and onFinish from
                        // starting the main flow a second time.
                        initTimer.cancel();
                        initTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // After 10 s without sdkReady, it marks oaid_ as "error" and runs initConfig
                    // before going on, so the app still starts.
                    PreferenceUtil.put("oaid_", "error");
                    App instance = App.getInstanceSync();
                    instance.initConfig();
                    startMainFlow();
                }
            };
            initTimer.start();
        }
    }


    /**
     * Records launch stats, gives BFYMethod the stored PhoneState flag and a report call, and
     * initializes ads with the app name plus "_android" and the remote adJson. It then either
     * polls for a splash ad or opens MainActivity after one second.
     */
    public final void startMainFlow() {
        // A timer that fires after the activity has begun finishing starts nothing.
        if (isFinishing()) return;
        recordLaunchStats();
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this, "");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
        // The splash ad is tried only when ads are on and review state is off; otherwise no ad
        // timer is created.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick waits until the ad SDK and its TT part are both initialized. Ticks
                    // stop once adTimer has been cleared after the ad was shown.
                    if (BFYAdMethod.isNotInitAd()) return;
                    if (!BFYAdMethod.isTTInit()) return;
                    if (adTimer == null) return;
                    // True when the pro unlock or the remote getTenseCity flag is set; the value
                    // is handed to SplashAdHelper.show.
                    boolean tenseCity = AppUtils.isProUnlocked() || BFYConfig.getTenseCity();
                    // recordLaunchStats has already set App.channel by now; the channel event is
                    // skipped only for "none".
                    if (!App.channel.equals("none")) {
                        AppUtils.reportCountEvent(activity, "004-2.0.1-new4", App.channel, "开屏请求");
                    }
                    AppUtils.reportEvent(activity, "008-2.0.1-ad2");
                    if (SplashActivity.this.isFinishing()) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SplashAdHelper.show(SplashActivity.this, container, tenseCity, new SplashAdListener() {
                                @Override
                                public void skipNextPager() {
                                    goToMain();
                                }
                            });
                            // Clearing adTimer makes any further tick return at the null check.
                            // Cancelling also keeps onFinish from calling goToMain while the ad is
                            // showing.
                            adTimer.cancel();
                            adTimer = null;
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // If the ad SDK is not ready within 10 s, the app moves on without an ad.
                    goToMain();
                }
            };
            adTimer.start();
        } else {
            // Without a splash ad, the screen stays for one second before goToMain.
            new Handler().postDelayed(this::goToMain, 1000);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling timers would otherwise go on and start the next screen from this one.
        if (initTimer != null) {
            initTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Resets a fixed set of SpUtil flags on each launch: the show_insert ones to false, and the
     * banner, recommend and init ones to true. It then opens MainActivity and finishes. If
     * MainActivity is already at the top of ActivityStack, the flags are still written, but no new
     * screen starts and this activity stays.
     */
    public final void goToMain() {
        if (navigated) return;
        navigated = true;
        SpUtil.put("show_insert", false);
        SpUtil.put("show_insert_2", false);
        SpUtil.put("show_insert_3", false);
        SpUtil.put("show_insert_4", false);
        SpUtil.put("showSaveRecommend", true);
        SpUtil.put("showCutRecommend", true);
        SpUtil.put("showWallRecommend", true);
        SpUtil.put("initPopularData", true);
        SpUtil.put("initPopularData2", true);
        SpUtil.put("allowInit", true);
        SpUtil.put("newShowBannerAd1", true);
        SpUtil.put("newShowNativeAd1", true);
        SpUtil.put("newShowInsertAd1", true);
        SpUtil.put("newShowInsertAd2", true);
        SpUtil.put("showNativeVideoAd", true);
        SpUtil.put("banner_10", true);
        SpUtil.put("banner_11", true);
        SpUtil.put("banner_12", true);
        //Ai效果横幅广告
        SpUtil.put("banner_ai_effect_0", true);
        SpUtil.put("banner_ai_effect_1", true);
        SpUtil.put("banner_ai_effect_2", true);
        SpUtil.put("banner_ai_effect_3", true);
        SpUtil.put("banner_ai_effect_4", true);
        SpUtil.put("banner_ai_effect_5", true);
        SpUtil.put("banner_ai_effect_6", true);
        SpUtil.put("banner_ai_effect_7", true);
        SpUtil.put("newShowBannerAd1", true);
        SpUtil.put("show_home_dialog", true);
        if (ActivityStack.getTopActivity() instanceof MainActivity) return;
        // Reached only when a new MainActivity is about to start.
        SpUtil.put("no_show_watermark_Tips", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Stores device data and the first-use day in SpUtil, then sets newUser and App.channel from
     * the number of days since that first day.
     */
    public final void recordLaunchStats() {
        // The Android release and manufacturer are saved only once, while their keys are still
        // empty.
        if (SpUtil.getString("photoVersion", "").equals("")) {
            String release = android.os.Build.VERSION.RELEASE;
            SpUtil.put("photoVersion", release);
        }
        if (SpUtil.getString("photoManufacturer", "").equals("")) {
            String manufacturer = android.os.Build.MANUFACTURER;
            SpUtil.put("photoManufacturer", manufacturer);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The asfasf31 flag marks the first launch; that launch alone stores today as firstDay and
        // reports the first-use event.
        if (!SpUtil.getBoolean("asfasf31", false)) {
            SpUtil.put("asfasf31", true);
            String firstUseDay = formatter.format(new Date());
            SpUtil.put("firstDay", firstUseDay);
            AppUtils.reportEvent(this, "001-2.0.1-new1");
        }
        String currentDay = formatter.format(new Date());
        String firstDay = SpUtil.getString("firstDay", "");
        // Dates are compared as yyyy-MM-dd strings. Example: every launch on the first calendar
        // day matches, giving newUser true and channel "oneDay". From the next day on, the channel
        // comes from getDayName of the day difference.
        if (currentDay.equals(firstDay)) {
            SpUtil.put("newUser", true);
            App.channel = "oneDay";
        } else {
            SpUtil.put("newUser", false);
            App.channel = AppUtils.getDayName(AppUtils.daysBetween(SpUtil.getString("firstDay", ""), formatter.format(new Date())));
            String laterLoginDay = SpUtil.getString("laterLoginDay", "");
            // The daily event fires at most once per calendar day, tracked by laterLoginDay, and
            // that launch also resets userTag to -1.
            if (!laterLoginDay.equals(formatter.format(new Date()))) {
                AppUtils.reportEvent(this, "007-2.0.1-au1");
                SpUtil.put("laterLoginDay", formatter.format(new Date()));
                SpUtil.put("userTag", -1);
            }
        }
    }
}
