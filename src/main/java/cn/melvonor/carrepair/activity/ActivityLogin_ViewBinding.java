/*
 * Connects the eleven view fields of ActivityLogin to views in its layout and later lets them go.
 * The constructor looks up each view by id and casts it to the field's type. unbind sets every
 * field back to null so the activity stops holding the views. Binding must happen before any of
 * these fields are used, and unbind may be called only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ActivityLogin target;

  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Searches from the window's decor view, so the activity's layout must already be set or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in the message. The layout therefore has to contain all eleven ids.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mButton'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mCode'", EditText.class);
    target.mProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocol'", TextView.class);
    target.mPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mPolicy'", TextView.class);
    target.mRememberPwd = Utils.findRequiredViewAsType(source, R.id.ck_remember, "field 'mRememberPwd'", CheckBox.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.l_spinner, "field 'spinner'", Spinner.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.tv_register_account, "field 'mRegister'", TextView.class);
    target.mPwdShow = Utils.findRequiredViewAsType(source, R.id.tv_icon_pwd_show, "field 'mPwdShow'", ImageView.class);
    target.mForgetPWD = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mForgetPWD'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // this.target is cleared before the fields, so a second call fails at this check instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mCode = null;
    target.mProtocol = null;
    target.mPolicy = null;
    target.mRememberPwd = null;
    target.spinner = null;
    target.mRegister = null;
    target.mPwdShow = null;
    target.mForgetPWD = null;
  }
}
