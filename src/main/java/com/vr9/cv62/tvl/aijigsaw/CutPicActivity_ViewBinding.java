/*
 * Binds the views of a CutPicActivity layout to the activity's fields, and later releases them.
 * The constructor looks up each required view by id under the given root view and assigns it to
 * the matching field. The field name is passed along so a missing or mistyped view gives a clear
 * error. unbind may be called once afterwards and sets the same fields back to null.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.CropFrameView;
import com.vr9.cv62.tvl.aijigsaw.view.CutPicToolView;
import com.yalantis.ucrop.view.UCropView;

public class CutPicActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null after it, which is how a second unbind call is detected.
   */
  public CutPicActivity target;

  @UiThread
  public CutPicActivity_ViewBinding(CutPicActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view cannot be
    // cast to the stated class, so the layout must hold all ten views.
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
    target.cropFrameView = Utils.findRequiredViewAsType(source, R.id.view_crop_frame, "field 'cropFrameView'", CropFrameView.class);
    target.tool_view = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'tool_view'", CutPicToolView.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_make = Utils.findRequiredViewAsType(source, R.id.iv_make, "field 'iv_make'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.mUCropView = null;
    target.cropFrameView = null;
    target.tool_view = null;
    target.ban_click = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_tips = null;
    target.iv_back = null;
    target.iv_make = null;
  }
}
