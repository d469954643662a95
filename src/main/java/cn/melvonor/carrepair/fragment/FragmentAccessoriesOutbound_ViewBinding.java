/*
 * Finds seven views of FragmentAccessoriesOutbound in a root view by id and assigns them to the
 * fragment's fields, then clears those fields on unbind through the Unbinder interface.
 * Construction must come before the fragment uses these views, and unbind may run only once.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class FragmentAccessoriesOutbound_ViewBinding implements Unbinder {
  private FragmentAccessoriesOutbound target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is absent or has the wrong view
   * type, so layout mismatches surface at bind time.
   */
  public FragmentAccessoriesOutbound_ViewBinding(FragmentAccessoriesOutbound target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_add_accessories, "field 'mRefreshListView'", RefreshListView.class);
    target.mHaveAccessories = Utils.findRequiredViewAsType(source, R.id.iv_have_accessories, "field 'mHaveAccessories'", ImageView.class);
    target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentAccessoriesOutbound target = this.target;
    // Throws on a second unbind, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field so the fragment keeps no view references after unbinding.
    target.mRefreshListView = null;
    target.mHaveAccessories = null;
    target.mSlidingDrawer = null;
    target.mCountNumber = null;
    target.mCountPayView = null;
    target.mSubmit = null;
    target.mSearchAccessories = null;
  }
}
