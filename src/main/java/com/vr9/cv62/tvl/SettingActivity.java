/*
 * Shows the settings fragment as a standalone screen. initView pads the top view for the status
 * bar and then places the fragment in container tb with a replace transaction. Each resume asks
 * the fragment to refresh its point visibility.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
    public SettingFragment settingFragment = new SettingFragment();

    public FragmentManager fragmentManager;

    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.tb)
    public FrameLayout tb;

    /**
     * replace clears whatever is already in tb, so repeated calls still leave a single settings
     * fragment.
     */
    public final void initFragment() {
        setStatusHeight(iv_top);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, settingFragment);
        transaction.commit();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initFragment();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (settingFragment != null) {
            settingFragment.refreshPointVisibility();
        }
    }
}
