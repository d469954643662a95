/*
 * Butter Knife-style binder for ServiceSalesActivity. It finds twenty-one views by id in the
 * source view and assigns each one, cast to its declared class, to the activity field of the same
 * description. No click listeners are registered, so unbind only clears those fields. The target
 * reference acts as a one-shot guard: once it is cleared, a further unbind throws.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ServiceSalesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, after which it marks the bindings as
   * cleared.
   */
  private ServiceSalesActivity target;

  public ServiceSalesActivity_ViewBinding(ServiceSalesActivity target) {
    // With no source given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceSalesActivity_ViewBinding(ServiceSalesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name is used in that exception's message.
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mTakePhoto'", QMUIRadiusImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    // The plate field is bound as the app's XEditText type, so the layout view must be that class.
    target.mEditCarPlate = Utils.findRequiredViewAsType(source, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mScannerPlate = Utils.findRequiredViewAsType(source, R.id.iv_camera_scan, "field 'mScannerPlate'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mDateStart = Utils.findRequiredViewAsType(source, R.id.tv_have_start_date, "field 'mDateStart'", TextView.class);
    target.mDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_have_end_date, "field 'mDateEnd'", TextView.class);
    target.mScannerCarId = Utils.findRequiredViewAsType(source, R.id.iv_scanner, "field 'mScannerCarId'", ImageView.class);
    // Two QMUIRadiusImageView views are bound here, and one more is bound as mTakePhoto.
    target.mBusinessImage = Utils.findRequiredViewAsType(source, R.id.sim_business_sales, "field 'mBusinessImage'", QMUIRadiusImageView.class);
    target.mStrongImage = Utils.findRequiredViewAsType(source, R.id.sim_strong_sales, "field 'mStrongImage'", QMUIRadiusImageView.class);
    // Both price rows are bound as LinearLayout containers rather than text views.
    target.mPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_click_price1, "field 'mPrice1'", LinearLayout.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.ll_click_price2, "field 'mPrice2'", LinearLayout.class);
    target.mStrongPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_strong_price, "field 'mStrongPrice1'", TextView.class);
    target.mbusinessPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_business_money, "field 'mbusinessPrice2'", TextView.class);
    target.mBaoXian = Utils.findRequiredViewAsType(source, R.id.tv_baoXian, "field 'mBaoXian'", TextView.class);
    target.mBaoXianText = Utils.findRequiredViewAsType(source, R.id.edit_baoXian, "field 'mBaoXianText'", EditText.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvRightTitle'", TextView.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'mPicRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the assignments below still
    // reach the activity.
    ServiceSalesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null removes the activity's references to the views bound above.
    target.mTakePhoto = null;
    target.mSubmit = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mEditCarPlate = null;
    target.mRemarks = null;
    target.mScannerPlate = null;
    target.mScrollView = null;
    target.mDateStart = null;
    target.mDateEnd = null;
    target.mScannerCarId = null;
    target.mBusinessImage = null;
    target.mStrongImage = null;
    target.mPrice1 = null;
    target.mPrice2 = null;
    target.mStrongPrice1 = null;
    target.mbusinessPrice2 = null;
    target.mBaoXian = null;
    target.mBaoXianText = null;
    target.mTvRightTitle = null;
    target.mPicRecycler = null;
  }
}
