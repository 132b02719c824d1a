/*
 * Settings screen fragment: on creation it shows the specification banner when
 * SpecificationUtil.check passes, gives the menu rows a press-scale effect, hides the back arrow
 * when hosted in MainActivity, and refreshes two badges. One badge compares the accepted
 * "PrivacyPolicy" version with the configured one; the other reflects App.hasNewVersion. Row
 * clicks arrive through the ButterKnife binding and go to share, feedback, rating, the about
 * screen or closing the host, most of them behind a 1000 ms repeat guard.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;

import app.dialog.SpecificationUtil;

public class SettingFragment extends BFYBaseFragment {
    @BindView(R.id.ll_specification_top)
    public LinearLayout ll_specification_top;
    @BindView(R.id.rl_set_vip)
    public RelativeLayout rl_set_vip;
    @BindView(R.id.rly_share)
    public RelativeLayout rly_share;
    @BindView(R.id.sv_set)
    public ScrollView sv_set;
    @BindView(R.id.rly_feedback)
    public RelativeLayout rly_feedback;
    @BindView(R.id.rly_score)
    public RelativeLayout rly_score;
    @BindView(R.id.rly_l_about)
    public RelativeLayout rly_l_about;
    @BindView(R.id.iv_set_back)
    public ImageView iv_set_back;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    public long lastClickTime = 0;
    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        if (SpecificationUtil.check(requireActivity())) {
            ll_specification_top.setVisibility(View.VISIBLE);
        }
        addScaleTouch(rly_share);
        addScaleTouch(rl_set_vip);
        addScaleTouch(rly_feedback);
        addScaleTouch(rly_score);
        addScaleTouch(rly_l_about);
        // The back click casts the host to SettingActivity, so outside MainActivity this fragment
        // expects a SettingActivity host; any other host would throw ClassCastException on that
        // click.
        if (requireContext() instanceof MainActivity) {
            iv_set_back.setVisibility(View.INVISIBLE);
        }

            refreshPointVisibility();


        refreshNewUpdateVisibility();
    }

    // 按下时缩小，抬起或 200ms 后恢复
    public final void addScaleTouch(View view) {
        // Returning false lets the click go on to the ButterKnife listener, so the scale effect
        // and onViewClicked both run for one tap.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchedView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        // If the finger is still down at 200 ms, the view is restored anyway, and
                        // the ACTION_UP branch later repeats the same restore.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (touchedView != null) {
                                    touchedView.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 200);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchedView.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    public void refreshPointVisibility() {
        // Public and callable from outside, so it returns early when the fragment is detached and
        // iv_point may not be usable.
        if (!isAdded()){
            return;
        }
        // Both sides default to "0", so the dot is hidden when neither value exists. Example:
        // stored "0" and configured "3" show the dot until the stored value becomes "3".
        if (!PreferenceUtil.getString("PrivacyPolicy", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }else {
            iv_point.setVisibility(View.GONE);
        }
    }
    public final void refreshNewUpdateVisibility() {
        // Reads a static flag once; call again after it changes. There is no isAdded guard, so it
        // needs a bound iv_new_update.
        iv_new_update.setVisibility(App.hasNewVersion ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.rl_set_vip,R.id.rly_share , R.id.rly_feedback, R.id.rly_score, R.id.rly_l_about, R.id.iv_set_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_vip:
                // One instance stamp guards the vip, share, feedback and about rows together.
                // Example: share at 5000 ms ignores feedback at 5600 ms, but allows it at 6100 ms.
                if (System.currentTimeMillis() - lastClickTime < 1000) { //防止重复点击
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                break;

            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) { //防止重复点击
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) { //防止重复点击
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The cast requires the host to be a BFYBaseActivity.
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_score:
                // Rating is not behind the 1000 ms guard and does not move the stamp.
                BFYMethod.score(requireActivity());
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000) { //防止重复点击
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.iv_set_back:
                ((SettingActivity) requireContext()).finish();

                break;
        }
    }
}
