/*
 * Connects the fragment's view fields to the views of its inflated layout and releases them again.
 * The constructor looks up each required view by id and type and stores it straight into the
 * fragment's field. unbind nulls every one of those fields and clears its own target, so it can
 * run only once.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.SpringListView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class FragmentAccessoriesStock_ViewBinding implements Unbinder {
  private FragmentAccessoriesStock target;

  /**
   * Until this runs the fragment's view fields are null; a view that is missing or of the wrong
   * type makes the lookup throw instead of leaving a null field.
   */
  public FragmentAccessoriesStock_ViewBinding(FragmentAccessoriesStock target, View source) {
    this.target = target;

    target.mStockMenu = Utils.findRequiredViewAsType(source, R.id.lv_stock_menu, "field 'mStockMenu'", SpringListView.class);
    target.mStockMenu2 = Utils.findRequiredViewAsType(source, R.id.lv_stock_menu2, "field 'mStockMenu2'", SpringListView.class);
    target.mStockList = Utils.findRequiredViewAsType(source, R.id.lv_stock_list, "field 'mStockList'", ByRecyclerView.class);
    target.mHaveAccessories = Utils.findRequiredViewAsType(source, R.id.iv_have_accessories, "field 'mHaveAccessories'", ImageView.class);
    target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mETsearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mETsearch'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentAccessoriesStock target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the released layout.
    target.mStockMenu = null;
    target.mStockMenu2 = null;
    target.mStockList = null;
    target.mHaveAccessories = null;
    target.mSlidingDrawer = null;
    target.mCountNumber = null;
    target.mCountPayView = null;
    target.mSubmit = null;
    target.mETsearch = null;
  }
}
