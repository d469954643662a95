/*
 * Binds the activity's view fields to views found by id and clears them again on unbind.
 * Construction looks up each required view as its expected type and assigns it to the matching
 * field. unbind resets those fields to null and can run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityHoldConstructionDetails_ViewBinding implements Unbinder {
    private ActivityHoldConstructionDetails target;

    public ActivityHoldConstructionDetails_ViewBinding(ActivityHoldConstructionDetails target) {
        // Without an explicit source view, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityHoldConstructionDetails_ViewBinding(ActivityHoldConstructionDetails target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the stated type; the field description names
        // the field if the lookup fails.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
        target.mNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotify'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
        target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
        target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'mTotalPay'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", ImageView.class);
        target.mExit = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'mExit'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityHoldConstructionDetails target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding keeps no reference to the activity
        // afterwards.
        this.target = null;

        target.mExpandableListView = null;
        target.mCheckDetail = null;
        target.mNotify = null;
        target.mOrderNumber = null;
        target.mPhone = null;
        target.mStatus = null;
        target.mPlate = null;
        target.mCarOwner = null;
        target.mOrderDate = null;
        target.mTotalPay = null;
        target.mAvatar = null;
        target.mExit = null;
    }
}
