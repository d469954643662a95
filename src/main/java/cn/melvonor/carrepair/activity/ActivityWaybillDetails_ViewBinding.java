/*
 * Binds the list with id lv_waybill_detail to ActivityWaybillDetails.mRefreshListView and nulls it
 * on unbind. The one-argument constructor searches the activity's decor view.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class ActivityWaybillDetails_ViewBinding implements Unbinder {
  private ActivityWaybillDetails target;

  @UiThread
  public ActivityWaybillDetails_ViewBinding(ActivityWaybillDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWaybillDetails_ViewBinding(ActivityWaybillDetails target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RefreshListView.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_waybill_detail, "field 'mRefreshListView'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWaybillDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind throw.
    this.target = null;

    target.mRefreshListView = null;
  }
}
