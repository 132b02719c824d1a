/*
 * Connects TemplateActivity to its layout. The constructor fills the five view fields, including
 * the title, the frame container, the frame image and the photo. It sends clicks on back, change
 * and save through debouncing listeners to onViewClicked, which picks the action by view id.
 * unbind clears the fields and listeners, and throws if the bindings were already cleared.
 */
package com.vr9.cv62.tvl.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * ButterKnife binding for TemplateActivity; the three buttons forward to onViewClicked.
 */
public class TemplateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null first, so a second unbind
   * fails with IllegalStateException instead of touching the views again.
   */
  private TemplateActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvTemplateBack;

  private View viewTvTemplateChange;

  private View viewTvTemplateSave;

  @UiThread
  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has a different type, so the
    // assignments stop at the first mismatch.
    target.iv_template_top = Utils.findRequiredViewAsType(source, R.id.iv_template_top, "field 'iv_template_top'", ImageView.class);
    target.tv_template_title = Utils.findRequiredViewAsType(source, R.id.tv_template_title, "field 'tv_template_title'", TextView.class);
    target.cl_template = Utils.findRequiredViewAsType(source, R.id.cl_template, "field 'cl_template'", ConstraintLayout.class);
    target.iv_template = Utils.findRequiredViewAsType(source, R.id.iv_template, "field 'iv_template'", ImageView.class);
    target.iv_template_photo = Utils.findRequiredViewAsType(source, R.id.iv_template_photo, "field 'iv_template_photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_template_back, "method 'onViewClicked'");
    viewIvTemplateBack = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // its next posted task, on top of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_template_change, "method 'onViewClicked'");
    viewTvTemplateChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_template_save, "method 'onViewClicked'");
    viewTvTemplateSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_template_top = null;
    target.tv_template_title = null;
    target.cl_template = null;
    target.iv_template = null;
    target.iv_template_photo = null;

    // Listeners are cleared before the references, so the views stop calling into the activity.
    viewIvTemplateBack.setOnClickListener(null);
    viewIvTemplateBack = null;
    viewTvTemplateChange.setOnClickListener(null);
    viewTvTemplateChange = null;
    viewTvTemplateSave.setOnClickListener(null);
    viewTvTemplateSave = null;
  }
}
