/*
 * Binds ActivityHoldReportMaster's view fields to the views in its layout and clears them again.
 * The two-argument constructor looks up each id under source and assigns it to the matching field,
 * so the layout must contain every id listed. unbind sets those fields to null and may run only
 * once per binding.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityHoldReportMaster_ViewBinding implements Unbinder {
  private ActivityHoldReportMaster target;

  public ActivityHoldReportMaster_ViewBinding(ActivityHoldReportMaster target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHoldReportMaster_ViewBinding(ActivityHoldReportMaster target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view is not of the given class;
    // the quoted field name is used in that error.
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
  }

  @Override
  public void unbind() {
    ActivityHoldReportMaster target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
