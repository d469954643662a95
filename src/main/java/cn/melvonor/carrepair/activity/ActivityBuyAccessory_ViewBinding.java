/*
 * Binds sixteen views from the layout into the fields of an ActivityBuyAccessory and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root, checks it against the field's type and
 * assigns it. unbind may run only once per binding object, because a second call throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.SpringListView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class ActivityBuyAccessory_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled, so that unbind can reach them; being null marks
     * a binding that is already cleared.
     */
    private ActivityBuyAccessory target;

    public ActivityBuyAccessory_ViewBinding(ActivityBuyAccessory target) {
        // The decor view spans the whole window, so any id in the content view is found, but the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityBuyAccessory_ViewBinding(ActivityBuyAccessory target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or its view
        // is not of the requested class, so a missing view fails here rather than later.
        target.mStockMenu = Utils.findRequiredViewAsType(source, R.id.lv_stock_menu, "field 'mStockMenu'", SpringListView.class);
        target.mStockList = Utils.findRequiredViewAsType(source, R.id.lv_stock_list, "field 'mStockList'", ByRecyclerView.class);
        target.mHaveAccessories = Utils.findRequiredViewAsType(source, R.id.iv_have_accessories, "field 'mHaveAccessories'", ImageView.class);
        target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
        target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
        target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        target.mETsearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mETsearch'", EditText.class);
        // This and mStockMenu share the SpringListView type but come from different ids, so each
        // field gets its own list.
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_dialog_buy, "field 'mRefreshListView'", SpringListView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrand'", TextView.class);
        target.mAccessoriesCount = Utils.findRequiredViewAsType(source, R.id.tv_accessories_count, "field 'mAccessoriesCount'", TextView.class);
        target.mAccessoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_accessories_price, "field 'mAccessoryPrice'", TextView.class);
        target.mLLNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'mLLNull'", LinearLayout.class);
        target.mLLItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLLItem'", LinearLayout.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.accessories_avatar, "field 'mAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityBuyAccessory target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so a repeated unbind meets the exception
        // above instead of nulling a second time.
        this.target = null;

        // Nulling every field drops the activity's references to the views; the activity must not
        // touch these fields after unbind.
        target.mStockMenu = null;
        target.mStockList = null;
        target.mHaveAccessories = null;
        target.mSlidingDrawer = null;
        target.mCountNumber = null;
        target.mCountPayView = null;
        target.mSubmit = null;
        target.mETsearch = null;
        target.mRefreshListView = null;
        target.mName = null;
        target.mBrand = null;
        target.mAccessoriesCount = null;
        target.mAccessoryPrice = null;
        target.mLLNull = null;
        target.mLLItem = null;
        target.mAvatar = null;
    }
}
