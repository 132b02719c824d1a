/*
 * Binds HistoryActivity's swipe list and empty-history text, and sends clicks on the close icon to
 * onViewClicked through a debouncing listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  public View iv_size_close_view;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rc_history = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rc_history'", SwipeRecyclerView.class);
    target.tv_no_history = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tv_no_history'", TextView.class);
    // The close view is kept only in the binding, not in the activity, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_size_close, "method 'onViewClicked'");
    iv_size_close_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Otherwise the two activity fields are nulled and the close listener
    // removed, so the binding no longer holds the activity's views.
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_history = null;
    target.tv_no_history = null;

    iv_size_close_view.setOnClickListener(null);
    iv_size_close_view = null;
  }
}
