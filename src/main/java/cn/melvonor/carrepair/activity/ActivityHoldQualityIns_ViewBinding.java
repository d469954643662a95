/*
 * Binds the fifteen views of an ActivityHoldQualityIns screen to the activity's fields by resource
 * id, then nulls them on unbind. A constructor runs once after the layout is set, and a later
 * unbind releases the views and may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityHoldQualityIns_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; null once unbind has run.
     */
    private ActivityHoldQualityIns target;

    /**
     * Looks up ids from the window's decor view, which holds the views only after the content view
     * is set.
     */
    public ActivityHoldQualityIns_ViewBinding(ActivityHoldQualityIns target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id not found under source, or found with another class, throws IllegalStateException
     * naming the field.
     */
    public ActivityHoldQualityIns_ViewBinding(ActivityHoldQualityIns target, View source) {
        this.target = target;

        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
        // The tv_submit view is bound to mSubmit here, as on the construction screen.
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
        target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
        target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'mTotalPay'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", ImageView.class);
        target.mLLNone =Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'",  LinearLayout.class);
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
        target.mMoney2 =Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'",  TextView.class);
        target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);

    }

    @Override
    public void unbind() {
        ActivityHoldQualityIns target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first turns a repeated unbind into an IllegalStateException
        // instead of a second pass.
        this.target = null;

        // Each field assigned in the constructor is nulled, so the activity drops its views.
        target.mExpandableListView = null;
        target.mCheckDetail = null;
        target.mSubmit = null;
        target.mOrderNumber = null;
        target.mPhone = null;
        target.mStatus = null;
        target.mPlate = null;
        target.mCarOwner = null;
        target.mOrderDate = null;
        target.mTotalPay = null;
        target.mAvatar = null;
        target.mLLNone  = null;
        target.mMoney1  = null;
        target.mMoney2 = null;
        target.mMoney3 = null;

    }
}
