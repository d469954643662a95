/*
 * Finds the views of an ActivityHoldConstruction screen by resource id, writes each into a field
 * of the activity, and later nulls those fields again. A constructor must run once, after the
 * layout is set. Unbind releases the views and may be called only once after that.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityHoldConstruction_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity; its null state is how a second unbind is
     * detected.
     */
    private ActivityHoldConstruction target;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * window; the content view must already be set or the first lookup throws.
     */
    public ActivityHoldConstruction_ViewBinding(ActivityHoldConstruction target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, naming the field from its description string, if
     * the id is absent under source or the view is not of the given class, so a layout missing any
     * of these sixteen views fails here.
     */
    public ActivityHoldConstruction_ViewBinding(ActivityHoldConstruction target, View source) {
        this.target = target;

        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
        target.mQuote = Utils.findRequiredViewAsType(source, R.id.tv_return_quote, "field 'mQuote'", TextView.class);
        target.mConstruction = Utils.findRequiredViewAsType(source, R.id.tv_finish_cons, "field 'mConstruction'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
        target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
        target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'mTotalPay'", TextView.class);
        // The ll_click view must be a LinearLayout in the layout, or this cast check throws.
        target.mLLNone =Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'",  LinearLayout.class);
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
        target.mMoney2 =Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'",  TextView.class);
        target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityHoldConstruction target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means a repeated call trips the check above instead of
        // running twice.
        this.target = null;

        // Every field set in the constructor is reset here, so the activity no longer holds the
        // view tree.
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
        target.mTotalPay = null;
        target.mLLNone  = null;
        target.mMoney1  = null;
        target.mMoney2 = null;
        target.mMoney3 = null;
        target.mSubmit = null;

    }
}
