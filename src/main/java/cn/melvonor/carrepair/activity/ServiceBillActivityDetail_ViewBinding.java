/*
 * Links the fields of a ServiceBillActivityDetail to the views of its layout and later clears
 * them. A constructor looks up each view by resource id under a root view, checks that it exists
 * and has the expected class, and writes it straight into the activity's field. The activity can
 * rely on those fields only after the constructor has returned. unbind reverses this by nulling
 * the same fields and dropping the reference to the activity, and a second call fails. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomExpandableListView;
import cn.melvonor.carrepair.view.CustomScrollView;

/**
 * Implements Butter Knife's Unbinder, so whoever keeps the instance can release the activity's
 * view references through unbind.
 */
public class ServiceBillActivityDetail_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind; null marks the bindings as
   * cleared and makes a later unbind throw.
   */
  private ServiceBillActivityDetail target;

  /**
   * Binds against the whole window, because getDecorView is the top of the activity's view tree
   * and so reaches every id in its content layout. If this runs before the content layout is set,
   * the required lookups find nothing and throw.
   */
  public ServiceBillActivityDetail_ViewBinding(ServiceBillActivityDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same bindings work on any view that contains these ids. Each
   * lookup below searches source for the id and throws IllegalStateException if the view is absent
   * or not of the given class. The quoted description only names the field in that message.
   */
  public ServiceBillActivityDetail_ViewBinding(ServiceBillActivityDetail target, View source) {
    // Stored before the lookups so unbind can reach the activity. If a lookup throws, no binding
    // object is returned and the fields already assigned stay set on the activity.
    this.target = target;

    // Ids and field names do not always match, as tv_edit goes into mOtherTitle. When a layout id
    // is renamed, change the R.id reference here; the field name and description string can stay.
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mChoseMan = Utils.findRequiredViewAsType(source, R.id.tv_chose_man, "field 'mChoseMan'", TextView.class);
    target.mOutPaint = Utils.findRequiredViewAsType(source, R.id.tv_car_out_paint, "field 'mOutPaint'", TextView.class);
    // Container rows are checked against their layout class, not plain View. Changing the root tag
    // of rl_add_project or ll_choose_car_type in XML to another class makes this cast fail at
    // runtime.
    target.mAddProject = Utils.findRequiredViewAsType(source, R.id.rl_add_project, "field 'mAddProject'", RelativeLayout.class);
    target.mChooseCarType = Utils.findRequiredViewAsType(source, R.id.ll_choose_car_type, "field 'mChooseCarType'", LinearLayout.class);
    target.mDateChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'mDateChoose'", TextView.class);
    target.mChooseFrom = Utils.findRequiredViewAsType(source, R.id.tv_choose_from, "field 'mChooseFrom'", TextView.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mTakePhoto'", ImageView.class);
    // Both groups are bound together with their individual buttons below, so the activity can read
    // the checked id from a group or reach a single button directly.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGroupOutSide = Utils.findRequiredViewAsType(source, R.id.radio_group_car_outside, "field 'mRadioGroupOutSide'", RadioGroup.class);
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mCarType'", TextView.class);
    target.mPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'mPrinter'", TextView.class);
    // Ids starting with edit_ are typed as TextView, and an EditText in the layout passes this
    // check because EditText extends TextView. The activity then sees these views only through the
    // TextView interface.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", TextView.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", TextView.class);
    target.mEditCarPlate = Utils.findRequiredViewAsType(source, R.id.edit_car_plate, "field 'mEditCarPlate'", TextView.class);
    target.mEngineNum = Utils.findRequiredViewAsType(source, R.id.edit_engine_num, "field 'mEngineNum'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", TextView.class);
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", TextView.class);
    target.mAddProjectHint = Utils.findRequiredViewAsType(source, R.id.tv_add_project_text, "field 'mAddProjectHint'", TextView.class);
    // Must be this project class or a subclass in the layout; a stock ExpandableListView there
    // fails the type check.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", CustomExpandableListView.class);
    target.mSendCarManPhone = Utils.findRequiredViewAsType(source, R.id.edit_send_car_phone, "field 'mSendCarManPhone'", TextView.class);
    target.mSendCarMan = Utils.findRequiredViewAsType(source, R.id.edit_car_man, "field 'mSendCarMan'", TextView.class);
    // All six radio buttons are required lookups, so each must exist in the layout even when it is
    // hidden; a missing one aborts the whole binding.
    target.mRadioOL1 = Utils.findRequiredViewAsType(source, R.id.radio_ol_1, "field 'mRadioOL1'", RadioButton.class);
    target.mRadioOL2 = Utils.findRequiredViewAsType(source, R.id.radio_ol_2, "field 'mRadioOL2'", RadioButton.class);
    target.mRadioOL3 = Utils.findRequiredViewAsType(source, R.id.radio_ol_3, "field 'mRadioOL3'", RadioButton.class);
    target.mRadioOL4 = Utils.findRequiredViewAsType(source, R.id.radio_ol_4, "field 'mRadioOL4'", RadioButton.class);
    target.mRadioE1 = Utils.findRequiredViewAsType(source, R.id.radio_e1, "field 'mRadioE1'", RadioButton.class);
    target.mRadioE2 = Utils.findRequiredViewAsType(source, R.id.radio_e2, "field 'mRadioE2'", RadioButton.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'mBuyTime'", TextView.class);
    target.mInsuranceExprie = Utils.findRequiredViewAsType(source, R.id.tv_insurance_expire, "field 'mInsuranceExprie'", TextView.class);
    target.mYearExpire = Utils.findRequiredViewAsType(source, R.id.tv_year_expire, "field 'mYearExpire'", TextView.class);
    target.mRecommendedDate = Utils.findRequiredViewAsType(source, R.id.tv_recommended_date, "field 'mRecommendedDate'", TextView.class);
    target.mEditMileage = Utils.findRequiredViewAsType(source, R.id.edit_car_mileage, "field 'mEditMileage'", TextView.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.edit_car_company, "field 'mEditCompany'", TextView.class);
    // Three separate money views, each required; the constructor does not touch their contents.
    target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
    target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'", TextView.class);
    target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_p1, "field 'mCheckbox1'", CheckBox.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_p2, "field 'mCheckbox2'", CheckBox.class);
    target.mExpectedDate = Utils.findRequiredViewAsType(source, R.id.tv_expected_date, "field 'mExpectedDate'", TextView.class);
    target.mExpectedMan = Utils.findRequiredViewAsType(source, R.id.tv_expected_man, "field 'mExpectedMan'", TextView.class);
    target.mPreMan = Utils.findRequiredViewAsType(source, R.id.tv_pre_man, "field 'mPreMan'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mBrandModel1 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model1, "field 'mBrandModel1'", TextView.class);
    target.mBrandModel2 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model2, "field 'mBrandModel2'", TextView.class);
    target.mBrandModel3 = Utils.findRequiredViewAsType(source, R.id.tv_brand_model3, "field 'mBrandModel3'", TextView.class);
    target.mRecommendedMill = Utils.findRequiredViewAsType(source, R.id.tv_recommended_mill, "field 'mRecommendedMill'", TextView.class);
    // tv_oil_nones and tv_out_nones go into mRadioNone and mRadioOutNone but are checked only as
    // TextView. Either one may therefore be a plain text view or any TextView subclass in the
    // layout.
    target.mRadioNone = Utils.findRequiredViewAsType(source, R.id.tv_oil_nones, "field 'mRadioNone'", TextView.class);
    target.mRadioOutNone = Utils.findRequiredViewAsType(source, R.id.tv_out_nones, "field 'mRadioOutNone'", TextView.class);
    // Bound as the project's scroll view type, so the layout's scroll container must be that
    // class, not a stock ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.custom_sv, "field 'mScrollView'", CustomScrollView.class);
    // The sections from here come as pairs: a tv_ header TextView and an ll_ LinearLayout with the
    // matching name, for own, id, other and bao.
    target.mTvCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_own_info, "field 'mTvCarOwnInfo'", TextView.class);
    target.mLLCarOwnInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_own_info, "field 'mLLCarOwnInfo'", LinearLayout.class);
    target.mTvCarIdInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_id_info, "field 'mTvCarIdInfo'", TextView.class);
    target.mLLCarIdInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_id_info, "field 'mLLCarIdInfo'", LinearLayout.class);
    target.mTvCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_other_info, "field 'mTvCarOtherInfo'", TextView.class);
    target.mLLCarOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_other_info, "field 'mLLCarOtherInfo'", LinearLayout.class);
    target.mTvCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_bao_info, "field 'mTvCarBaoInfo'", TextView.class);
    target.mLLCarBaoInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_bao_info, "field 'mLLCarBaoInfo'", LinearLayout.class);
    target.mHovTitle = Utils.findRequiredViewAsType(source, R.id.tv_hov_info_title, "field 'mHovTitle'", TextView.class);
    target.mTimeToOut = Utils.findRequiredViewAsType(source, R.id.tv_time_to_out, "field 'mTimeToOut'", TextView.class);
    target.mTimeToShop = Utils.findRequiredViewAsType(source, R.id.tv_time_to_shop, "field 'mTimeToShop'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mPayType'", TextView.class);
    target.mRoleIn = Utils.findRequiredViewAsType(source, R.id.tv_in_role, "field 'mRoleIn'", TextView.class);
    target.mRoleOut = Utils.findRequiredViewAsType(source, R.id.tv_out_role, "field 'mRoleOut'", TextView.class);
    target.mBillOut = Utils.findRequiredViewAsType(source, R.id.tv_bill_out, "field 'mBillOut'", TextView.class);
    // Any new field also needs a matching null assignment in unbind, or the activity keeps that
    // view after unbinding.
    target.mFixMileage = Utils.findRequiredViewAsType(source, R.id.tv_fix_mileage, "field 'mFixMileage'", TextView.class);
  }

  /**
   * May be called at most once per binding object.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the check and the clearing below both act on the same single
    // value.
    ServiceBillActivityDetail target = this.target;
    // A second call finds null here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so once this returns the binding object holds no reference to the
    // activity.
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order, so the activity no longer
    // holds the views after unbinding.
    target.mOtherTitle = null;
    target.mChoseMan = null;
    target.mOutPaint = null;
    target.mAddProject = null;
    target.mChooseCarType = null;
    target.mDateChoose = null;
    target.mChooseFrom = null;
    target.mTakePhoto = null;
    target.mRadioGroup = null;
    target.mRadioGroupOutSide = null;
    target.mCarType = null;
    target.mPrinter = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mEditCarPlate = null;
    target.mEngineNum = null;
    target.mRemarks = null;
    target.mEditVin = null;
    target.mAddProjectHint = null;
    target.mExpandableListView = null;
    target.mSendCarManPhone = null;
    target.mSendCarMan = null;
    target.mRadioOL1 = null;
    target.mRadioOL2 = null;
    target.mRadioOL3 = null;
    target.mRadioOL4 = null;
    target.mRadioE1 = null;
    target.mRadioE2 = null;
    target.mBuyTime = null;
    target.mInsuranceExprie = null;
    target.mYearExpire = null;
    target.mRecommendedDate = null;
    target.mEditMileage = null;
    target.mEditCompany = null;
    target.mMoney1 = null;
    target.mMoney2 = null;
    target.mMoney3 = null;
    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mExpectedDate = null;
    target.mExpectedMan = null;
    target.mPreMan = null;
    target.mBack = null;
    target.mBrandModel1 = null;
    target.mBrandModel2 = null;
    target.mBrandModel3 = null;
    target.mRecommendedMill = null;
    target.mRadioNone = null;
    target.mRadioOutNone = null;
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
    target.mTimeToOut = null;
    target.mTimeToShop = null;
    target.mPayType = null;
    target.mRoleIn = null;
    target.mRoleOut = null;
    target.mBillOut = null;
    // From here on, every view field of the activity is null, so any activity code that runs after
    // unbind must not dereference them without a check.
    target.mFixMileage = null;
  }
}
