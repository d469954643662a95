/*
 * Binds lv_performance to ActivityPerformance.mRecListView, searching the decor view unless
 * another source view is given. unbind clears that field and may run only once. Once the field is
 * null, the activity's delayed refresh and load-more runnables return early.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityPerformance_ViewBinding implements Unbinder {
  private ActivityPerformance target;

  public ActivityPerformance_ViewBinding(ActivityPerformance target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPerformance_ViewBinding(ActivityPerformance target, View source) {
    this.target = target;

    target.mRecListView = Utils.findRequiredViewAsType(source, R.id.lv_performance, "field 'mRecListView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityPerformance target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecListView = null;
  }
}
