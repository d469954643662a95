/*
 * Binds MemberPackageFragment's submit text view and its phone-or-car input from an inflated view,
 * and unbind clears both fields so the fragment stops holding those views.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class MemberPackageFragment_ViewBinding implements Unbinder {
  private MemberPackageFragment target;

  @UiThread
  public MemberPackageFragment_ViewBinding(MemberPackageFragment target, View source) {
    this.target = target;

    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mPhoneOrNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_or_car, "field 'mPhoneOrNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPackageFragment target = this.target;
    // Only one unbind is allowed per binding, because target is set to null on the first call and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmit = null;
    target.mPhoneOrNumber = null;
  }
}
