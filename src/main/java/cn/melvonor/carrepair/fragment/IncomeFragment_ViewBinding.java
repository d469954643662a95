/*
 * Binds seventeen views of the income-entry layout into IncomeFragment fields. They include inputs
 * for plate, remark, name and phone, a radio group with two buttons, a keyboard view, an image
 * list and the containers around them. No click handlers are attached here, so unbind only nulls
 * fields. Any handling of these views, such as the scan image, must be set up by the fragment
 * itself.
 */
package cn.melvonor.carrepair.fragment;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  /**
   * Must run on the UI thread with the inflated root. Every lookup is required, so a layout
   * missing any of these ids throws IllegalStateException naming the missing field.
   */
  @UiThread
  public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
    this.target = target;

    target.mLLCarNone = Utils.findRequiredViewAsType(source, R.id.ll_car_none, "field 'mLLCarNone'", LinearLayout.class);
    target.mLLRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLLRemark'", LinearLayout.class);
    // The two radio buttons are looked up from the whole source tree, not through the group. They
    // must be somewhere in the layout, but the binding itself does not require them to be children
    // of the group.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_money, "field 'mRadioGroup'", RadioGroup.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSave'", TextView.class);
    target.mPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'mPlate'", XEditText.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_in, "field 'mMoney'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", KeyboardView.class);
    // Bound as a TextView. An EditText at this id still passes the type check because EditText
    // extends TextView.
    target.mMan = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'mMan'", TextView.class);
    target.mPicOut = Utils.findRequiredViewAsType(source, R.id.recycler_out, "field 'mPicOut'", RecyclerView.class);
    target.mGold = Utils.findRequiredViewAsType(source, R.id.radio_e1, "field 'mGold'", RadioButton.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.radio_e2, "field 'mOther'", RadioButton.class);
    target.mScanplate = Utils.findRequiredViewAsType(source, R.id.iv_camera_scan, "field 'mScanplate'", ImageView.class);
    target.mLLName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLLName'", LinearLayout.class);
    target.mLLPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLLPhone'", LinearLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.meet_phone, "field 'mPhone'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.meet_name, "field 'mName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are cleared. Nothing here detaches listeners, because the
    // constructor attached none.
    target.mLLCarNone = null;
    target.mLLRemark = null;
    target.mRadioGroup = null;
    target.mSave = null;
    target.mPlate = null;
    target.mMoney = null;
    target.mRemark = null;
    target.mKeyboardView = null;
    target.mMan = null;
    target.mPicOut = null;
    target.mGold = null;
    target.mOther = null;
    target.mScanplate = null;
    target.mLLName = null;
    target.mLLPhone = null;
    target.mPhone = null;
    target.mName = null;
  }
}
