/*
 * Binds MainActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up seventeen views by id and assigns them to the activity's fields, then wires
 * the three tab containers to onViewClicked through debouncing listeners. It keeps those three
 * views so that unbind can detach them. unbind nulls every field it set and removes the listeners,
 * and it can run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  public MainActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  public View beatsClickView;

  public View templateClickView;

  public View settingClickView;

  /**
   * Must run on the UI thread. The string passed to each lookup names the field or method in the
   * error raised when a required view is missing.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rbt_main_beats = Utils.findRequiredViewAsType(source, R.id.rbt_main_beats, "field 'rbt_main_beats'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.rbt_main_template = Utils.findRequiredViewAsType(source, R.id.rbt_main_template, "field 'rbt_main_template'", RadioButton.class);
    target.line_one = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'line_one'", TextView.class);
    target.line_two = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'line_two'", TextView.class);
    target.line_three = Utils.findRequiredViewAsType(source, R.id.line_three, "field 'line_three'", TextView.class);
    target.rl_save_tip = Utils.findRequiredViewAsType(source, R.id.rl_save_tip, "field 'rl_save_tip'", RelativeLayout.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.include_layout, "field 'tab_layout'", LinearLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // Debouncing listeners drop a click that arrives right after another, so a quick double tap
    // switches tabs once.
    view = Utils.findRequiredView(source, R.id.rl_main_beats, "method 'onViewClicked'");
    beatsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_template, "method 'onViewClicked'");
    templateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_beats = null;
    target.rbt_main_setting = null;
    target.rbt_main_template = null;
    target.line_one = null;
    target.line_two = null;
    target.line_three = null;
    target.rl_save_tip = null;
    target.tv_main_tip = null;
    target.csl_main = null;
    target.tab_layout = null;
    target.iv_point = null;
    target.ban_click = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.iv_top = null;
    target.iv_new_update = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    beatsClickView.setOnClickListener(null);
    beatsClickView = null;
    templateClickView.setOnClickListener(null);
    templateClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
  }
}
