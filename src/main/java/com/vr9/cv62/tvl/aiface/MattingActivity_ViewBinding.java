/*
 * Binds MattingActivity's views by id and connects four views to the activity's onViewClicked
 * through debouncing listeners: save, the colour tab, the image tab and back. The constructor
 * throws if any id is missing or of the wrong type, so the layout must provide all of them. unbind
 * clears every activity field, detaches the four listeners and nulls target. A second unbind call
 * therefore throws.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MattingActivity_ViewBinding implements Unbinder {
  public MattingActivity target;

  /**
   * Views kept only so unbind can detach their listeners; iv_back has no activity field, so
   * ivBackView is its only reference.
   */
  public View ivBackView;

  public View tvSaveView;

  public View tvColorView;

  public View tvImageView;

  @UiThread
  public MattingActivity_ViewBinding(final MattingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view of another type throws, naming the field in the
    // message.
    target.cl_matting = Utils.findRequiredViewAsType(source, R.id.cl_matting, "field 'cl_matting'", ConstraintLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_matting = Utils.findRequiredViewAsType(source, R.id.iv_matting, "field 'iv_matting'", ImageView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    // One lookup serves both the tv_save field and the click listener, and the same view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    // Each listener forwards to onViewClicked, which tells the views apart by id; the debouncing
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tv_color' and method 'onViewClicked'");
    target.tv_color = Utils.castView(view, R.id.tv_color, "field 'tv_color'", TextView.class);
    tvColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tv_image' and method 'onViewClicked'");
    target.tv_image = Utils.castView(view, R.id.tv_image, "field 'tv_image'", TextView.class);
    tvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rc_color = Utils.findRequiredViewAsType(source, R.id.rc_color, "field 'rc_color'", RecyclerView.class);
    target.rc_image = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rc_image'", RecyclerView.class);
    // Method-only binding: iv_back gets a listener but sets no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MattingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind fails at the check above.
    this.target = null;

    target.cl_matting = null;
    target.iv_bg = null;
    target.iv_matting = null;
    target.tv_water = null;
    target.tv_save = null;
    target.tv_color = null;
    target.tv_image = null;
    target.rc_color = null;
    target.rc_image = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvColorView.setOnClickListener(null);
    tvColorView = null;
    tvImageView.setOnClickListener(null);
    tvImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
