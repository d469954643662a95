/*
 * Binds the list view of ServiceFragmentCons: the constructor finds service_recyclerview in the
 * given view and stores it in mRecyclerView as a ByRecyclerView, and unbind sets that field back
 * to null.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceFragmentCons_ViewBinding implements Unbinder {
  private ServiceFragmentCons target;

  public ServiceFragmentCons_ViewBinding(ServiceFragmentCons target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragmentCons target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
