/*
 * Binds PhotoDetailActivity's views from a source view and wires three of them to the activity's
 * onViewClicked. The constructor looks up each required id, stores typed views in the activity's
 * fields, and attaches debouncing click listeners to the two layout buttons and the back button.
 * unbind reverses this by clearing the activity fields and detaching the listeners. It may run
 * only once: the first call nulls target, so a second call throws.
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

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  public PhotoDetailActivity target;

  /**
   * Kept only so unbind can detach the listener; iv_edit_back has no field on the activity, so
   * this is its only reference.
   */
  public View iv_edit_back_view;

  public View iv_paiban_view;

  public View iv_print_paiban_view;

  @UiThread
  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the member in that error.
    target.iv_photo_detail = Utils.findRequiredViewAsType(source, R.id.iv_photo_detail, "field 'iv_photo_detail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_paiban, "field 'iv_paiban' and method 'onViewClicked'");
    target.iv_paiban = Utils.castView(view, R.id.iv_paiban, "field 'iv_paiban'", ImageView.class);
    iv_paiban_view = view;
    // The debouncing listener ignores a rapid repeat click; every wired view forwards to the same
    // onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_print_paiban, "field 'iv_print_paiban' and method 'onViewClicked'");
    target.iv_print_paiban = Utils.castView(view, R.id.iv_print_paiban, "field 'iv_print_paiban'", ImageView.class);
    iv_print_paiban_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_edit_title = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'tv_edit_title'", TextView.class);
    // Method-only binding: the view is looked up and given a listener, but no activity field is
    // set.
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
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the null check above.
    this.target = null;

    target.iv_photo_detail = null;
    target.iv_paiban = null;
    target.iv_print_paiban = null;
    target.tv_edit_title = null;

    // Removing the listeners stops the views from calling into the activity after it is unbound.
    iv_edit_back_view.setOnClickListener(null);
    iv_edit_back_view = null;
    iv_paiban_view.setOnClickListener(null);
    iv_paiban_view = null;
    iv_print_paiban_view.setOnClickListener(null);
    iv_print_paiban_view = null;
  }
}
