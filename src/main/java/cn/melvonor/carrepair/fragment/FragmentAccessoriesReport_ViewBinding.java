/*
 * Assigns the four @BindView fields of FragmentAccessoriesReport from views looked up by id in the
 * source view. unbind clears them again.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class FragmentAccessoriesReport_ViewBinding implements Unbinder {
    private FragmentAccessoriesReport target;

    public FragmentAccessoriesReport_ViewBinding(FragmentAccessoriesReport target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, and the field
        // name appears in the message.
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_inventory, "field 'mRefreshListView'", ByRecyclerView.class);
        target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
        target.mScanner = Utils.findRequiredViewAsType(source, R.id.iv_scan_car, "field 'mScanner'", ImageView.class);
        target.mRLNoNE = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'mRLNoNE'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentAccessoriesReport target = this.target;
        // A second unbind throws. The target is dropped before the fields are nulled, so this
        // binder keeps no reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshListView = null;
        target.mSearchAccessories = null;
        target.mScanner = null;
        target.mRLNoNE = null;
    }
}
