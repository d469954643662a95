/*
 * Binds the fragment's list and search field from the inflated view, and routes clicks on the scan
 * icon to the fragment's onClick through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and a second call throws.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class FragmentAccessoriesOutInHistory_ViewBinding implements Unbinder {
  private FragmentAccessoriesOutInHistory target;

  /**
   * Kept so unbind can remove the listener installed on it.
   */
  private View viewIvScan;

  public FragmentAccessoriesOutInHistory_ViewBinding(final FragmentAccessoriesOutInHistory target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    viewIvScan = view;
    // The debouncing listener ignores taps that follow in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAccessoriesOutInHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released, which is what makes any later unbind
    // call throw.
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchAccessories = null;

    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
  }
}
