/*
 * Fills DownloadActivity's five view fields and routes clicks on five more views to onViewClicked
 * through debouncing listeners; unbind reverses both and may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DownloadActivity_ViewBinding implements Unbinder {
  public DownloadActivity target;

  /**
   * The five click targets, kept so unbind can remove their listeners.
   */
  public View[] clickViews;

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    target.csl_download_photo = Utils.findRequiredViewAsType(source, R.id.csl_download_photo, "field 'csl_download_photo'", ConstraintLayout.class);
    target.iv_download_photo = Utils.findRequiredViewAsType(source, R.id.iv_download_photo, "field 'iv_download_photo'", ImageView.class);
    target.iv_download_water = Utils.findRequiredViewAsType(source, R.id.iv_download_water, "field 'iv_download_water'", ImageView.class);
    target.tv_download_title = Utils.findRequiredViewAsType(source, R.id.tv_download_title, "field 'tv_download_title'", TextView.class);
    target.tv_download_info = Utils.findRequiredViewAsType(source, R.id.tv_download_info, "field 'tv_download_info'", TextView.class);
    // The order here only fixes the slots in clickViews; onViewClicked tells the views apart by
    // getId, so a new button needs its id here and a case there.
    int[] ids = {R.id.iv_download_back, R.id.tv_download_done, R.id.tv_download_save, R.id.tv_download_remake, R.id.tv_download_home};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // All five share one handler; onViewClicked runs only after the debouncing base class
      // accepts the click.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared; a second unbind
    // throws.
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csl_download_photo = null;
    target.iv_download_photo = null;
    target.iv_download_water = null;
    target.tv_download_title = null;
    target.tv_download_info = null;

    // Every click view loses its listener, so a click after unbind cannot reach the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
