/*
 * Binds the attendance screen's single list view, `lv_employee_list`, to `mRefreshListView` and
 * clears it again on `unbind()`. The one-argument constructor searches from the window's decor
 * view. A second `unbind()` throws `IllegalStateException`, because the stored target is already
 * null.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class ActivityEmployeeAttendance_ViewBinding implements Unbinder {
  private ActivityEmployeeAttendance target;

  public ActivityEmployeeAttendance_ViewBinding(ActivityEmployeeAttendance target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEmployeeAttendance_ViewBinding(ActivityEmployeeAttendance target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    ActivityEmployeeAttendance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
