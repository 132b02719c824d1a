/*
 * Binds FirstActivity's start text and three images, making the start text the click target for
 * onViewClicked; unbind nulls the four fields and detaches that listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  public FirstActivity target;

  public View startView;

  @UiThread
  public FirstActivity_ViewBinding(final FirstActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_start field and the click handler, so the text view and
    // startView are the same object.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClicked'");
    // castView checks that the view is a TextView and fails with the field description if it
    // isn't.
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_first_bg = Utils.findRequiredViewAsType(source, R.id.iv_first_bg, "field 'iv_first_bg'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_first_picture = Utils.findRequiredViewAsType(source, R.id.iv_first_picture, "field 'iv_first_picture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing this.target, so the fields can still be nulled; calling
    // unbind twice throws.
    FirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start = null;
    target.iv_first_bg = null;
    target.iv_bg = null;
    target.iv_first_picture = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
