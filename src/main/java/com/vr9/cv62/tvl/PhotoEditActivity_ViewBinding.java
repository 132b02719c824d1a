/*
 * Connects a PhotoEditActivity to its inflated views. The constructor fills ten activity fields by
 * id and routes taps on the back and export views to onViewClicked; unbind clears those fields and
 * listeners. The two clickable views are kept only in this object, since the activity has no
 * fields for them. unbind may run at most once after construction.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  public PhotoEditActivity target;

  public View iv_edit_back_view;

  public View iv_edit_export_view;

  @UiThread
  public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, View source) {
    this.target = target;

    View view;
    target.csl_photo_background = Utils.findRequiredViewAsType(source, R.id.csl_photo_background, "field 'csl_photo_background'", ConstraintLayout.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.iv_portrait_origin_photo = Utils.findRequiredViewAsType(source, R.id.iv_portrait_origin_photo, "field 'iv_portrait_origin_photo'", ImageView.class);
    target.csl_edit_alp = Utils.findRequiredViewAsType(source, R.id.csl_edit_alp, "field 'csl_edit_alp'", ConstraintLayout.class);
    target.rc_background = Utils.findRequiredViewAsType(source, R.id.rc_background, "field 'rc_background'", RecyclerView.class);
    target.rc_background_type = Utils.findRequiredViewAsType(source, R.id.rc_background_type, "field 'rc_background_type'", RecyclerView.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    // This view is looked up as a TextView, so the activity field must accept that type or the
    // cast throws.
    target.iv_edit_marker = Utils.findRequiredViewAsType(source, R.id.iv_edit_marker, "field 'iv_edit_marker'", TextView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    // A debounced listener ignores further taps until a re-enable task on the main thread has run,
    // so a quick double tap calls onViewClicked once.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    iv_edit_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_export, "method 'onViewClicked'");
    iv_edit_export_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields are nulled makes any second unbind call throw.
    PhotoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csl_photo_background = null;
    target.iv_portrait = null;
    target.iv_portrait_origin_photo = null;
    target.csl_edit_alp = null;
    target.rc_background = null;
    target.rc_background_type = null;
    target.ll_filter_tip = null;
    target.tv_filter_tip = null;
    target.iv_edit_marker = null;
    target.iv_water = null;

    // Both listeners capture the activity, so they are removed before the view references are
    // dropped.
    iv_edit_back_view.setOnClickListener(null);
    iv_edit_back_view = null;
    iv_edit_export_view.setOnClickListener(null);
    iv_edit_export_view = null;
  }
}
