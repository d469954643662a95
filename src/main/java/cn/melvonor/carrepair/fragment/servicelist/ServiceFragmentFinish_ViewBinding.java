/*
 * Binds the list view of ServiceFragmentFinish: the constructor finds service_recyclerview in the
 * given view and stores it as a ByRecyclerView in mRecyclerView, and unbind sets that field to
 * null.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceFragmentFinish_ViewBinding implements Unbinder {
  private ServiceFragmentFinish target;

  public ServiceFragmentFinish_ViewBinding(ServiceFragmentFinish target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragmentFinish target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the fragment's late network replies skip their list-view updates.
    target.mRecyclerView = null;
  }
}
