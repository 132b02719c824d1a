/*
 * Binds WaterSaveActivity's close image, auto-scrolling photo list and "get pro" text from the
 * inflated layout. The two clickable views send their clicks to the activity's one onViewClicked
 * through debouncing listeners. unbind clears the fields again and detaches both listeners.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;

public class WaterSaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null so that a second unbind
   * throws.
   */
  public WaterSaveActivity target;

  /**
   * Kept only so unbind can still reach the view and remove its listener after the activity's
   * field is nulled.
   */
  public View ivCloseView;

  public View tvGetProView;

  @UiThread
  public WaterSaveActivity_ViewBinding(final WaterSaveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.iv_close is missing from the layout; the description string becomes part of
    // that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding to
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo list gets no click listener, so no raw view is stored for it.
    target.rc_dialog_photo = Utils.findRequiredViewAsType(source, R.id.rc_dialog_photo, "field 'rc_dialog_photo'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_pro, "field 'tv_get_pro' and method 'onViewClicked'");
    target.tv_get_pro = Utils.castView(view, R.id.tv_get_pro, "field 'tv_get_pro'", TextView.class);
    tvGetProView = view;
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
    WaterSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call fails at the check above.
    this.target = null;

    target.iv_close = null;
    target.rc_dialog_photo = null;
    target.tv_get_pro = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvGetProView.setOnClickListener(null);
    tvGetProView = null;
  }
}
