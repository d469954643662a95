/*
 * Binds the views of the employee-add screen to the activity's fields, and later clears them.
 * Either constructor looks up every view by its layout id under a root view and assigns it to the
 * matching field of the target. The one-argument constructor uses the activity's window decor view
 * as that root. From construction until `unbind()`, the activity's fields hold these views.
 * `unbind()` can succeed only once per binding object, because it nulls the stored target, and a
 * second call throws.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ActivityEmployeeAdd_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until `unbind()`; null afterwards, which is how `unbind()` detects a
   * repeated call.
   */
  private ActivityEmployeeAdd target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below fail.
   */
  public ActivityEmployeeAdd_ViewBinding(ActivityEmployeeAdd target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the `source` hierarchy for the id and casts the result to the given
   * class. If the id is absent, it throws an exception whose message includes the quoted field
   * description. Lookups run in order, so a failure part way leaves earlier fields already
   * assigned on the target.
   */
  public ActivityEmployeeAdd_ViewBinding(ActivityEmployeeAdd target, View source) {
    this.target = target;

    // Fourteen `TextView`s, `tv_start1` through `tv_start14`, map one-to-one onto the numbered
    // fields; each id needs its own line because they are separate fields rather than an array.
    target.mTvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'mTvStart1'", TextView.class);
    target.mTvStart2 = Utils.findRequiredViewAsType(source, R.id.tv_start2, "field 'mTvStart2'", TextView.class);
    target.mTvStart3 = Utils.findRequiredViewAsType(source, R.id.tv_start3, "field 'mTvStart3'", TextView.class);
    target.mTvStart4 = Utils.findRequiredViewAsType(source, R.id.tv_start4, "field 'mTvStart4'", TextView.class);
    target.mTvStart5 = Utils.findRequiredViewAsType(source, R.id.tv_start5, "field 'mTvStart5'", TextView.class);
    target.mTvStart6 = Utils.findRequiredViewAsType(source, R.id.tv_start6, "field 'mTvStart6'", TextView.class);
    target.mTvStart7 = Utils.findRequiredViewAsType(source, R.id.tv_start7, "field 'mTvStart7'", TextView.class);
    target.mTvStart8 = Utils.findRequiredViewAsType(source, R.id.tv_start8, "field 'mTvStart8'", TextView.class);
    target.mTvStart9 = Utils.findRequiredViewAsType(source, R.id.tv_start9, "field 'mTvStart9'", TextView.class);
    target.mTvStart10 = Utils.findRequiredViewAsType(source, R.id.tv_start10, "field 'mTvStart10'", TextView.class);
    target.mTvStart11 = Utils.findRequiredViewAsType(source, R.id.tv_start11, "field 'mTvStart11'", TextView.class);
    target.mTvStart12 = Utils.findRequiredViewAsType(source, R.id.tv_start12, "field 'mTvStart12'", TextView.class);
    target.mTvStart13 = Utils.findRequiredViewAsType(source, R.id.tv_start13, "field 'mTvStart13'", TextView.class);
    target.mTvStart14 = Utils.findRequiredViewAsType(source, R.id.tv_start14, "field 'mTvStart14'", TextView.class);
    // The remaining lookups each pair one layout id with one field and its declared widget class.
    // A view whose class does not match the given type cannot be cast, so the layout and field
    // types must agree.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_employee_avatar, "field 'mAvatar'", QMUIRadiusImageView.class);
    target.mEmployeeName = Utils.findRequiredViewAsType(source, R.id.edit_employee_name, "field 'mEmployeeName'", EditText.class);
    target.mEmployeePhone = Utils.findRequiredViewAsType(source, R.id.edit_employee_phone, "field 'mEmployeePhone'", EditText.class);
    target.mEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_choose_job, "field 'mEmployeeJob'", EditText.class);
    target.mEmployeeSalary = Utils.findRequiredViewAsType(source, R.id.edit_employee_salary, "field 'mEmployeeSalary'", EditText.class);
    target.mEmployeeJoinDate = Utils.findRequiredViewAsType(source, R.id.tv_employee_join_date, "field 'mEmployeeJoinDate'", TextView.class);
    target.mEmployeeAddress = Utils.findRequiredViewAsType(source, R.id.edit_employee_address, "field 'mEmployeeAddress'", EditText.class);
    target.mEmployeeIdCard = Utils.findRequiredViewAsType(source, R.id.edit_employee_id_card, "field 'mEmployeeIdCard'", EditText.class);
    target.mEmployeeAccount = Utils.findRequiredViewAsType(source, R.id.edit_employee_account, "field 'mEmployeeAccount'", TextView.class);
    // Both password fields require the app's own `XEditText` class in the layout, not a plain
    // `EditText`.
    target.mEmployeePassword = Utils.findRequiredViewAsType(source, R.id.edit_employee_password, "field 'mEmployeePassword'", XEditText.class);
    target.mEmployeePasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_employee_password_confirm, "field 'mEmployeePasswordConfirm'", XEditText.class);
    target.mEmployeeRole = Utils.findRequiredViewAsType(source, R.id.tv_employee_role, "field 'mEmployeeRole'", TextView.class);
    target.mEmployeeGroup = Utils.findRequiredViewAsType(source, R.id.tv_employee_group, "field 'mEmployeeGroup'", TextView.class);
    target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'mSexGroup'", RadioGroup.class);
    target.mRadioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'mRadioMan'", RadioButton.class);
    target.mRadioWomen = Utils.findRequiredViewAsType(source, R.id.radio_women, "field 'mRadioWomen'", RadioButton.class);
    target.mEmployeeSave = Utils.findRequiredViewAsType(source, R.id.tv_employee_save, "field 'mEmployeeSave'", TextView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mLLLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'mLLLeave'", LinearLayout.class);
    // Bound with the untyped lookup, so any view class at `view_leave` is accepted and the field
    // receives it as a plain `View`.
    target.viewLeave = Utils.findRequiredView(source, R.id.view_leave, "field 'viewLeave'");
    target.mLeaved = Utils.findRequiredViewAsType(source, R.id.tv_check_leaved, "field 'mLeaved'", CheckBox.class);
    target.mDateChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'mDateChoose'", TextView.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_employee, "field 'mPicRecycler'", RecyclerView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local variable, checks it, then clears the stored reference before
    // touching the fields. After this, any later call sees null and throws `IllegalStateException`
    // instead of clearing twice.
    ActivityEmployeeAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the set of fields the constructor assigned, so the activity keeps no view
    // references after unbinding. Any field added to the constructor needs a matching line here.
    target.mTvStart1 = null;
    target.mTvStart2 = null;
    target.mTvStart3 = null;
    target.mTvStart4 = null;
    target.mTvStart5 = null;
    target.mTvStart6 = null;
    target.mTvStart7 = null;
    target.mTvStart8 = null;
    target.mTvStart9 = null;
    target.mTvStart10 = null;
    target.mTvStart11 = null;
    target.mTvStart12 = null;
    target.mTvStart13 = null;
    target.mTvStart14 = null;
    target.bottomSheetLayout = null;
    target.mAvatar = null;
    target.mEmployeeName = null;
    target.mEmployeePhone = null;
    target.mEmployeeJob = null;
    target.mEmployeeSalary = null;
    target.mEmployeeJoinDate = null;
    target.mEmployeeAddress = null;
    target.mEmployeeIdCard = null;
    target.mEmployeeAccount = null;
    target.mEmployeePassword = null;
    target.mEmployeePasswordConfirm = null;
    target.mEmployeeRole = null;
    target.mEmployeeGroup = null;
    target.mSexGroup = null;
    target.mRadioMan = null;
    target.mRadioWomen = null;
    target.mEmployeeSave = null;
    target.mOtherTitle = null;
    target.mLLLeave = null;
    target.viewLeave = null;
    target.mLeaved = null;
    target.mDateChoose = null;
    target.mPicRecycler = null;
    target.mRemarks = null;
  }
}
