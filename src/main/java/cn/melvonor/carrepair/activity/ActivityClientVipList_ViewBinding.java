/*
 * Finds ActivityClientVipList's list and search box in a view tree, stores them in its fields, and
 * sets both back to null on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityClientVipList_ViewBinding implements Unbinder {
  private ActivityClientVipList target;

  @UiThread
  public ActivityClientVipList_ViewBinding(ActivityClientVipList target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityClientVipList_ViewBinding(ActivityClientVipList target, View source) {
    this.target = target;

    // Each lookup stops with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_client, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mSearchContent'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityClientVipList target = this.target;
    // A second unbind throws; target is cleared before the fields, so any later call sees it as
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchContent = null;
  }
}
