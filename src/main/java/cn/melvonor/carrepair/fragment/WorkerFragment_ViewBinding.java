/*
 * Binds the service_recyclerview view into WorkerFragment.mRecyclerView and clears that field on
 * unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class WorkerFragment_ViewBinding implements Unbinder {
  private WorkerFragment target;

  public WorkerFragment_ViewBinding(WorkerFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks that id or the view is not a ByRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkerFragment target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
