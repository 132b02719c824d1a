/*
 * Shows a splash ad over the splash layout and closes itself when the ad helper calls
 * skipNextPager. If App.sdkReady is not yet true, it finishes at once without an ad. The back
 * button does nothing while it is open.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.dialog.SplashAdListener;
import app.dialog.SplashAdHelper;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        App instance = App.getInstanceSync();
        if (!instance.sdkReady) {
            finish();
            return;
        }
        showSplashAd();
    }

    public final void showSplashAd() {
        // Always passes true as the third argument, where SplashActivity computes this value per
        // launch.
        SplashAdHelper.show(this, container, true, new SplashAdListener() {
            @Override
            public void skipNextPager() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
