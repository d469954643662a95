/*
 * Binds DataStatFragment's mRecyclerView to the service_recyclerview view of the given root, and
 * fails if that view is missing or of another type. unbind() sets the field back to null and
 * throws if it is called a second time.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class DataStatFragment_ViewBinding implements Unbinder {
  private DataStatFragment target;

  public DataStatFragment_ViewBinding(DataStatFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    DataStatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
