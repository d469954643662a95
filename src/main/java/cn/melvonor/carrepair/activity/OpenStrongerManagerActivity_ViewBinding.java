/*
 * Binds the password field and the submit text view from a view tree to mPwd and mSubmit. A
 * debouncing listener on the submit view forwards taps to the activity's onClick. The submit view
 * is kept so unbind can detach that listener. unbind also nulls both activity fields and throws
 * IllegalStateException if called again.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class OpenStrongerManagerActivity_ViewBinding implements Unbinder {
  private OpenStrongerManagerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit view.
   */
  private View submitView;

  public OpenStrongerManagerActivity_ViewBinding(OpenStrongerManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenStrongerManagerActivity_ViewBinding(final OpenStrongerManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // Taps that arrive in quick succession are filtered out, so a fast double tap sends one open
    // or close request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenStrongerManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails the null check instead of touching
    // the views again.
    this.target = null;

    target.mPwd = null;
    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
