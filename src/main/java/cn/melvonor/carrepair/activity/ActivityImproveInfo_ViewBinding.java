/*
 * Looks up the views of ActivityImproveInfo's layout under a given root view and stores each one
 * in a field of that activity, then later clears those fields again. The one-argument constructor
 * passes the activity's window decor view as the search root to the two-argument constructor,
 * which does every lookup. The only state kept is the reference to the activity, which unbind uses
 * both to null the bound fields and to detect a second call. The expected order is to construct
 * once after the layout is set, then unbind at most once.
 */
package cn.melvonor.carrepair.activity;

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

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the activity's view
 * references through the single unbind method.
 */
public class ActivityImproveInfo_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is how unbind recognises that
   * the bindings were already cleared.
   */
  private ActivityImproveInfo target;

  public ActivityImproveInfo_ViewBinding(ActivityImproveInfo target) {
    // The decor view is the top of the activity's window, so each id below is searched across the
    // whole window. The activity's content must already be set, or the first required lookup finds
    // nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view with the given id under source and casts it to the stated class.
   * The quoted text only names the field in the error raised when the view is missing or has
   * another type. Because every lookup is required, one absent id stops the constructor and leaves
   * the later fields unassigned.
   */
  public ActivityImproveInfo_ViewBinding(ActivityImproveInfo target, View source) {
    this.target = target;

    target.mOtherText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherText'", TextView.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'mBuyTime'", TextView.class);
    target.mInsuranceExprie = Utils.findRequiredViewAsType(source, R.id.tv_insurance_expire, "field 'mInsuranceExprie'", TextView.class);
    target.mYearExpire = Utils.findRequiredViewAsType(source, R.id.tv_year_expire, "field 'mYearExpire'", TextView.class);
    target.mRecommendedDate = Utils.findRequiredViewAsType(source, R.id.tv_recommended_date, "field 'mRecommendedDate'", TextView.class);
    target.mEditMileage = Utils.findRequiredViewAsType(source, R.id.edit_car_mileage, "field 'mEditMileage'", EditText.class);
    // Bound as a TextView despite the edit prefix on its id, so the layout may hold an EditText or
    // any other TextView subclass here. Changing the field to EditText requires the layout view to
    // match.
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.edit_car_company, "field 'mEditCompany'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'mCarType'", TextView.class);
    target.mOutPaint = Utils.findRequiredViewAsType(source, R.id.tv_car_out_paint, "field 'mOutPaint'", TextView.class);
    target.mRadioOL1 = Utils.findRequiredViewAsType(source, R.id.radio_ol_1, "field 'mRadioOL1'", RadioButton.class);
    target.mRadioOL2 = Utils.findRequiredViewAsType(source, R.id.radio_ol_2, "field 'mRadioOL2'", RadioButton.class);
    target.mRadioOL3 = Utils.findRequiredViewAsType(source, R.id.radio_ol_3, "field 'mRadioOL3'", RadioButton.class);
    target.mRadioOL4 = Utils.findRequiredViewAsType(source, R.id.radio_ol_4, "field 'mRadioOL4'", RadioButton.class);
    target.mRadioE1 = Utils.findRequiredViewAsType(source, R.id.radio_e1, "field 'mRadioE1'", RadioButton.class);
    target.mRadioE2 = Utils.findRequiredViewAsType(source, R.id.radio_e2, "field 'mRadioE2'", RadioButton.class);
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", EditText.class);
    target.mEngineNum = Utils.findRequiredViewAsType(source, R.id.edit_engine_num, "field 'mEngineNum'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGroupOutSide = Utils.findRequiredViewAsType(source, R.id.radio_group_car_outside, "field 'mRadioGroupOutSide'", RadioGroup.class);
    target.mDateChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'mDateChoose'", TextView.class);
    target.mChooseFrom = Utils.findRequiredViewAsType(source, R.id.tv_choose_from, "field 'mChooseFrom'", TextView.class);
    target.mVinScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_vin, "field 'mVinScan'", ImageView.class);
    target.mRegisterDate = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'mRegisterDate'", TextView.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    // Typed as TextView, so whatever the layout places under this id must be a TextView or a
    // subclass, whatever the id prefix suggests.
    target.mScanDriving = Utils.findRequiredViewAsType(source, R.id.iv_scan_driving, "field 'mScanDriving'", TextView.class);
    target.mCompleNess = Utils.findRequiredViewAsType(source, R.id.edit_send_sale, "field 'mCompleNess'", EditText.class);
    // The cast uses the android.support.v7 RecyclerView, so the layout must declare that same
    // class for this id or the lookup fails.
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'mPicRecycler'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mArrow2 = Utils.findRequiredViewAsType(source, R.id.tv_arrow2, "field 'mArrow2'", TextView.class);
    target.mArrow3 = Utils.findRequiredViewAsType(source, R.id.tv_arrow3, "field 'mArrow3'", TextView.class);
    target.mArrow4 = Utils.findRequiredViewAsType(source, R.id.tv_arrow4, "field 'mArrow4'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mReMaintenanceMileage = Utils.findRequiredViewAsType(source, R.id.tv_recommended_mill, "field 'mReMaintenanceMileage'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_model_number, "field 'tvNumber'", TextView.class);
    // The cast targets the app's own CustomScrollView, so the layout must declare that class
    // rather than a plain ScrollView for this id.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.custom_sv, "field 'mScrollView'", CustomScrollView.class);
    // These eight lookups bind one TextView and one LinearLayout for each of four shared name
    // stems, and the ids follow the same tv_ and ll_ pairing.
    target.mTvCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_own_info, "field 'mTvCarOwnInfo'", TextView.class);
    target.mLLCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_own_info, "field 'mLLCarOwnInfo'", LinearLayout.class);
    target.mTvCarIdInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_id_info, "field 'mTvCarIdInfo'", TextView.class);
    target.mLLCarIdInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_id_info, "field 'mLLCarIdInfo'", LinearLayout.class);
    target.mTvCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_other_info, "field 'mTvCarOtherInfo'", TextView.class);
    target.mLLCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_other_info, "field 'mLLCarOtherInfo'", LinearLayout.class);
    target.mTvCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_bao_info, "field 'mTvCarBaoInfo'", TextView.class);
    target.mLLCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_bao_info, "field 'mLLCarBaoInfo'", LinearLayout.class);
    target.mHovTitle = Utils.findRequiredViewAsType(source, R.id.tv_hov_info_title, "field 'mHovTitle'", TextView.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mVinText = Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the check and the clearing below keep working on the activity
    // after this.target is set to null.
    ActivityImproveInfo target = this.target;
    // A second unbind finds null here and throws instead of doing nothing, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, from this point on, the binding no longer refers to the
    // activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so activity code must not
    // read these fields after unbind has run. Each field assigned in the constructor is cleared
    // here, and a field added there needs a matching line here.
    target.mOtherText = null;
    target.mBuyTime = null;
    target.mInsuranceExprie = null;
    target.mYearExpire = null;
    target.mRecommendedDate = null;
    target.mEditMileage = null;
    target.mEditCompany = null;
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
    target.mArrow2 = null;
    target.mArrow3 = null;
    target.mArrow4 = null;
    target.mRemarks = null;
    target.mReMaintenanceMileage = null;
    target.tvNumber = null;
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
  }
}
