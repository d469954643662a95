/*
 * Finds ActivityDoCardClientList's list, search box and two clickable views in a view tree,
 * assigns them to its fields, and sets all four back to null on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityDoCardClientList_ViewBinding implements Unbinder {
  private ActivityDoCardClientList target;

  @UiThread
  public ActivityDoCardClientList_ViewBinding(ActivityDoCardClientList target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDoCardClientList_ViewBinding(ActivityDoCardClientList target, View source) {
    this.target = target;

    // Each lookup stops with an error naming the quoted field if the id is absent from the tree or
    // the view has another type.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_client, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mSearchContent'", EditText.class);
    target.mEditTip = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEditTip'", TextView.class);
    target.mIVDoClientScanPlate = Utils.findRequiredViewAsType(source, R.id.do_client_iv_scan_plate, "field 'mIVDoClientScanPlate'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityDoCardClientList target = this.target;
    // Calling unbind twice throws; the fields are nulled only on the first call, after target has
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchContent = null;
    target.mEditTip = null;
    target.mIVDoClientScanPlate = null;
  }
}
