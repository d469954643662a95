/*
 * Binds the accessories list fragment's recycler view, search box and scan-car icon, and sends
 * clicks on the iv_scan view to its onClick, which starts the scanner. unbind() sets the three
 * fields to null and throws if it is called twice. The fragment's event handler checks the list
 * field for null before it acts.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class FragmentAccessoriesInventoryList_ViewBinding implements Unbinder {
  private FragmentAccessoriesInventoryList target;

  /**
   * Kept so that unbind() can remove the click listener from the iv_scan view.
   */
  private View ivScanView;

  public FragmentAccessoriesInventoryList_ViewBinding(final FragmentAccessoriesInventoryList target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_inventory, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.iv_scan_car, "field 'mScanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another, so a
    // double tap does not start the scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAccessoriesInventoryList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchAccessories = null;
    target.mScanner = null;

    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
