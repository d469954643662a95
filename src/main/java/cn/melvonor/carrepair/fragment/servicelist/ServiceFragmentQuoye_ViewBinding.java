/*
 * Binds ServiceFragmentQuoye's mRecyclerView to the view with id service_recyclerview when
 * constructed, and clears that field again in unbind.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceFragmentQuoye_ViewBinding implements Unbinder {
  private ServiceFragmentQuoye target;

  @UiThread
  public ServiceFragmentQuoye_ViewBinding(ServiceFragmentQuoye target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or is not a ByRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragmentQuoye target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
