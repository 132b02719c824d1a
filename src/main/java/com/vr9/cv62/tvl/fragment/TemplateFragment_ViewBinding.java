/*
 * Assigns the fragment's header image and template list from the inflated view and clears them in
 * unbind. Neither view gets a listener here.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds TemplateFragment's views. findRequiredViewAsType throws if an id is absent from the
 * inflated layout.
 */
public class TemplateFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which sets it to null so that a repeat call throws.
     */
    public TemplateFragment target;

    @UiThread
    public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
        this.target = target;

        target.iv_template_top = Utils.findRequiredViewAsType(source, R.id.iv_template_top, "field 'iv_template_top'", ImageView.class);
        target.rc_template = Utils.findRequiredViewAsType(source, R.id.rc_template, "field 'rc_template'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind fails at the check.
        this.target = null;

        target.iv_template_top = null;
        target.rc_template = null;
    }
}
