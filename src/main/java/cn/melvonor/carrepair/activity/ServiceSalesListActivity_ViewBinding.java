/*
 * Connects ServiceSalesListActivity to the list view with id lv_sale. It fills the activity's
 * mRefreshListView field when constructed and clears that field on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceSalesListActivity_ViewBinding implements Unbinder {
  private ServiceSalesListActivity target;

  @UiThread
  public ServiceSalesListActivity_ViewBinding(ServiceSalesListActivity target) {
    // Uses the window's decor view as the root, so the id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceSalesListActivity_ViewBinding(ServiceSalesListActivity target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_sale, "field 'mRefreshListView'", ByRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceSalesListActivity target = this.target;
    // A second unbind throws, because the target was already dropped by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
