/*
 * Finds the fifteen views of an ActivityHoldFinish screen by resource id and stores them in the
 * activity's fields, then nulls them on unbind. A constructor must run after the layout is set,
 * and unbind only once after that.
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

public class ActivityHoldFinish_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this.
     */
    private ActivityHoldFinish target;

    /**
     * Searches from the window's decor view, so the activity's content view must be set before
     * this call.
     */
    public ActivityHoldFinish_ViewBinding(ActivityHoldFinish target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of another class makes the lookup throw IllegalStateException with
     * the field named, so the layout must contain all fifteen views.
     */
    public ActivityHoldFinish_ViewBinding(ActivityHoldFinish target, View source) {
        this.target = target;

        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
        target.mNotify= Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotify'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
        target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
        target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'mTotalPay'", TextView.class);
        // The sim_avatar view is bound through an ImageView check, so the layout's view for that
        // id must be an ImageView or a subclass.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", ImageView.class);
        target.mLLNone =Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'",  LinearLayout.class);
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
        target.mMoney2 =Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'",  TextView.class);
        target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);

    }

    @Override
    public void unbind() {
        ActivityHoldFinish target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference before clearing fields makes a second unbind throw rather than
        // repeat.
        this.target = null;

        // Resets exactly the fields the constructor assigned, releasing the activity's view
        // references.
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
        target.mLLNone  = null;
        target.mMoney1  = null;
        target.mMoney2 = null;
        target.mMoney3 = null;

    }
}
