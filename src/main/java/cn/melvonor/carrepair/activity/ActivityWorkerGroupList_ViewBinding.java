/*
 * Binds three views from the activity_employee_list layout onto ActivityWorkerGroupList: the group
 * recycler list, the title-bar text used as the add button, and a plain view that the activity
 * hides when its popup closes. The one-argument constructor searches the window's decor view, and
 * unbind nulls all three fields.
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

public class ActivityWorkerGroupList_ViewBinding implements Unbinder {
  private ActivityWorkerGroupList target;

  @UiThread
  public ActivityWorkerGroupList_ViewBinding(ActivityWorkerGroupList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWorkerGroupList_ViewBinding(ActivityWorkerGroupList target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing or the view has another type.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    // findRequiredView returns an uncast View, matching the field's plain View type.
    target.viewT = Utils.findRequiredView(source, R.id.view_t, "field 'viewT'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWorkerGroupList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw.
    this.target = null;

    target.mRefreshListView = null;
    target.mOtherTitle = null;
    target.viewT = null;
  }
}
