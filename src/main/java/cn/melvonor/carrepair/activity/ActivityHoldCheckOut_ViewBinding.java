/*
 * Connects nineteen view fields of ActivityHoldCheckOut to views found by id in a layout: text
 * labels, a remarks field, an avatar image, a checkbox, a recycler, a layout container and a plain
 * divider view. Each lookup requires the view to exist and checks its type. This ties the
 * activity's field types to the layout, so changing a view's class in the XML needs a matching
 * change here. unbind clears the same nineteen fields in the same order. After that the activity
 * must not touch them, and a second unbind is refused with an exception.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ActivityHoldCheckOut_ViewBinding implements Unbinder {
  private ActivityHoldCheckOut target;

  @UiThread
  public ActivityHoldCheckOut_ViewBinding(ActivityHoldCheckOut target) {
    // With no root given, the activity's window decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHoldCheckOut_ViewBinding(ActivityHoldCheckOut target, View source) {
    this.target = target;

    // The field named mCheckDetail is bound to R.id.tv_checkout, while mPayRemark further down
    // takes R.id.tv_check_detail; the field names and view ids do not line up.
    target.mCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mCheckDetail'", TextView.class);
    target.mNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotify'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'mPhone'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mPlate'", TextView.class);
    target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'mCarOwner'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemark'", EditText.class);
    target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay_out, "field 'mTotalPay'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", QMUIRadiusImageView.class);
    target.mRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'mRebate'", TextView.class);
    target.mPayIS = Utils.findRequiredViewAsType(source, R.id.tv_pay_is, "field 'mPayIS'", TextView.class);
    target.mPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'mPrinter'", TextView.class);
    target.mCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'mCheckOut'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_member_package, "field 'mRecyclerView'", RecyclerView.class);
    target.mRLPayRemark = Utils.findRequiredViewAsType(source, R.id.rl_pay_remark, "field 'mRLPayRemark'", LinearLayout.class);
    target.mPayRemark = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'mPayRemark'", TextView.class);
    // mLineDis is bound as a plain View because no view-specific methods are needed on it, so no
    // type check is made.
    target.mLineDis = Utils.findRequiredView(source, R.id.line_dis, "field 'mLineDis'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHoldCheckOut target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckDetail = null;
    target.mNotify = null;
    target.mOrderNumber = null;
    target.mPhone = null;
    target.mStatus = null;
    target.mPlate = null;
    target.mCarOwner = null;
    target.mOrderDate = null;
    target.mRemark = null;
    target.mTotalPay = null;
    target.mAvatar = null;
    target.mRebate = null;
    target.mPayIS = null;
    target.mPrinter = null;
    target.mCheckOut = null;
    target.mRecyclerView = null;
    target.mRLPayRemark = null;
    target.mPayRemark = null;
    target.mLineDis = null;
  }
}
