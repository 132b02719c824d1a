/*
 * Connects AboutActivity's bound fields and its single click handler to views found under the
 * source view, and undoes this in unbind. The constructor looks up each required view by id and
 * casts it to its field's type. For the six clickable ids, it also keeps the view in a field here
 * and attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind works once: it
 * drops the target reference, nulls every view field on the activity, then clears the listeners
 * through the kept views.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  /**
   * Kept here because unbind nulls the activity's own fields before it detaches the listeners.
   */
  public View aboutUpdateView;
  public View settingScoreView;
  public View settingInvitedView;
  public View testGoogleView;
  public View aboutNoticeView;
  public View aboutBackView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different type makes the lookup fail. The quoted text names the
    // field in that error.
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.tv_about_score_en = Utils.findRequiredViewAsType(source, R.id.tv_about_score_en, "field 'tv_about_score_en'", TextView.class);
    target.tv_about_invited_en = Utils.findRequiredViewAsType(source, R.id.tv_about_invited_en, "field 'tv_about_invited_en'", TextView.class);
    target.tv_update_en = Utils.findRequiredViewAsType(source, R.id.tv_update_en, "field 'tv_update_en'", TextView.class);
    target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // For each clickable id, the view is fetched once, cast into the activity field and also
    // stored here for unbind. The description names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_about_update, "field 'rl_about_update' and method 'onViewClicked'");
    target.rl_about_update = Utils.castView(view, R.id.rl_about_update, "field 'rl_about_update'", RelativeLayout.class);
    aboutUpdateView = view;
    // The debouncing listener suppresses rapid repeat clicks. This comes on top of the activity's
    // own navigating flag and its one-second update guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, which tells the rows apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "field 'rl_setting_score' and method 'onViewClicked'");
    target.rl_setting_score = Utils.castView(view, R.id.rl_setting_score, "field 'rl_setting_score'", RelativeLayout.class);
    settingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "field 'rl_setting_invited' and method 'onViewClicked'");
    target.rl_setting_invited = Utils.castView(view, R.id.rl_setting_invited, "field 'rl_setting_invited'", RelativeLayout.class);
    settingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "field 'rl_test_google' and method 'onViewClicked'");
    target.rl_test_google = Utils.castView(view, R.id.rl_test_google, "field 'rl_test_google'", RelativeLayout.class);
    testGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "field 'rl_about_notice' and method 'onViewClicked'");
    target.rl_about_notice = Utils.castView(view, R.id.rl_about_notice, "field 'rl_about_notice'", RelativeLayout.class);
    aboutNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about_back, "field 'iv_about_back' and method 'onViewClicked'");
    target.iv_about_back = Utils.castView(view, R.id.iv_about_back, "field 'iv_about_back'", ImageView.class);
    aboutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two images have no click handler, so no view reference is kept for them.
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's methods must not touch these fields, since each one is now null.
    target.tv_about_version = null;
    target.tv_about_score_en = null;
    target.tv_about_invited_en = null;
    target.tv_update_en = null;
    target.tv_about_title_en = null;
    target.ll_top = null;
    target.rl_about_update = null;
    target.rl_setting_score = null;
    target.rl_setting_invited = null;
    target.rl_test_google = null;
    target.rl_about_notice = null;
    target.iv_about_back = null;
    target.iv_point = null;
    target.iv_new_update = null;

    // Listeners are removed through the stored views, because the activity's copies were nulled
    // just above.
    aboutUpdateView.setOnClickListener(null);
    aboutUpdateView = null;
    settingScoreView.setOnClickListener(null);
    settingScoreView = null;
    settingInvitedView.setOnClickListener(null);
    settingInvitedView = null;
    testGoogleView.setOnClickListener(null);
    testGoogleView = null;
    aboutNoticeView.setOnClickListener(null);
    aboutNoticeView = null;
    aboutBackView.setOnClickListener(null);
    aboutBackView = null;
  }
}
