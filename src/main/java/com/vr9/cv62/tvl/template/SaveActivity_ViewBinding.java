/*
 * Connects SaveActivity to its layout. The constructor looks up the two image views and puts them
 * in the activity's fields, then hooks the back and done views to onViewClicked through debouncing
 * listeners. unbind undoes each of these steps and may run only once, because a second call
 * throws.
 */
package com.vr9.cv62.tvl.template;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * ButterKnife binding for the template SaveActivity; both buttons forward to onViewClicked.
 */
public class SaveActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private SaveActivity target;

  private View viewIvSaveBack;

  private View viewTvSaveDone;

  @UiThread
  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up as soon as the screen opens.
    target.iv_save_top = Utils.findRequiredViewAsType(source, R.id.iv_save_top, "field 'iv_save_top'", ImageView.class);
    target.iv_save_picture = Utils.findRequiredViewAsType(source, R.id.iv_save_picture, "field 'iv_save_picture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_save_back, "method 'onViewClicked'");
    viewIvSaveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_done, "method 'onViewClicked'");
    viewTvSaveDone = view;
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
    SaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_save_top = null;
    target.iv_save_picture = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewIvSaveBack.setOnClickListener(null);
    viewIvSaveBack = null;
    viewTvSaveDone.setOnClickListener(null);
    viewTvSaveDone = null;
  }
}
