/*
 * ButterKnife binding for ActivityEmployeeList: its constructors find the list, the title text and
 * viewT by id and store them in the activity's fields, and unbind sets those fields back to null.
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

public class ActivityEmployeeList_ViewBinding implements Unbinder {
  private ActivityEmployeeList target;

  @UiThread
  public ActivityEmployeeList_ViewBinding(ActivityEmployeeList target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEmployeeList_ViewBinding(ActivityEmployeeList target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails, naming the quoted field.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.viewT = Utils.findRequiredView(source, R.id.view_t, "field 'viewT'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEmployeeList target = this. target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this. target = null;

    target.mRefreshListView = null;
    target.mOtherTitle = null;
    target.viewT = null;
  }
}
