/*
 * Binds ActivityAllSearch's six view fields to ids in its layout and clears them again on unbind.
 * No click listeners are attached here; the activity sets them itself in initData. Each lookup
 * throws if the id is missing or the view has another type, so binding must happen after the
 * content view is set.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ActivityAllSearch_ViewBinding implements Unbinder {
  private ActivityAllSearch target;

  public ActivityAllSearch_ViewBinding(ActivityAllSearch target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAllSearch_ViewBinding(ActivityAllSearch target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.rv_client, "field 'mRefreshListView'", XRecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_all_et_car_search, "field 'mSearchContent'", XEditText.class);
    target.mIVDoClientScanPlate = Utils.findRequiredViewAsType(source, R.id.search_all_iv_scan_car, "field 'mIVDoClientScanPlate'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mSearchGridView = Utils.findRequiredViewAsType(source, R.id.gv_search, "field 'mSearchGridView'", GridView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAllSearch target = this.target;
    // unbind can run only once, because target is null after the first call. Afterwards the
    // activity's view fields are null, which is why delayed work in the activity checks
    // mRefreshListView again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchContent = null;
    target.mIVDoClientScanPlate = null;
    target.mBack = null;
    target.mSearchGridView = null;
    target.mClear = null;
  }
}
