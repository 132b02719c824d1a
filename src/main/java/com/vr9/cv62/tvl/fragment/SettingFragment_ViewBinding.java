/*
 * ButterKnife view binding for SettingFragment. The constructor looks up each view in the given
 * root, writes it into the fragment's fields, and forwards clicks on six of them to onViewClicked
 * through DebouncingOnClickListener. unbind clears every field it filled and removes those six
 * click listeners, after which the binding cannot be reused.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses null to detect a second
     * call.
     */
    public SettingFragment target;

    /**
     * The clickable views are kept here as well as in the fragment, so unbind can still remove
     * their listeners after clearing the fragment's fields.
     */
    public View rlSetVipView;
    public View rlyShareView;
    public View rlyFeedbackView;
    public View rlyScoreView;
    public View rlyAboutView;
    public View ivSetBackView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        // The required lookups fail with the quoted description when a view is missing from
        // source, so the layout must contain every id.
        target.ll_specification_top = Utils.findRequiredViewAsType(source, R.id.ll_specification_top, "field 'll_specification_top'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_set_vip, "field 'rl_set_vip' and method 'onViewClicked'");
        target.rl_set_vip = Utils.castView(view, R.id.rl_set_vip, "field 'rl_set_vip'", RelativeLayout.class);
        rlSetVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, and onViewClicked tells them apart by
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_share, "field 'rly_share' and method 'onViewClicked'");
        target.rly_share = Utils.castView(view, R.id.rly_share, "field 'rly_share'", RelativeLayout.class);
        rlyShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scroll view, banner, dot and update badge are bound without listeners and are only
        // cleared on unbind.
        target.sv_set = Utils.findRequiredViewAsType(source, R.id.sv_set, "field 'sv_set'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.rly_feedback, "field 'rly_feedback' and method 'onViewClicked'");
        target.rly_feedback = Utils.castView(view, R.id.rly_feedback, "field 'rly_feedback'", RelativeLayout.class);
        rlyFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_score, "field 'rly_score' and method 'onViewClicked'");
        target.rly_score = Utils.castView(view, R.id.rly_score, "field 'rly_score'", RelativeLayout.class);
        rlyScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_l_about, "field 'rly_l_about' and method 'onViewClicked'");
        target.rly_l_about = Utils.castView(view, R.id.rly_l_about, "field 'rly_l_about'", RelativeLayout.class);
        rlyAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_back, "field 'iv_set_back' and method 'onViewClicked'");
        target.iv_set_back = Utils.castView(view, R.id.iv_set_back, "field 'iv_set_back'", ImageView.class);
        ivSetBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws instead of acting on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call is refused even if the steps below fail.
        this.target = null;

        target.ll_specification_top = null;
        target.rl_set_vip = null;
        target.rly_share = null;
        target.sv_set = null;
        target.rly_feedback = null;
        target.rly_score = null;
        target.rly_l_about = null;
        target.iv_set_back = null;
        target.iv_point = null;
        target.iv_new_update = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer lead back to it.
        rlSetVipView.setOnClickListener(null);
        rlSetVipView = null;
        rlyShareView.setOnClickListener(null);
        rlyShareView = null;
        rlyFeedbackView.setOnClickListener(null);
        rlyFeedbackView = null;
        rlyScoreView.setOnClickListener(null);
        rlyScoreView = null;
        rlyAboutView.setOnClickListener(null);
        rlyAboutView = null;
        ivSetBackView.setOnClickListener(null);
        ivSetBackView = null;
    }
}
