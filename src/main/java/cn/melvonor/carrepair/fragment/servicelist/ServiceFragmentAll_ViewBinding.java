/*
 * Binds ServiceFragmentAll's mRecyclerView to the service_recyclerview view in the given layout
 * root and sets it to null on unbind; the fragment's null checks guard against that null field. A
 * second unbind throws IllegalStateException.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ServiceFragmentAll_ViewBinding implements Unbinder {
  private ServiceFragmentAll target;

  @UiThread
  public ServiceFragmentAll_ViewBinding(ServiceFragmentAll target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragmentAll target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
