/*
 * Fills CameraTActivity's fields from the inflated layout in one pass. It first casts and assigns
 * eight views that take no clicks. It then assigns six clickable views, stores each one in a
 * private field and gives it a debouncing listener that forwards to onViewClicked. A missing or
 * wrongly typed id throws during this pass. unbind nulls every field it set, detaches all six
 * listeners and throws if called twice. A new clickable view needs three things: a stored-view
 * field, a listener here and a matching detach in unbind.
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

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.R;

/**
 * Binds CameraTActivity's preview, template images, buttons and bottom panels. Six views send
 * clicks to one onViewClicked, which tells them apart by view id.
 */
public class CameraTActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect a second call.
   */
  private CameraTActivity target;
  /**
   * The six View fields exist only so unbind can still reach the views after the activity's fields
   * are nulled.
   */
  private View ivCameraFlashView;
  private View ivCameraFlipView;
  private View ivCameraTakeView;
  private View ivCameraTakeOverView;
  private View ivCancelView;
  private View tvRestartView;

  @UiThread
  public CameraTActivity_ViewBinding(final CameraTActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each value is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // Looks up and casts in one step; throws an exception naming 'mPreviewLayout' if
    // layout_camera_preview is missing or is not a CameraMeasureFrameLayout.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
    target.iv_face_t = Utils.findRequiredViewAsType(source, R.id.iv_face_t, "field 'iv_face_t'", ImageView.class);
    target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
    target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
    target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.iv_test_mb = Utils.findRequiredViewAsType(source, R.id.iv_test_mb, "field 'iv_test_mb'", ImageView.class);
    // Clickable views are found untyped first, then cast, so the plain View can also be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'iv_camera_flash' and method 'onViewClicked'");
    target.iv_camera_flash = Utils.castView(view, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
    ivCameraFlashView = view;
    // Each listener captures the final target and drops rapid repeat taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flip, "field 'iv_camera_flip' and method 'onViewClicked'");
    target.iv_camera_flip = Utils.castView(view, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
    ivCameraFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The take and take-over buttons share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "field 'iv_camera_take' and method 'onViewClicked'");
    target.iv_camera_take = Utils.castView(view, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
    ivCameraTakeView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    tvRestartView = view;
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
    CameraTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    // Releases the activity's references to its views; any later use of these fields fails with a
    // NullPointerException.
    target.mPreviewLayout = null;
    target.iv_face_t = null;
    target.csl_bottom_gone = null;
    target.csl_bottom_over = null;
    target.csl_photo_crop = null;
    target.iv_screen = null;
    target.iv_test = null;
    target.iv_test_mb = null;
    target.iv_camera_flash = null;
    target.iv_camera_flip = null;
    target.iv_camera_take = null;
    target.iv_camera_take_over = null;
    target.iv_cancel = null;
    target.tv_restart = null;

    // Detaching stops each view holding a callback that refers to the activity.
    ivCameraFlashView.setOnClickListener(null);
    ivCameraFlashView = null;
    ivCameraFlipView.setOnClickListener(null);
    ivCameraFlipView = null;
    ivCameraTakeView.setOnClickListener(null);
    ivCameraTakeView = null;
    ivCameraTakeOverView.setOnClickListener(null);
    ivCameraTakeOverView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
  }
}
