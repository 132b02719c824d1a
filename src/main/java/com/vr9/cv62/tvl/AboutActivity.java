/*
 * Runs the About screen: version text, an update check, a privacy-policy link and buttons that
 * open other screens. On start, a dot marks the privacy row when the locally saved policy value
 * differs from the configured one. Opening that row saves the new value and hides the dot. The
 * version label stays hidden until a fast burst of taps on the root layout, counted by
 * checkTapBurst through two shared fields. The update row has its own one-second guard. The other
 * navigation rows share a navigating flag that blocks repeat launches until onResume clears it.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.base.common.core.Application;
import app.dialog.AppUtils;
import app.base.common.core.util.ScreenUtil;
import app.lib.base.core.VersionUtil;

import java.text.SimpleDateFormat;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.rl_about_update)
    public RelativeLayout rl_about_update;
    @BindView(R.id.rl_setting_score)
    public RelativeLayout rl_setting_score;
    @BindView(R.id.rl_setting_invited)
    public RelativeLayout rl_setting_invited;
    @BindView(R.id.rl_test_google)
    public RelativeLayout rl_test_google;
    @BindView(R.id.rl_about_notice)
    public RelativeLayout rl_about_notice;
    @BindView(R.id.tv_about_score_en)
    public TextView tv_about_score_en;
    @BindView(R.id.tv_about_invited_en)
    public TextView tv_about_invited_en;
    @BindView(R.id.tv_update_en)
    public TextView tv_update_en;
    @BindView(R.id.iv_about_back)
    public ImageView iv_about_back;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    /**
     * Shown by initView when the saved and configured privacy-policy values differ, and hidden
     * when the privacy row is tapped.
     */
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both lookups default to "0", so a configured value the user has never saved, such as "2"
        // against the default "0", shows the dot.
        String policyHold = PreferenceUtil.getString("PrivacyPolicy", "0");
        String policyPrivacy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");
        if (!policyHold.equals(policyPrivacy)) {
            iv_point.setVisibility(View.VISIBLE);
        }
        addScaleTouch(rl_about_update);
        addScaleTouch(rl_setting_score);
        addScaleTouch(rl_setting_invited);
        addScaleTouch(rl_test_google);
        addScaleTouch(rl_about_notice);
        addScaleTouch(iv_about_back);
        if (ScreenUtil.needsTopBar(this)) {
            ll_top.setVisibility(View.VISIBLE);
        }
        initTitle();
        //versionCode
        int versionCode = -1;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_about_version.setText("Version " + VersionUtil.getVersionName() + " / " + BFYMethod.getRelyVersion(Application.nowTab));
        tv_about_title_en.setText(com.blankj.utilcode.util.AppUtils.getAppName());

        // 版本号默认隐藏，快速连续点击根视图后显示
        tv_about_version.setVisibility(View.INVISIBLE);
        refreshNewUpdateIcon();
        // Each tap on the root layout feeds checkTapBurst. Once the label is shown, nothing on
        // this screen hides it again.
        findViewById(R.id.csl_main).setOnClickListener(v -> {
            if (checkTapBurst()) {
                tv_about_version.setVisibility(View.VISIBLE);
            }
        });
    }   

    /**
     * Shared state for checkTapBurst: the current run of quick taps, and the previous tap time in
     * milliseconds (0 before any tap).
     */
    public int tapCount = 0;
    public long lastClickTime = 0;

    /**
     * 两次点击间隔小于 400ms 时累计次数，累计达到 5 次返回 true 并重置，超时重置
     */
    public final boolean checkTapBurst() {
        long now = System.currentTimeMillis();
        // The first tap of a burst resets the count to 0, so a true result needs six taps, each
        // within 400 ms of the one before. Taps at 1000, 1300, 1600, 1900, 2200 and 2500 ms give
        // counts 0, 1, 2, 3, 4 and 5, so the sixth tap returns true. The absolute value lets a
        // backward clock step under 400 ms still count as quick.
        if (Math.abs(now - lastClickTime) < 400) {
            tapCount++;
        } else {
            tapCount = 0;
        }
        lastClickTime = now;
        if (tapCount >= 5) {
            // After a reset, lastClickTime already holds this tap, so five more quick taps return
            // true again.
            tapCount = 0;
            return true;
        }
        return false;
    }

    /**
     * 根据 App.hasNewVersion 显示或隐藏更新提示图标
     */
    public final void refreshNewUpdateIcon() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        iv_new_update.setVisibility(App.hasNewVersion ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on return lets the navigation rows work again after the opened screen
        // closes. The privacy row sets it too, even though it opens a URL.
        navigating = false;
    }

    /**
     * Time of the last update click that got through, used for the one-second guard. navigating is
     * set by every row except update and back.
     */
    public long lastUpdateClickTime = 0;
    public boolean navigating = false;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @OnClick({R.id.rl_about_update, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_test_google, R.id.rl_about_notice, R.id.iv_about_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_update:  // 检查更新
                // A click less than 1000 ms after the last accepted one is dropped. If the last
                // accepted click was at 5000 ms, a click at 5800 is ignored and one at 6000 goes
                // through.
                if (System.currentTimeMillis() - lastUpdateClickTime < 1000) {
                    return;
                }
                lastUpdateClickTime = System.currentTimeMillis();
                // The callback decides the outcome. ShowUpdateTypeNone shows the latest-version
                // toast, and any other type calls BFYMethod.updateApk.
                BFYMethod.getUpdateType(false, true, (type) -> {
                    if (type == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        AppUtils.showToast(AboutActivity.this, getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(AboutActivity.this);
                    }
                });
                break;
            case R.id.rl_setting_score:
                // Set before starting the activity, so a second tap before onResume does nothing.
                if (navigating) return;
                navigating = true;
                Intent intent = new Intent(AboutActivity.this, ContactUsActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_setting_invited:
                if (navigating) return;
                navigating = true;
                HtmlActivity.startActivity(AboutActivity.this);
                break;
            case R.id.rl_about_notice:
                if (navigating) return;
                navigating = true;
                intent = new Intent(AboutActivity.this, AboutNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_test_google:  //隐私政策
                if (navigating) return;
                navigating = true;
                String policyPrivacy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");
                // The configured value is stored only when it is not "0". The dot is hidden right
                // away either way, but initView compares again on the next visit.
                if (!policyPrivacy.equals("0")) {
                    PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                }
                iv_point.setVisibility(View.GONE);
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.iv_about_back:
                finish();
                break;
        }
    }

    /**
     * Sets dark status-bar icons on the mImmersionBar inherited from BaseActivity, then applies
     * the setting with init.
     */
    public final void initTitle() {
        mImmersionBar.statusBarDarkFont(true, 0.0F);
        mImmersionBar.init();
    }

}
