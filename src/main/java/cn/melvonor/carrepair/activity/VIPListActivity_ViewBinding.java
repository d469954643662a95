/*
 * Binds the member list screen's views into VIPListActivity. These are the recycler view, the
 * search field, the recharge label and the member-count label, all required and looked up under
 * the decor view by default. No click listeners are attached here; unbind only nulls the four
 * fields and throws if called twice.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.XEditText;

public class VIPListActivity_ViewBinding implements Unbinder {
  private VIPListActivity target;

  public VIPListActivity_ViewBinding(VIPListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIPListActivity_ViewBinding(VIPListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'mRecyclerView'", ByRecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mSearch'", XEditText.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mRecharge'", TextView.class);
    target.mVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'mVipCount'", TextView.class);
  }

  @Override
  public void unbind() {
    VIPListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw, and the activity's four view fields are
    // then released.
    this.target = null;

    target.mRecyclerView = null;
    target.mSearch = null;
    target.mRecharge = null;
    target.mVipCount = null;
  }
}
