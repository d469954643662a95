/*
 * ButterKnife binding for ActivityEmployeeLeaveList: the constructors look up the list, the title
 * text and viewT by id and assign them to the activity's fields, and unbind clears those fields
 * again.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityEmployeeLeaveList_ViewBinding implements Unbinder {
  private ActivityEmployeeLeaveList target;

  @UiThread
  public ActivityEmployeeLeaveList_ViewBinding(ActivityEmployeeLeaveList target) {
    // Binds against the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEmployeeLeaveList_ViewBinding(ActivityEmployeeLeaveList target, View source) {
    this.target = target;

    // Required lookups: a missing or wrongly typed view fails, and the error names the quoted
    // field.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.viewT = Utils.findRequiredView(source, R.id.view_t, "field 'viewT'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEmployeeLeaveList target = this. target;
    // unbind works only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this. target = null;

    target.mRefreshListView = null;
    target.mOtherTitle = null;
    target.viewT = null;
  }
}
