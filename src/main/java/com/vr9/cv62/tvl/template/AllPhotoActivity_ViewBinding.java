/*
 * Binds AllPhotoActivity's views by id and routes clicks from tv_camera, iv_all_cancel,
 * tv_get_title and cl_mid to onViewClicked. The constructor fills the target's fields, failing if
 * a required view is absent, and keeps each clickable view so unbind can clear its listener.
 * unbind nulls every field and may run only once.
 */
package com.vr9.cv62.tvl.template;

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

public class AllPhotoActivity_ViewBinding implements Unbinder {
  private AllPhotoActivity target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners.
   */
  private View viewTvCamera;

  private View viewIvAllCancel;

  private View viewTvGetTitle;

  private View viewClMid;

  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onViewClicked'");
    target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", ConstraintLayout.class);
    viewTvCamera = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked applies its own 600
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_cancel, "field 'iv_all_cancel' and method 'onViewClicked'");
    target.iv_all_cancel = Utils.castView(view, R.id.iv_all_cancel, "field 'iv_all_cancel'", ImageView.class);
    viewIvAllCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.cl_screen = Utils.findRequiredViewAsType(source, R.id.cl_screen, "field 'cl_screen'", ConstraintLayout.class);
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    viewTvGetTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
    target.tv_sky_tips = Utils.findRequiredViewAsType(source, R.id.tv_sky_tips, "field 'tv_sky_tips'", TextView.class);
    // cl_mid has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.cl_mid, "method 'onViewClicked'");
    viewClMid = view;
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
    AllPhotoActivity target = this.target;
    // Once target has been nulled, a second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_camera = null;
    target.iv_all_cancel = null;
    target.cl_top = null;
    target.cl_screen = null;
    target.rc_all_photo = null;
    target.tv_get_title = null;
    target.cl_photo_test = null;
    target.tv_sky_tips = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
    viewIvAllCancel.setOnClickListener(null);
    viewIvAllCancel = null;
    viewTvGetTitle.setOnClickListener(null);
    viewTvGetTitle = null;
    viewClMid.setOnClickListener(null);
    viewClMid = null;
  }
}
