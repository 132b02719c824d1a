/*
 * Binds ImageDetailActivity's pager and page-number text, and forwards clicks on the back icon to
 * onViewClicked through a debouncing listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  public ImageDetailActivity target;

  public View iv_edit_back_view;

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.vp_detail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vp_detail'", ViewPager.class);
    target.tv_page_num = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tv_page_num'", TextView.class);
    // The back view lives only in this binding, not in the activity, which lets unbind find it
    // again and clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    iv_edit_back_view = view;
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
    // Calling unbind a second time throws. Otherwise both activity fields are nulled and the back
    // listener removed, so no view keeps a path to the activity.
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_detail = null;
    target.tv_page_num = null;

    iv_edit_back_view.setOnClickListener(null);
    iv_edit_back_view = null;
  }
}
