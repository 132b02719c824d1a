/*
 * Binds CutFragment's views from its inflated layout and wires six of them to the fragment's
 * onViewClicked. The constructor looks up each id under source, throws if a view is missing or has
 * the wrong type, and assigns it to the target's public field. For each clickable view it also
 * keeps its own reference and installs a listener that forwards the click. unbind undoes this
 * exactly once: it nulls the target fields, detaches the listeners, and throws if called again.
 */
package com.vr9.cv62.tvl.aiface.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class CutFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    public CutFragment target;

    /**
     * Kept only so unbind can remove the listener. The other five View fields below serve the same
     * role for their views.
     */
    public View settingView;

    public View cutHomePictureView;

    public View cutView;

    public View jiuView;

    public View skyView;

    public View photoView;

    @UiThread
    public CutFragment_ViewBinding(final CutFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClicked'");
        target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        settingView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of
        // taps reaches onViewClicked as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cut_home_picture, "field 'iv_cut_home_picture' and method 'onViewClicked'");
        target.iv_cut_home_picture = Utils.castView(view, R.id.iv_cut_home_picture, "field 'iv_cut_home_picture'", ImageView.class);
        cutHomePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click binding are found and cast in one call and need no stored
        // reference, since unbind has no listener to remove from them.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cut, "field 'tv_cut' and method 'onViewClicked'");
        target.tv_cut = Utils.castView(view, R.id.tv_cut, "field 'tv_cut'", TextView.class);
        cutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jiu, "field 'tv_jiu' and method 'onViewClicked'");
        target.tv_jiu = Utils.castView(view, R.id.tv_jiu, "field 'tv_jiu'", TextView.class);
        jiuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sky, "field 'tv_sky' and method 'onViewClicked'");
        target.tv_sky = Utils.castView(view, R.id.tv_sky, "field 'tv_sky'", TextView.class);
        skyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tv_photo' and method 'onViewClicked'");
        target.tv_photo = Utils.castView(view, R.id.tv_photo, "field 'tv_photo'", TextView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point_home, "field 'iv_point'", ImageView.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this point every bound field on the fragment is null, so the fragment must not use
        // its views until it is bound again.
        target.iv_setting = null;
        target.iv_cut_home_picture = null;
        target.banner = null;
        target.ll_point_group = null;
        target.tv_cut = null;
        target.tv_jiu = null;
        target.tv_sky = null;
        target.tv_photo = null;
        target.iv_point = null;
        target.iv_top = null;
        target.tv_title = null;
        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding no longer calls into the fragment.
        settingView.setOnClickListener(null);
        settingView = null;
        cutHomePictureView.setOnClickListener(null);
        cutHomePictureView = null;
        cutView.setOnClickListener(null);
        cutView = null;
        jiuView.setOnClickListener(null);
        jiuView = null;
        skyView.setOnClickListener(null);
        skyView = null;
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
