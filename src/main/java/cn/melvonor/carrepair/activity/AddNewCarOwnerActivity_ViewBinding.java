/*
 * Binds fifty-two views of AddNewCarOwnerActivity's layout to its fields by id and expected type,
 * then clears them all in unbind(). The constructor does every lookup at once, starting from the
 * window's decor view or a given root view, so the layout must be inflated first. The fields cover
 * text inputs, date and label TextViews, radio buttons with their groups, photo and scan images, a
 * picture RecyclerView, a custom scroll view, and several paired section headers and bodies. After
 * unbind() every one of these fields is null, and the binding cannot be cleared again.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AddNewCarOwnerActivity_ViewBinding implements Unbinder {
  private AddNewCarOwnerActivity target;

  @UiThread
  public AddNewCarOwnerActivity_ViewBinding(AddNewCarOwnerActivity target) {
    // The one-argument form binds against the whole window; the two-argument form lets a caller
    // pick a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCarOwnerActivity_ViewBinding(AddNewCarOwnerActivity target, View source) {
    this.target = target;

    // A failed lookup throws with the field name in the message, so a view removed from the layout
    // or changed to another widget type shows up at bind time; tv_edit lands in mOtherText.
    target.mOtherText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherText'", TextView.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'mBuyTime'", TextView.class);
    target.mInsuranceExprie = Utils.findRequiredViewAsType(source, R.id.tv_insurance_expire, "field 'mInsuranceExprie'", TextView.class);
    target.mYearExpire = Utils.findRequiredViewAsType(source, R.id.tv_year_expire, "field 'mYearExpire'", TextView.class);
    target.mRecommendedDate = Utils.findRequiredViewAsType(source, R.id.tv_recommended_date, "field 'mRecommendedDate'", TextView.class);
    target.mEditMileage = Utils.findRequiredViewAsType(source, R.id.edit_car_mileage, "field 'mEditMileage'", EditText.class);
    // edit_car_company is bound as a TextView although its id uses the edit_ prefix, and
    // mEditCarPlate below uses the project's XEditText type.
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.edit_car_company, "field 'mEditCompany'", TextView.class);
    target.mEditCarPlate = Utils.findRequiredViewAsType(source, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    // tv_brand_model is typed TextView here, while AddNewAccessoriesActivity binds the same id
    // name as an EditText; each binding searches only its own activity's views.
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'mCarType'", TextView.class);
    target.mOutPaint = Utils.findRequiredViewAsType(source, R.id.tv_car_out_paint, "field 'mOutPaint'", TextView.class);
    // The four radio_ol buttons and the two radio_e buttons are bound one by one, separately from
    // the two RadioGroup fields bound further down.
    target.mRadioOL1 = Utils.findRequiredViewAsType(source, R.id.radio_ol_1, "field 'mRadioOL1'", RadioButton.class);
    target.mRadioOL2 = Utils.findRequiredViewAsType(source, R.id.radio_ol_2, "field 'mRadioOL2'", RadioButton.class);
    target.mRadioOL3 = Utils.findRequiredViewAsType(source, R.id.radio_ol_3, "field 'mRadioOL3'", RadioButton.class);
    target.mRadioOL4 = Utils.findRequiredViewAsType(source, R.id.radio_ol_4, "field 'mRadioOL4'", RadioButton.class);
    target.mRadioE1 = Utils.findRequiredViewAsType(source, R.id.radio_e1, "field 'mRadioE1'", RadioButton.class);
    target.mRadioE2 = Utils.findRequiredViewAsType(source, R.id.radio_e2, "field 'mRadioE2'", RadioButton.class);
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", EditText.class);
    target.mEngineNum = Utils.findRequiredViewAsType(source, R.id.edit_engine_num, "field 'mEngineNum'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The photo view must be a QMUIRadiusImageView from the QMUI library in the layout.
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mTakePhoto'", QMUIRadiusImageView.class);
    target.mRadioGroupOutSide = Utils.findRequiredViewAsType(source, R.id.radio_group_car_outside, "field 'mRadioGroupOutSide'", RadioGroup.class);
    target.mDateChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'mDateChoose'", TextView.class);
    target.mChooseFrom = Utils.findRequiredViewAsType(source, R.id.tv_choose_from, "field 'mChooseFrom'", TextView.class);
    target.mVinScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_vin, "field 'mVinScan'", ImageView.class);
    target.mRegisterDate = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'mRegisterDate'", TextView.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    // iv_scan_driving is bound as a TextView, unlike the other iv_ ids here, which are image
    // views.
    target.mScanDriving = Utils.findRequiredViewAsType(source, R.id.iv_scan_driving, "field 'mScanDriving'", TextView.class);
    // The edit_send_sale input is stored in mCompleNess.
    target.mCompleNess = Utils.findRequiredViewAsType(source, R.id.edit_send_sale, "field 'mCompleNess'", EditText.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'mPicRecycler'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_new_card_owner, "field 'mSave'", TextView.class);
    target.mArrow1 = Utils.findRequiredViewAsType(source, R.id.tv_arrow1, "field 'mArrow1'", TextView.class);
    target.mArrow2 = Utils.findRequiredViewAsType(source, R.id.tv_arrow2, "field 'mArrow2'", TextView.class);
    target.mArrow3 = Utils.findRequiredViewAsType(source, R.id.tv_arrow3, "field 'mArrow3'", TextView.class);
    target.mArrow4 = Utils.findRequiredViewAsType(source, R.id.tv_arrow4, "field 'mArrow4'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mReMaintenanceMileage = Utils.findRequiredViewAsType(source, R.id.tv_recommended_mill, "field 'mReMaintenanceMileage'", TextView.class);
    // custom_sv must be the project's CustomScrollView, not a plain ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.custom_sv, "field 'mScrollView'", CustomScrollView.class);
    // The next eight lookups come in pairs, one pair per section: a TextView at a tv_car_..._info
    // id and a LinearLayout at the matching ll_car_..._info id.
    target.mTvCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_own_info, "field 'mTvCarOwnInfo'", TextView.class);
    target.mLLCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_own_info, "field 'mLLCarOwnInfo'", LinearLayout.class);
    target.mTvCarIdInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_id_info, "field 'mTvCarIdInfo'", TextView.class);
    target.mLLCarIdInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_id_info, "field 'mLLCarIdInfo'", LinearLayout.class);
    target.mTvCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_other_info, "field 'mTvCarOtherInfo'", TextView.class);
    target.mLLCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_other_info, "field 'mLLCarOtherInfo'", LinearLayout.class);
    target.mTvCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_bao_info, "field 'mTvCarBaoInfo'", TextView.class);
    target.mLLCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_bao_info, "field 'mLLCarBaoInfo'", LinearLayout.class);
    // The last four bind the title, the VIN picture and text, and the plate scan image.
    target.mHovTitle = Utils.findRequiredViewAsType(source, R.id.tv_hov_info_title, "field 'mHovTitle'", TextView.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mVinText = Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
    target.mScanPlate = Utils.findRequiredViewAsType(source, R.id.iv_camera_scan, "field 'mScanPlate'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddNewCarOwnerActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all fifty-two fields lets the activity drop its view references; reading any of
    // them afterwards gives null.
    target.mOtherText = null;
    target.mBuyTime = null;
    target.mInsuranceExprie = null;
    target.mYearExpire = null;
    target.mRecommendedDate = null;
    target.mEditMileage = null;
    target.mEditCompany = null;
    target.mEditCarPlate = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mCarType = null;
    target.mOutPaint = null;
    target.mRadioOL1 = null;
    target.mRadioOL2 = null;
    target.mRadioOL3 = null;
    target.mRadioOL4 = null;
    target.mRadioE1 = null;
    target.mRadioE2 = null;
    target.mEditVin = null;
    target.mEngineNum = null;
    target.mRadioGroup = null;
    target.mTakePhoto = null;
    target.mRadioGroupOutSide = null;
    target.mDateChoose = null;
    target.mChooseFrom = null;
    target.mVinScan = null;
    target.mRegisterDate = null;
    target.mEditAddress = null;
    target.mScanDriving = null;
    target.mCompleNess = null;
    target.mPicRecycler = null;
    target.mBack = null;
    target.mSave = null;
    target.mArrow1 = null;
    target.mArrow2 = null;
    target.mArrow3 = null;
    target.mArrow4 = null;
    target.mRemarks = null;
    target.mReMaintenanceMileage = null;
    target.mScrollView = null;
    target.mTvCarOwnInfo = null;
    target.mLLCarOwnInfo = null;
    target.mTvCarIdInfo = null;
    target.mLLCarIdInfo = null;
    target.mTvCarOtherInfo = null;
    target.mLLCarOtherInfo = null;
    target.mTvCarBaoInfo = null;
    target.mLLCarBaoInfo = null;
    target.mHovTitle = null;
    target.mVinPic = null;
    target.mVinText = null;
    target.mScanPlate = null;
  }
}
