/*
 * Connects ActivityGroupList's three view fields to views in its layout, found by id in the
 * window's decor view or in a given root. A view missing from the layout causes an exception at
 * bind time. unbind sets the fields back to null.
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

public class ActivityGroupList_ViewBinding implements Unbinder {
  private ActivityGroupList target;

  @UiThread
  public ActivityGroupList_ViewBinding(ActivityGroupList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGroupList_ViewBinding(ActivityGroupList target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.viewT = Utils.findRequiredView(source, R.id.view_t, "field 'viewT'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGroupList target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mOtherTitle = null;
    target.viewT = null;
  }
}
