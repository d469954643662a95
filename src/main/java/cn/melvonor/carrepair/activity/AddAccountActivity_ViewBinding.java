/*
 * Looks up the five views of AddAccountActivity's layout, stores them in its fields, and clears
 * them again in unbind().
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // With no root view given, lookups start from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mButton'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mCode'", EditText.class);
    target.mPwdShow = Utils.findRequiredViewAsType(source, R.id.tv_icon_pwd_show, "field 'mPwdShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // A binding can be cleared only once; a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mCode = null;
    target.mPwdShow = null;
  }
}
