/*
 * Connects CutCameraActivity's layout to its fields. The constructor resolves the preview layout,
 * three containers, a test image and six clickable controls, and assigns each to the activity.
 * Every click goes through a debouncing listener to onViewClicked, which tells the controls apart
 * by the view passed in. The clickable views are also kept here so unbind can remove their
 * listeners. unbind clears the activity's fields and the listeners, and may run only once per
 * binding.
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

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.R;

public class CutCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  public CutCameraActivity target;

  public View ivCameraFlipView;

  public View ivCancelView;

  public View ivCameraTakeView;

  public View ivCameraFlashView;

  public View tvRestartView;

  public View ivCameraTakeOverView;

  /**
   * Views are looked up in the order below. A missing id throws with the description string in its
   * message, and castView throws when the view is not of the class named, so the activity's field
   * types must agree with the layout.
   */
  @UiThread
  public CutCameraActivity_ViewBinding(final CutCameraActivity target, View source) {
    this.target = target;

    View view;
    // The view at layout_camera_preview must be a CameraMeasureFrameLayout or a subclass of it; a
    // plain FrameLayout there makes this lookup throw.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_flip, "field 'iv_camera_flip' and method 'onViewClicked'");
    target.iv_camera_flip = Utils.castView(view, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
    ivCameraFlipView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a fast double tap on flip or shutter reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "field 'iv_camera_take' and method 'onViewClicked'");
    target.iv_camera_take = Utils.castView(view, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
    ivCameraTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'iv_camera_flash' and method 'onViewClicked'");
    target.iv_camera_flash = Utils.castView(view, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
    ivCameraFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only assigned, never clicked, so no reference to them is kept here and
    // unbind just sets the activity's fields to null.
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
    target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
    target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take_over, "field 'iv_camera_take_over' and method 'onViewClicked'");
    target.iv_camera_take_over = Utils.castView(view, R.id.iv_camera_take_over, "field 'iv_camera_take_over'", ImageView.class);
    ivCameraTakeOverView = view;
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
    CutCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a second unbind hits the check above and throws, rather
    // than calling setOnClickListener on references that are already null.
    this.target = null;

    target.mPreviewLayout = null;
    target.iv_camera_flip = null;
    target.iv_cancel = null;
    target.iv_camera_take = null;
    target.iv_camera_flash = null;
    target.iv_test = null;
    target.csl_photo_crop = null;
    target.csl_bottom_over = null;
    target.csl_bottom_gone = null;
    target.tv_restart = null;
    target.iv_camera_take_over = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity, so
    // views that live on no longer hold it or forward clicks to it.
    ivCameraFlipView.setOnClickListener(null);
    ivCameraFlipView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivCameraTakeView.setOnClickListener(null);
    ivCameraTakeView = null;
    ivCameraFlashView.setOnClickListener(null);
    ivCameraFlashView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    ivCameraTakeOverView.setOnClickListener(null);
    ivCameraTakeOverView = null;
  }
}
