/*
 * Connects a SettingActivity to its layout. The constructor looks up each required view under a
 * source view and stores nine of them in the activity's fields. It gives six views debounced click
 * listeners, and all six forward to the activity's single onClick(View). Those six views are also
 * kept here, so unbind can null the activity's fields, detach the listeners and drop its own
 * references. unbind may be called only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected and rejected.
   */
  private SettingActivity target;

  /**
   * This field and the next five View fields hold the clickable views. They are kept only so
   * unbind can remove their listeners; views that only fill a field are not kept here.
   */
  private View view7f0b00e3;

  private View view7f0b00e4;

  private View view7f0b00e5;

  private View view7f0b0123;

  private View view7f0b00e1;

  private View view7f0b0100;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The lookup root is the window decor view, so the activity's content view must already be set
    // before binding, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call target.onClick.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws an IllegalStateException naming this description if the id is
    // absent under source, and castView fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'mChangePassword' and method 'onClick'");
    target.mChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'mChangePassword'", TextView.class);
    view7f0b00e5 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so only the activity's field refers to them and this binding
    // keeps no copy.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLogin'", TextView.class);
    target.ivBB = Utils.findRequiredViewAsType(source, R.id.iv_bb, "field 'ivBB'", ImageView.class);
    target.ivBB2 = Utils.findRequiredViewAsType(source, R.id.iv_bb2, "field 'ivBB2'", ImageView.class);
    target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'mCache'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.swt_btn, "field 'mSwitchBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_change_account, "field 'mChangeAccount' and method 'onClick'");
    target.mChangeAccount = Utils.castView(view, R.id.tv_change_account, "field 'mChangeAccount'", TextView.class);
    view7f0b00e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uniapp_version, "field 'mUniAppVersion' and method 'onClick'");
    target.mUniAppVersion = Utils.castView(view, R.id.tv_uniapp_version, "field 'mUniAppVersion'", TextView.class);
    view7f0b0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back, rl_clear and tv_update have a handler but no activity field, so these View fields
    // are the only references this binding holds to them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0b00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    view7f0b0100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    view7f0b00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangePassword = null;
    target.mLogin = null;
    target.ivBB = null;
    target.ivBB2 = null;
    target.mCache = null;
    target.mVersion = null;
    target.mSwitchBtn = null;
    target.mChangeAccount = null;
    target.mUniAppVersion = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target.
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
    view7f0b00e4.setOnClickListener(null);
    view7f0b00e4 = null;
    view7f0b0123.setOnClickListener(null);
    view7f0b0123 = null;
    view7f0b00e1.setOnClickListener(null);
    view7f0b00e1 = null;
    view7f0b0100.setOnClickListener(null);
    view7f0b0100 = null;
    view7f0b00e3.setOnClickListener(null);
    view7f0b00e3 = null;
  }
}
