/*
 * Connects ForgetPasswordCodeActivity's four view fields to the views with matching ids and clears
 * them again, following Butter Knife's Unbinder contract.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class ForgetPasswordCodeActivity_ViewBinding implements Unbinder {
  private ForgetPasswordCodeActivity target;

  public ForgetPasswordCodeActivity_ViewBinding(ForgetPasswordCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordCodeActivity_ViewBinding(ForgetPasswordCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mETCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mETCode'", XEditText.class);
    target.mBTNNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBTNNext'", TextView.class);
    target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'mBtnCode'", TextView.class);
    target.mHidePhone = Utils.findRequiredViewAsType(source, R.id.tv_hide_phone, "field 'mHidePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordCodeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each view field is nulled so the activity no
    // longer holds those views.
    this.target = null;

    target.mETCode = null;
    target.mBTNNext = null;
    target.mBtnCode = null;
    target.mHidePhone = null;
  }
}
