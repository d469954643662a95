/*
 * Connects each @BindView field of ActivityOrderReturnDetails to its view by resource id, and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the search root and hands off to the two-argument constructor, which does every
 * lookup.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomListView;

public class ActivityOrderReturnDetails_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as spent.
   */
  private ActivityOrderReturnDetails target;

  public ActivityOrderReturnDetails_ViewBinding(ActivityOrderReturnDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderReturnDetails_ViewBinding(ActivityOrderReturnDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message, so the layout must contain every id listed here.
    target.mSpringListView = Utils.findRequiredViewAsType(source, R.id.lv_order_detail_list, "field 'mSpringListView'", CustomListView.class);
    target.mExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mExpressNumber'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mName'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
    target.mMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_need_price, "field 'mMoneyTotal'", TextView.class);
    target.mShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mShopPhone'", TextView.class);
    target.mHoldSend = Utils.findRequiredViewAsType(source, R.id.tv_hold_send, "field 'mHoldSend'", TextView.class);
    // The view with id tv_phone1 backs mBrand, which showData fills with the car's brand and
    // model.
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'mBrand'", TextView.class);
    target.mCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mCarPlate'", TextView.class);
    // The ll_car_type row becomes mLayoutNone, which showData shows or hides together with the VIN
    // row.
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'mLayoutNone'", LinearLayout.class);
    target.mLLVin = Utils.findRequiredViewAsType(source, R.id.ll_vin, "field 'mLLVin'", LinearLayout.class);
    target.mVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'mVin'", TextView.class);
    target.mPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mPayStatus'", TextView.class);
    // The tv_quote_results view becomes mCanCelReturn, which receives the cancel click listener in
    // initData.
    target.mCanCelReturn = Utils.findRequiredViewAsType(source, R.id.tv_quote_results, "field 'mCanCelReturn'", TextView.class);
    target.mFactoryName = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'mFactoryName'", TextView.class);
    target.mBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business_re, "field 'mBusiness'", TextView.class);
    target.mReturnUser = Utils.findRequiredViewAsType(source, R.id.tv_return_user, "field 'mReturnUser'", TextView.class);
    target.mReMoney = Utils.findRequiredViewAsType(source, R.id.tv_re_money, "field 'mReMoney'", TextView.class);
    target.mReDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date_2, "field 'mReDate'", TextView.class);
    target.mShopReUser = Utils.findRequiredViewAsType(source, R.id.tv_shop_re_user, "field 'mShopReUser'", TextView.class);
    target.mShopResult = Utils.findRequiredViewAsType(source, R.id.tv_shop_re_result, "field 'mShopResult'", TextView.class);
    target.mShopReTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_re_time, "field 'mShopReTime'", TextView.class);
    target.mUnitReUser = Utils.findRequiredViewAsType(source, R.id.tv_unit_user, "field 'mUnitReUser'", TextView.class);
    target.mUnitResult = Utils.findRequiredViewAsType(source, R.id.tv_unit_result, "field 'mUnitResult'", TextView.class);
    target.mUnitReTime = Utils.findRequiredViewAsType(source, R.id.tv_unit_time, "field 'mUnitReTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderReturnDetails target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the activity no longer holds
    // these views.
    target.mSpringListView = null;
    target.mExpressNumber = null;
    target.mName = null;
    target.mOrderDate = null;
    target.mMoneyTotal = null;
    target.mShopPhone = null;
    target.mHoldSend = null;
    target.mBrand = null;
    target.mCarPlate = null;
    target.mLayoutNone = null;
    target.mLLVin = null;
    target.mVin = null;
    target.mPayStatus = null;
    target.mCanCelReturn = null;
    target.mFactoryName = null;
    target.mBusiness = null;
    target.mReturnUser = null;
    target.mReMoney = null;
    target.mReDate = null;
    target.mShopReUser = null;
    target.mShopResult = null;
    target.mShopReTime = null;
    target.mUnitReUser = null;
    target.mUnitResult = null;
    target.mUnitReTime = null;
  }
}
