/*
 * Connects a CropActivity to its inflated views. The constructor looks up each required view by
 * id, stores it in the activity's fields and routes taps on four views to onViewClicked; unbind
 * later undoes this. The four clickable views are also kept in this object, because two of them
 * have no activity field and unbind needs every one of them to clear its listener. unbind may run
 * at most once after construction.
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

import com.vr9.cv62.tvl.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  public CropActivity target;

  /**
   * These clickable views are held here only so unbind can detach their listeners.
   */
  public View csl_crop_guide_one_view;

  public View csl_crop_guide_two_view;

  public View tv_result_back_view;

  public View iv_result_make_view;

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    target.rc_crop = Utils.findRequiredViewAsType(source, R.id.rc_crop, "field 'rc_crop'", RecyclerView.class);
    target.rc_crop_guide = Utils.findRequiredViewAsType(source, R.id.rc_crop_guide, "field 'rc_crop_guide'", RecyclerView.class);
    target.iv_dialog_result_photo = Utils.findRequiredViewAsType(source, R.id.iv_dialog_result_photo, "field 'iv_dialog_result_photo'", ClipViewLayout.class);
    target.iv_crop_origin = Utils.findRequiredViewAsType(source, R.id.iv_crop_origin, "field 'iv_crop_origin'", ImageView.class);
    target.iv_crop_model = Utils.findRequiredViewAsType(source, R.id.iv_crop_model, "field 'iv_crop_model'", ImageView.class);
    // The view is looked up as a plain View first, so the same object can be cast into the field
    // and also be given a listener.
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one' and method 'onViewClicked'");
    target.csl_crop_guide_one = Utils.castView(view, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one'", ConstraintLayout.class);
    csl_crop_guide_one_view = view;
    // The debouncing listener ignores taps on any debounced view until a re-enable task posted to
    // the main thread has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two' and method 'onViewClicked'");
    target.csl_crop_guide_two = Utils.castView(view, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two'", ConstraintLayout.class);
    csl_crop_guide_two_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_scale_point = Utils.findRequiredViewAsType(source, R.id.iv_scale_point, "field 'iv_scale_point'", ImageView.class);
    target.csl_crop_toast = Utils.findRequiredViewAsType(source, R.id.csl_crop_toast, "field 'csl_crop_toast'", ConstraintLayout.class);
    target.rc_type = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rc_type'", RecyclerView.class);
    target.rc_type_guide = Utils.findRequiredViewAsType(source, R.id.rc_type_guide, "field 'rc_type_guide'", RecyclerView.class);
    target.iv_finger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'iv_finger'", ImageView.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // Only the click is bound here. The activity keeps no field for this view, so the reference
    // lives only in tv_result_back_view.
    view = Utils.findRequiredView(source, R.id.tv_result_back, "method 'onViewClicked'");
    tv_result_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_result_make, "method 'onViewClicked'");
    iv_result_make_view = view;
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
    // Copying target to a local and clearing this.target first makes a second unbind call throw
    // instead of nulling the fields again.
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields read null, so any code that touches them later must
    // expect that.
    target.rc_crop = null;
    target.rc_crop_guide = null;
    target.iv_dialog_result_photo = null;
    target.iv_crop_origin = null;
    target.iv_crop_model = null;
    target.csl_crop_guide_one = null;
    target.csl_crop_guide_two = null;
    target.iv_scale_point = null;
    target.csl_crop_toast = null;
    target.rc_type = null;
    target.rc_type_guide = null;
    target.iv_finger = null;
    target.ll_filter_tip = null;
    target.tv_filter_tip = null;
    target.ll_top = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    csl_crop_guide_one_view.setOnClickListener(null);
    csl_crop_guide_one_view = null;
    csl_crop_guide_two_view.setOnClickListener(null);
    csl_crop_guide_two_view = null;
    tv_result_back_view.setOnClickListener(null);
    tv_result_back_view = null;
    iv_result_make_view.setOnClickListener(null);
    iv_result_make_view = null;
  }
}
