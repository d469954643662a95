/*
 * Looks up the account field, shop number field and next button of ForgetPasswordActivity in the
 * given root view and assigns them to its fields. unbind nulls the same three fields and throws if
 * called again.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view is not the expected type.
    target.mETAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mETAccount'", XEditText.class);
    target.mETNumbers = Utils.findRequiredViewAsType(source, R.id.edit_account_numbers, "field 'mETNumbers'", XEditText.class);
    target.mBTNNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBTNNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETAccount = null;
    target.mETNumbers = null;
    target.mBTNNext = null;
  }
}
