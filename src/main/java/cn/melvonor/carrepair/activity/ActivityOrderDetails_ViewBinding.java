/*
 * Looks up the order-details screen's views by id inside a root view, stores them in the fields of
 * an ActivityOrderDetails, and clears those fields again on unbind. The one-argument constructor
 * uses the window's decor view as the root and passes it to the two-argument constructor, which
 * does every lookup. unbind may run once. After it runs, the binding holds no reference to the
 * activity and the activity's view fields are null.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomListView;

public class ActivityOrderDetails_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled. unbind sets it to null, and a repeated unbind is
	 * detected by that null.
	 */
	private ActivityOrderDetails target;

	/**
	 * Searches the whole window, so the activity's content view must already be set when this
	 * runs. Otherwise the required ids are not found.
	 */
	public ActivityOrderDetails_ViewBinding(ActivityOrderDetails target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Every lookup is required. A missing id, or a view of another class at that id, stops
	 * construction with an exception whose message names the quoted field.
	 */
	public ActivityOrderDetails_ViewBinding(ActivityOrderDetails target, View source) {
		this.target = target;

		// The list is bound as CustomListView, so the layout must declare that class, or a
		// subclass of it, at this id.
		target.mSpringListView = Utils.findRequiredViewAsType(source, R.id.lv_order_detail_list, "field 'mSpringListView'", CustomListView.class);
		target.mExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mExpressNumber'", TextView.class);
		target.mName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mName'", TextView.class);
		target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDate'", TextView.class);
		target.mCOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_c_order_time, "field 'mCOrderDate'", TextView.class);
		target.mMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_need_price, "field 'mMoneyTotal'", TextView.class);
		target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
		target.mShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mShopPhone'", TextView.class);
		target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mPayBtn'", TextView.class);
		target.mPayBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_pay_back, "field 'mPayBtnBack'", TextView.class);
		// Some field names do not mirror their ids. mBrand comes from tv_phone1 and mLayoutNone
		// from ll_car_type, so a renamed id must be changed here and in the layout together.
		target.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'mBrand'", TextView.class);
		target.mCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mCarPlate'", TextView.class);
		target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'mLayoutNone'", LinearLayout.class);
		target.mLLVin = Utils.findRequiredViewAsType(source, R.id.ll_vin, "field 'mLLVin'", LinearLayout.class);
		target.mVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'mVin'", TextView.class);
		target.mPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mPayStatus'", TextView.class);
		target.mReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'mReceipt'", TextView.class);
		target.mBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_vt_name, "field 'mBuyerName'", TextView.class);
		target.mMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_need_price_count, "field 'mMoneyCount'", TextView.class);
		target.mLLInStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_in_status, "field 'mLLInStatus'", LinearLayout.class);
		target.mTvInStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_in_status, "field 'mTvInStatus'", TextView.class);
		target.mPayTypeOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_order, "field 'mPayTypeOrder'", TextView.class);
		target.mFactoryName = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'mFactoryName'", TextView.class);
		target.mAllSelector = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'mAllSelector'", TextView.class);
	}

	@Override
	public void unbind() {
		ActivityOrderDetails target = this.target;
		// A second unbind fails loudly here instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference first means the binding no longer keeps the activity reachable,
		// even if clearing the fields below were interrupted.
		this.target = null;

		// Nulling each view field lets the views be released with the window. Activity code that
		// touches these fields after unbind will see null.
		target.mSpringListView = null;
		target.mExpressNumber = null;
		target.mName = null;
		target.mOrderDate = null;
		target.mCOrderDate = null;
		target.mMoneyTotal = null;
		target.mSubmit = null;
		target.mShopPhone = null;
		target.mPayBtn = null;
		target.mPayBtnBack = null;
		target.mBrand = null;
		target.mCarPlate = null;
		target.mLayoutNone = null;
		target.mLLVin = null;
		target.mVin = null;
		target.mPayStatus = null;
		target.mReceipt = null;
		target.mBuyerName = null;
		target.mMoneyCount = null;
		target.mLLInStatus = null;
		target.mTvInStatus = null;
		target.mPayTypeOrder = null;
		target.mFactoryName = null;
		target.mAllSelector = null;
	}
}
