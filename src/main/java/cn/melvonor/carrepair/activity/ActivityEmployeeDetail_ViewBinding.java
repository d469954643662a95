/*
 * Connects each view field of ActivityEmployeeDetail to the view with the matching id and releases
 * those references on unbind. The two-argument constructor does every lookup at once against a
 * source view. The one-argument form uses the activity window's decor view as that source. unbind
 * may run only once per instance.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ActivityEmployeeDetail_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private ActivityEmployeeDetail target;

  public ActivityEmployeeDetail_ViewBinding(ActivityEmployeeDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEmployeeDetail_ViewBinding(ActivityEmployeeDetail target, View source) {
    this.target = target;

    // Each lookup is required and typed. The string names the field in the error raised when the
    // id is missing or the view has another type.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_employee_avatar, "field 'mAvatar'", QMUIRadiusImageView.class);
    target.mEmployeeName = Utils.findRequiredViewAsType(source, R.id.edit_employee_name, "field 'mEmployeeName'", EditText.class);
    target.mEmployeePhone = Utils.findRequiredViewAsType(source, R.id.edit_employee_phone, "field 'mEmployeePhone'", EditText.class);
    target.mEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_choose_job, "field 'mEmployeeJob'", TextView.class);
    target.mEmployeeSalary = Utils.findRequiredViewAsType(source, R.id.edit_employee_salary, "field 'mEmployeeSalary'", EditText.class);
    target.mEmployeeJoinDate = Utils.findRequiredViewAsType(source, R.id.tv_employee_join_date, "field 'mEmployeeJoinDate'", TextView.class);
    target.mEmployeeAddress = Utils.findRequiredViewAsType(source, R.id.edit_employee_address, "field 'mEmployeeAddress'", EditText.class);
    target.mEmployeeIdCard = Utils.findRequiredViewAsType(source, R.id.edit_employee_id_card, "field 'mEmployeeIdCard'", EditText.class);
    target.mEmployeeSex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'mEmployeeSex'", RadioGroup.class);
    target.mRadioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'mRadioMan'", RadioButton.class);
    target.mRadioWomen = Utils.findRequiredViewAsType(source, R.id.radio_women, "field 'mRadioWomen'", RadioButton.class);
    target.mEmployeeSave = Utils.findRequiredViewAsType(source, R.id.tv_employee_save, "field 'mEmployeeSave'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityEmployeeDetail target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding keeps no reference to the activity
    // afterward.
    this.target = null;

    // Nulling the fields lets the activity drop its view references, and they must not be used
    // after this point.
    target.bottomSheetLayout = null;
    target.mAvatar = null;
    target.mEmployeeName = null;
    target.mEmployeePhone = null;
    target.mEmployeeJob = null;
    target.mEmployeeSalary = null;
    target.mEmployeeJoinDate = null;
    target.mEmployeeAddress = null;
    target.mEmployeeIdCard = null;
    target.mEmployeeSex = null;
    target.mRadioMan = null;
    target.mRadioWomen = null;
    target.mEmployeeSave = null;
  }
}
