/*
 * Binds FragmentIsReturnOrder's mRefreshListView to the lv_order_list view in the given layout
 * root, casting it to ByRecyclerView, and clears that field on unbind. unbind can be called once;
 * a second call throws IllegalStateException.
 */
package cn.melvonor.carrepair.fragment.returnorder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class FragmentIsReturnOrder_ViewBinding implements Unbinder {
  private FragmentIsReturnOrder target;

  @UiThread
  public FragmentIsReturnOrder_ViewBinding(FragmentIsReturnOrder target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'mRefreshListView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentIsReturnOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
