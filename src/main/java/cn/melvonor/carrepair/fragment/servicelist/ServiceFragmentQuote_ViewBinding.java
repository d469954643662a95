/*
 * Binds the fragment's ByRecyclerView: the constructor finds the required view by id and stores it
 * into the fragment's field, and unbind clears that field and the binder's own reference.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceFragmentQuote_ViewBinding implements Unbinder {
  private ServiceFragmentQuote target;

  public ServiceFragmentQuote_ViewBinding(ServiceFragmentQuote target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragmentQuote target = this.target;
    // A repeat unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
