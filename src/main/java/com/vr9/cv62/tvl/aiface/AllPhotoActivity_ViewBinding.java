/*
 * Wires AllPhotoActivity's layout into its fields and routes clicks. The constructor finds each
 * required view in the source tree, casts it and assigns it to the activity. For the four
 * clickable views it also attaches a debouncing listener that forwards to onViewClicked. Clickable
 * views are kept in this object's fields so that unbind can detach their listeners; views that
 * only fill a field are not kept. unbind may run once after construction and clears both the
 * activity's fields and these references.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AllPhotoActivity_ViewBinding implements Unbinder {
  public AllPhotoActivity target;

  public View ivAllCancelView;

  public View tvGetTitleView;

  public View tvCameraView;

  public View ivGetTitleView;

  /**
   * Each lookup throws an exception naming its description string when the id is missing from
   * source, and castView throws when the view is not of the class given. A layout without any of
   * these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_all_cancel, "field 'iv_all_cancel' and method 'onViewClicked'");
    target.iv_all_cancel = Utils.castView(view, R.id.iv_all_cancel, "field 'iv_all_cancel'", ImageView.class);
    ivAllCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    tvGetTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onViewClicked'");
    target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
    target.tv_sky_tips = Utils.findRequiredViewAsType(source, R.id.tv_sky_tips, "field 'tv_sky_tips'", TextView.class);
    // iv_get_title has a listener but no activity field, so this object's reference is the only
    // handle unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.iv_get_title, "method 'onViewClicked'");
    ivGetTitleView = view;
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
    AllPhotoActivity target = this.target;
    // Setting target to null before the rest means a second call hits this check and throws,
    // instead of calling setOnClickListener on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_all_cancel = null;
    target.rc_all_photo = null;
    target.tv_get_title = null;
    target.tv_camera = null;
    target.cl_photo_test = null;
    target.tv_sky_tips = null;

    ivAllCancelView.setOnClickListener(null);
    ivAllCancelView = null;
    tvGetTitleView.setOnClickListener(null);
    tvGetTitleView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    ivGetTitleView.setOnClickListener(null);
    ivGetTitleView = null;
  }
}
