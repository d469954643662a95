/*
 * Binds the fragment's list view field from the inflated layout when the binding is created, and
 * clears that field on unbind.
 */
package cn.melvonor.carrepair.fragment.returnorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class FragmentIsRetrunOrder_ViewBinding implements Unbinder {
  private FragmentIsRetrunOrder target;

  @UiThread
  public FragmentIsRetrunOrder_ViewBinding(FragmentIsRetrunOrder target, View source) {
    this.target = target;

    // Throws if the layout has no lv_order_list view or that view is not a ByRecyclerView.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'mRefreshListView'", ByRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIsRetrunOrder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
