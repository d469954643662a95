/*
 * Finds the twenty views of an ActivityHoldQuote screen by resource id and writes them into the
 * activity's fields, then nulls them on unbind. It binds the most views of these screens,
 * including a result block and counters. A constructor must run after the layout is set, and
 * unbind only once after that.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDelete;

public class ActivityHoldQuote_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a second unbind throw.
     */
    private ActivityHoldQuote target;

    /**
     * Searches the whole window from the decor view, so setContentView must have run before this
     * call.
     */
    public ActivityHoldQuote_ViewBinding(ActivityHoldQuote target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException naming the field when the id is missing under
     * source or the view fails the class check, so all twenty views must exist in the layout.
     */
    public ActivityHoldQuote_ViewBinding(ActivityHoldQuote target, View source) {
        this.target = target;

        // The list view must be a SwipeExpandableListViewDelete here, not just an
        // ExpandableListView as on the other screens, or the class check throws.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDelete.class);
        target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
        // mQuote and mConstruction come from tv_quote and tv_construction on this screen, while
        // the construction screen fills the same field names from tv_return_quote and
        // tv_finish_cons.
        target.mQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'mQuote'", TextView.class);
        target.mConstruction = Utils.findRequiredViewAsType(source, R.id.tv_construction, "field 'mConstruction'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
        target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", ImageView.class);
        target.mShops =Utils.findRequiredViewAsType(source, R.id.tv_shops, "field 'mShops'",  TextView.class);
        target.mQuality =Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mQuality'",  TextView.class);
        target.mCountAcc = Utils.findRequiredViewAsType(source, R.id.tv_count_acc, "field 'mCountAcc'", TextView.class);
        target.mQuoteResults =Utils.findRequiredViewAsType(source, R.id.tv_quote_results, "field 'mQuoteResults'",  TextView.class);
        // The ll_result view is bound with a RelativeLayout check, so the layout must declare it
        // as a RelativeLayout or a subclass.
        target.mLLResult =Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLLResult'",  RelativeLayout.class);
        target.mLLNone =Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'",  LinearLayout.class);
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
        target.mMoney2 =Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'",  TextView.class);
        target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);

    }

    @Override
    public void unbind() {
        ActivityHoldQuote target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes a repeated unbind fail fast.
        this.target = null;

        // Nulls every field the constructor set, so none of the twenty views stay referenced
        // through the activity.
        target.mExpandableListView = null;
        target.mCheckDetail = null;
        target.mQuote = null;
        target.mConstruction = null;
        target.mOrderNumber = null;
        target.mPhone = null;
        target.mStatus = null;
        target.mPlate = null;
        target.mCarOwner = null;
        target.mOrderDate = null;
        target.mAvatar = null;
        target.mShops = null;
        target.mQuality = null;
        target.mCountAcc = null;
        target.mQuoteResults = null;
        target.mLLResult = null;
        target.mLLNone  = null;
        target.mMoney1  = null;
        target.mMoney2 = null;
        target.mMoney3 = null;

    }
}
