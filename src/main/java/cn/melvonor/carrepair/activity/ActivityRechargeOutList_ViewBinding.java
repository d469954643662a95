/*
 * Wires ActivityRechargeOutList's two view fields to views found under the given root, by default
 * the window's decor view, and clears them again in unbind. Construction throws if either required
 * view is missing from the layout.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityRechargeOutList_ViewBinding implements Unbinder {
  private ActivityRechargeOutList target;

  public ActivityRechargeOutList_ViewBinding(ActivityRechargeOutList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRechargeOutList_ViewBinding(ActivityRechargeOutList target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'mRecyclerView'", ByRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityRechargeOutList target = this.target;
    // A second unbind is an error, because target has already been released by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmpty = null;
  }
}
