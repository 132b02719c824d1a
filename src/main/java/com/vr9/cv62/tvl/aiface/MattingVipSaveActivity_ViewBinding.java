/*
 * Binds MattingVipSaveActivity's six views to its fields and sends clicks on close, gallery and
 * share to onViewClicked through debouncing listeners. Those three views are also held here so
 * unbind can detach them. Construction throws if any id is missing or holds a view of another
 * type. unbind may run once, after which both the activity's fields and this object's references
 * are null.
 */
package com.vr9.cv62.tvl.aiface;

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

public class MattingVipSaveActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null and refuses to run when it already is
   * null.
   */
  public MattingVipSaveActivity target;

  public View ivCloseView;

  public View tvGoPicturesView;

  public View tvGoShareView;

  @UiThread
  public MattingVipSaveActivity_ViewBinding(final MattingVipSaveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up: the photo, its cl_bg container and iv_bg_tm get no listener, so no reference
    // to them is stored here.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_pictures, "field 'tv_go_pictures' and method 'onViewClicked'");
    target.tv_go_pictures = Utils.castView(view, R.id.tv_go_pictures, "field 'tv_go_pictures'", TextView.class);
    tvGoPicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_share, "field 'tv_go_share' and method 'onViewClicked'");
    target.tv_go_share = Utils.castView(view, R.id.tv_go_share, "field 'tv_go_share'", TextView.class);
    tvGoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg_tm = Utils.findRequiredViewAsType(source, R.id.iv_bg_tm, "field 'iv_bg_tm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MattingVipSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.iv_photo = null;
    target.cl_bg = null;
    target.tv_go_pictures = null;
    target.tv_go_share = null;
    target.iv_bg_tm = null;

    // Removing each listener stops views that outlive the binding from still forwarding clicks to
    // the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvGoPicturesView.setOnClickListener(null);
    tvGoPicturesView = null;
    tvGoShareView.setOnClickListener(null);
    tvGoShareView = null;
  }
}
