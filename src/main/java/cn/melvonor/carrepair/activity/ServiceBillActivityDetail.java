/*
 * Shows one service order, chosen by the "serviceId" intent extra, as a read-only screen. Two GET
 * requests fill it: one fills the car, owner, date, check-mark and payment fields, and the other
 * fills the expandable project list and the labor, parts and grand totals. Clicks on the four
 * section headers, and on a floating header that onScrollChanged keeps in step with the scroll
 * position, fold the sections open and shut. The receipt path runs getPrintContent, then
 * printerServiceBill, then onTest_SampleTicket_80MM_1, and walks the saved Bluetooth printers by
 * printCount with one open port handle at a time. outCar sends a PUT that marks the car as leaving
 * and posts a list-refresh event.
 */
package cn.melvonor.carrepair.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ServiceProjectItemListAdapterDetail;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.BlueModel;
import cn.melvonor.carrepair.model.PrintModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomExpandableListView;
import cn.melvonor.carrepair.view.CustomScrollView;

import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class ServiceBillActivityDetail extends BaseActivity implements View.OnClickListener, CustomScrollView.ScrollChangedListener, ExpandableListView.OnGroupClickListener {

    /**
     * View references read by the click, scroll and response callbacks below; of these, only
     * mExpandableListView and mAddProjectHint are null-checked before use.
     */
    LinearLayout mBack;
    TextView mCarType;
    TextView mSendCarMan;
    TextView mPreMan;
    TextView mExpectedMan;
    TextView mExpectedDate;
    ImageView mTakePhoto;
    TextView mEditName;
    TextView mEditCarPlate;
    TextView mEditPhoneNumber;
    TextView mEditVin;
    TextView mEngineNum;
    TextView mBuyTime;
    TextView mEditMileage;
    TextView mRecommendedMill;
    TextView mFixMileage;
    TextView mEditCompany;
    TextView mInsuranceExprie;
    TextView mYearExpire;
    TextView mRecommendedDate;
    TextView mSendCarManPhone;
    TextView mBrandModel1;
    TextView mBrandModel2;
    TextView mBrandModel3;
    TextView mOutPaint;
    TextView mMoney1;
    TextView mMoney2;
    TextView mMoney3;
    RadioGroup mRadioGroup;
    RadioGroup mRadioGroupOutSide;
    CheckBox mCheckbox1;
    CheckBox mCheckbox2;
    TextView mTimeToShop;
    TextView mTimeToOut;
    TextView mDateChoose;
    RelativeLayout mAddProject;
    TextView mAddProjectHint;
    LinearLayout mChooseCarType;
    TextView mChooseFrom;
    TextView mRemarks;
    TextView mOtherTitle;
    TextView mTvCarOwnInfo;
    TextView mTvCarIdInfo;
    TextView mTvCarOtherInfo;
    TextView mTvCarBaoInfo;
    LinearLayout mLLCarOwnInfo;
    LinearLayout mLLCarIdInfo;
    LinearLayout mLLCarOtherInfo;
    LinearLayout mLLCarBaoInfo;
    TextView mChoseMan;
    TextView mRoleIn;
    TextView mRoleOut;
    TextView mPayType;
    CustomExpandableListView mExpandableListView;
    TextView mPrinter;
    RadioButton mRadioE1;
    RadioButton mRadioE2;
    TextView mRadioNone;
    RadioButton mRadioOL1;
    RadioButton mRadioOL2;
    RadioButton mRadioOL3;
    RadioButton mRadioOL4;
    TextView mRadioOutNone;
    TextView mBillOut;


    /**
     * Filled from the detail response; "0" or "1" picks one of the two exterior radios, and any
     * other value shows mRadioNone instead.
     */
    private String exteriorTag;//外观标签
    /**
     * Filled from the detail response; "0" to "3" keep exactly one of the four oil-level radios
     * visible, and any other value shows mRadioOutNone.
     */
    private String remainingOilTag;//剩余油量标签
    /**
     * Null until the detail response arrives; it is loaded into mTakePhoto and passed to
     * showAvatar when the photo is tapped.
     */
    private String carAvatarUrl;
    /**
     * Read once from the intent; when it is empty, neither request is sent and the screen keeps
     * its layout defaults.
     */
    private String serviceId;
    /**
     * Replaced by the preflight workers from the detail response; showConstruction lists whatever
     * it holds, so the dialog is empty before that response.
     */
    private List<ServiceDetailModel.PreflightWorksBean> checkList = new ArrayList<>();

    /**
     * Each click inverts a flag and then reads it: true hides its section and shows the right
     * arrow, false shows the section with the down arrow.
     */
    private boolean isOpenOwnInfo = true;
    private boolean isOpenIdInfo = true;
    private boolean isOpenOtherInfo = true;
    private boolean isOpenBaoInfo = true;
    /**
     * Floating header whose text and visibility onScrollChanged sets; clicking it folds the
     * section whose title it currently shows.
     */
    TextView mHovTitle;
    CustomScrollView mScrollView;

    // 结算金额
    private double mCountPay = 0.00;
    /**
     * Running sums are only ever added to, in getProjectItemData: mCountPay and mConsPay get each
     * project's hour price, and mAccessPay gets price times quantity of each accessory.
     */
    private double mAccessPay = 0.00;
    private double mConsPay = 0.00;

    /**
     * Rebuilt on every project response; expandableItem reads its group count, so it must be set
     * before that call.
     */
    private ServiceProjectItemListAdapterDetail addProjectItemListAdapter;

    /**
     * The same list object is cleared and refilled, and then handed to a new adapter, so the
     * adapter and the totals loop see the same rows.
     */
    private List<ProjectModelExpanda> mExpandasList = new ArrayList<>();


    /**
     * Created on the first printer click and then reused; getPrintContent, printerServiceBill and
     * the print method call isShowing on it with no null check.
     */
    private SweetAlertDialog sweetAlertDialog;//加载提示
    /**
     * Saved Bluetooth printers read from LitePal, newest id first; printCount indexes into this
     * list.
     */
    private List<BlueModel> blueList;
    private PrintModel printModel;
    /**
     * JNA defines Pointer.NULL as null, so the == null check in printerServiceBill and the !=
     * Pointer.NULL check in ClosePort test the same "no open port" state.
     */
    private Pointer printHandle = Pointer.NULL;
    /**
     * Index of the printer in blueList to use next; the cut result in the print method moves it on
     * by one or sets it back to zero.
     */
    private int printCount = 0;

    //权限
    boolean permissions;

    /**
     * Starts both requests before it registers the listeners; the responses arrive later through
     * OkGo callbacks, and those callbacks write into the views.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.service_order_detail));
        mBack.setOnClickListener(this);
        setOnClickBack(true);
        serviceId = getIntent().getStringExtra("serviceId");
        // Both requests build their URLs from serviceId, so they are sent only when an id was
        // passed in.
        if (!TextUtils.isEmpty(serviceId)) {
            getServiceDetail();
            getProjectItemData();
        }

        mChoseMan.setOnClickListener(this);
        mPrinter.setOnClickListener(this);
        mEditPhoneNumber.setOnClickListener(this);

        mTvCarOwnInfo.setOnClickListener(this);
        mTvCarIdInfo.setOnClickListener(this);
        mTvCarOtherInfo.setOnClickListener(this);
        mTvCarBaoInfo.setOnClickListener(this);
        mHovTitle.setOnClickListener(this);
        mBillOut.setOnClickListener(this);

        mTakePhoto.setOnClickListener(this);
        mExpandableListView.setOnGroupClickListener(this);
        mScrollView.setScrollChangedListener(this);
        // The saved-printer list is read only once; if initData ran again, it would keep the first
        // list.
        if (blueList == null) {
            blueList = LitePal.order("id desc").find(BlueModel.class);
        }
    }

    /**
     * Opens every group of the project list; onGroupClick consumes group clicks, so the groups
     * stay open after this runs.
     */
    private void expandableItem() {
        int groupCount = addProjectItemListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }


    /**
     * Tagged with this activity, so cancelTag in onDestroy stops it; when isSuccess is false, no
     * field or view changes.
     */
    private void getServiceDetail() {
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        if (response.body().isSuccess()) {
                            ServiceDetailModel data = response.body().data;
                            mEditName.setText(data.getCar().getOwner());
                            mEditCarPlate.setText(data.getCar().getPlateNumber());
                            mEditPhoneNumber.setText(data.getCar().getOwnerPhone());
                            mEditVin.setText(data.getCar().getVin());
                            mEngineNum.setText(data.getCar().getEngineNumber());
                            carAvatarUrl = data.getCar().getCarAvatarUrl();
                            // The image load is keyed by the hash code of the activity's weak
                            // reference, and carAvatarUrl is stored so that a tap can show the
                            // same photo.
                            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mTakePhoto);
                            mCarType.setText(data.getCar().getCarModel());
                            mBrandModel1.setText(data.getCar().getModelName());
                            mBrandModel2.setText(data.getCar().getYear());
                            mBrandModel3.setText(data.getCar().getSerier());
                            // Adding "" turns the number into a String, so setText shows it as
                            // text and never reads it as a string resource id.
                            mFixMileage.setText("" + data.getMaintenanceMileage());
                            mChooseFrom.setText(data.getSource());
                            mRemarks.setText(data.getRemark());
                            remainingOilTag = data.getRemainingOil();
                            exteriorTag = data.getExterior();
                            // Replacing checkList here is what gives showConstruction its workers;
                            // a dialog opened before this line shows an empty list.
                            checkList = data.getPreflightWorks();
                            //质检员
                            if (data.getQcWorks().size() > 0) {
                                // Joins the QC worker names with "、" and adds no trailing
                                // separator: for A, B and C the loop adds "A、", then "B、", then
                                // "C", giving "A、B、C". With no workers the field keeps its layout
                                // text.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < data.getQcWorks().size(); i++) {
                                    if (i == data.getQcWorks().size() - 1) {
                                        sb.append(data.getQcWorks().get(i).getWorkerName());
                                    } else {
                                        sb.append(data.getQcWorks().get(i).getWorkerName()).append("、");
                                    }
                                }
                                mExpectedMan.setText(sb.toString());
                            }

                            // A value of 0 or less means unset here, so the date and mileage
                            // fields stay as laid out instead of showing a zero or a formatted
                            // epoch.
                            if (data.getCar().getCertificationDate() > 0)
                                mBuyTime.setText(DateUtils.formatDate(data.getCar().getCertificationDate()));
                            if (data.getCar().getMileage() > 0)
                                mEditMileage.setText("" + data.getCar().getMileage());
                            if (data.getCar().getReMaintenanceMileage() > 0)
                                mRecommendedMill.setText("" + data.getCar().getReMaintenanceMileage());

                            mEditCompany.setText(data.getCar().getInsuranceCompany());
                            if (data.getCar().getInsuranceExpiry() > 0)
                                mInsuranceExprie.setText(DateUtils.formatDate(data.getCar().getInsuranceExpiry()));
                            if (data.getCar().getAnnualReviewExpiry() > 0)
                                mYearExpire.setText(DateUtils.formatDate(data.getCar().getAnnualReviewExpiry()));
                            if (data.getCar().getMaintenanceExpiry() > 0)
                                mRecommendedDate.setText(DateUtils.formatDate(data.getCar().getMaintenanceExpiry()));

                            // Unlike the fields above, the leave and arrival times are formatted
                            // with no check for a zero value.
                            mTimeToOut.setText(DateUtils.formatTimeMin(data.getComplatedOn()));
                            mTimeToShop.setText(DateUtils.formatTimeMin(data.getTimeToShop()));
                            /*外观勾选*/
                            if (exteriorTag.equals("0")) {
                                // exteriorTag must be non-null here, since equals is called on it.
                                // The matching radio is checked and the other one hidden, so the
                                // group shows a single fixed answer.
                                mRadioE1.setChecked(true);
                                mRadioE2.setVisibility(View.GONE);
                            } else if (exteriorTag.equals("1")) {
                                mRadioE2.setChecked(true);
                                mRadioE1.setVisibility(View.GONE);
                            } else {
                                mRadioE1.setVisibility(View.GONE);
                                mRadioE2.setVisibility(View.GONE);
                                mRadioNone.setVisibility(View.VISIBLE);
                            }

                            //油量勾选
                            switch (remainingOilTag) {
                                // Switching on a null String throws a NullPointerException, so
                                // remainingOilTag must be set. Each case hides the other three
                                // radios, and the default hides all four and shows mRadioOutNone.
                                case "0":
                                    mRadioOL1.setChecked(true);
                                    mRadioOL2.setVisibility(View.GONE);
                                    mRadioOL3.setVisibility(View.GONE);
                                    mRadioOL4.setVisibility(View.GONE);
                                    break;
                                case "1":
                                    mRadioOL2.setChecked(true);
                                    mRadioOL1.setVisibility(View.GONE);
                                    mRadioOL3.setVisibility(View.GONE);
                                    mRadioOL4.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    mRadioOL3.setChecked(true);
                                    mRadioOL1.setVisibility(View.GONE);
                                    mRadioOL2.setVisibility(View.GONE);
                                    mRadioOL4.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    mRadioOL4.setChecked(true);
                                    mRadioOL1.setVisibility(View.GONE);
                                    mRadioOL2.setVisibility(View.GONE);
                                    mRadioOL3.setVisibility(View.GONE);
                                    break;
                                default:
                                    mRadioOutNone.setVisibility(View.VISIBLE);
                                    mRadioOL1.setVisibility(View.GONE);
                                    mRadioOL2.setVisibility(View.GONE);
                                    mRadioOL3.setVisibility(View.GONE);
                                    mRadioOL4.setVisibility(View.GONE);
                                    break;
                            }

                            /*接车人、收银员*/
                            mRoleIn.setText(data.getCreatedBy());
                            // The cashier name goes to mRoleOut, and the creator of the order goes
                            // to mRoleIn just above.
                            mRoleOut.setText(data.getCashier());

                            // Builds one HTML line from every payment method with a positive
                            // amount, in a fixed order. Each item is a label, then the formatted
                            // amount wrapped in an orange font tag, then two spaces. For WeChat 50
                            // and cash 20, the line holds two labeled spans with WeChat first.
                            ServiceDetailModel.Paymethods paymethods = data.getPaymethods();
                            // When the response has no payment methods, mPayType keeps its layout
                            // text.
                            if (paymethods != null) {
                                StringBuilder sb = new StringBuilder();
                                if (paymethods.getWechatPay() > 0) {
                                    sb.append("微信支付: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getWechatPay())).append("</font>").append("  ");
                                }
                                if (paymethods.getAliPay() > 0) {
                                    sb.append("支付宝: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getAliPay())).append("</font>").append("  ");
                                }
                                if (paymethods.getBankPay() > 0) {
                                    sb.append("银行卡: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getBankPay())).append("</font>").append("  ");
                                }
                                if (paymethods.getCashPay() > 0) {
                                    sb.append("现金: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getCashPay())).append("</font>").append("  ");
                                }
                                if (paymethods.getChequePay() > 0) {
                                    sb.append("支票: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getChequePay())).append("</font>").append("  ");
                                }
                                if (paymethods.getOtherPay() > 0) {
                                    sb.append("其他: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getOtherPay())).append("</font>").append("  ");
                                }
                                if (paymethods.getBlancePay() > 0) {
                                    sb.append("余额收款: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getBlancePay())).append("</font>").append("  ");
                                }
                                if (paymethods.getReliefPay() > 0) {
                                    // The relief amount gets no trailing spaces, so the
                                    // charge-account label that follows is appended straight after
                                    // it.
                                    sb.append("减免: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getReliefPay())).append("</font>");
                                }
                                // The charge amount is shown whenever a holder name is present,
                                // whatever the amount is, including zero.
                                if (!TextUtils.isEmpty(paymethods.getHolder())) {
                                    sb.append("挂账单位: ").append(paymethods.getHolder())
                                            .append("    挂账金额: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getChargePay())).append("</font>");
                                }
                                // A positive discount is shown together with the owner's phone
                                // number, under the membership-card label.
                                if (paymethods.getDiscount() > 0) {
                                    sb.append("折扣: ").append("<font color='#FF5500'>").append(StringUtils.getDoubleFormat(paymethods.getDiscount())).append("</font>")
                                            .append(" 会员卡: ").append(data.getCar().getOwnerPhone());
                                }
                                // Html.fromHtml turns the font tags into colored spans; with plain
                                // setText, the tags would show as raw text.
                                mPayType.setText(Html.fromHtml(sb.toString()));
                            }
                            // The leave-shop button appears only for paid orders with a status
                            // below 110; outCar hides it again after the server accepts the PUT.
                            if (data.isPaid() && data.getStatus() < 110) {
                                mBillOut.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }


    /**
     * Empty body: calls to this method do nothing in this activity.
     */
    @Override
    public void success(int method, String info) {

    }

    /**
     * Empty body as well: failures reported here are not shown to the user.
     */
    @Override
    public void fail(int method, String errorMsg, String optMsg) {


    }

    /**
     * Layout that holds every view field above.
     */
    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_bill_detail;
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_chose_man:
                showConstruction();
                break;
            // A call is offered only when a phone number was filled in from the detail response.
            case R.id.edit_phone_number:
                if (!TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
                    showPhoneCall(mEditPhoneNumber.getText().toString());
                }
                break;
            // Shows the connecting dialog and hands the print job to PrintManager, passing the
            // order id, true, the dialog and the app token.
            case R.id.tv_printer:
                if (sweetAlertDialog == null) {
                    sweetAlertDialog = new SweetAlertDialog(mContext);
                }
                sweetAlertDialog.setTitleText(getString(R.string.connection2));
                sweetAlertDialog.show();
                PrintManager.getInstance().getPrintContent(this,serviceId, true, sweetAlertDialog, CarApplication.getInstance().getToken());
                break;
            case R.id.tv_car_own_info:
                isOpenOwnInfo = !isOpenOwnInfo;
                mLLCarOwnInfo.setVisibility(isOpenOwnInfo ? View.GONE : View.VISIBLE);
                // Because dw is declared inside this case with no braces, its scope is the whole
                // switch; the later cases reuse the variable and assign it before use.
                Drawable dw;
                if (isOpenOwnInfo) {
                    dw = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    dw = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the arrow would not appear.
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                mTvCarOwnInfo.setCompoundDrawables(null, null, dw, null);
                break;
            case R.id.tv_car_id_info:
                isOpenIdInfo = !isOpenIdInfo;
                mLLCarIdInfo.setVisibility(isOpenIdInfo ? View.GONE : View.VISIBLE);
                if (isOpenIdInfo) {
                    dw = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    dw = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                mTvCarIdInfo.setCompoundDrawables(null, null, dw, null);
                break;
            case R.id.tv_car_other_info:
                isOpenOtherInfo = !isOpenOtherInfo;
                mLLCarOtherInfo.setVisibility(isOpenOtherInfo ? View.GONE : View.VISIBLE);
                if (isOpenOtherInfo) {
                    dw = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    dw = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                mTvCarOtherInfo.setCompoundDrawables(null, null, dw, null);

                break;
            case R.id.tv_car_bao_info:
                isOpenBaoInfo = !isOpenBaoInfo;
                mLLCarBaoInfo.setVisibility(isOpenBaoInfo ? View.GONE : View.VISIBLE);
                if (isOpenBaoInfo) {
                    dw = getResources().getDrawable(R.drawable.arrow_right);
                } else {
                    dw = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                }
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                mTvCarBaoInfo.setCompoundDrawables(null, null, dw, null);
                break;
            // Acts only while the floating header is visible. It sets the down arrow and then
            // toggles the section whose title matches the header text. The case strings must equal
            // the section headers' text, because onScrollChanged copies the header text from those
            // views; any other text changes only the arrow.
            case R.id.tv_hov_info_title:
                if (mHovTitle.getVisibility() == View.VISIBLE) {
                    Drawable dwHov = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
                    dwHov.setBounds(0, 0, dwHov.getMinimumWidth(), dwHov.getMinimumHeight());
                    mHovTitle.setCompoundDrawables(null, null, dwHov, null);
                    switch (mHovTitle.getText().toString()) {
                        case "车主车辆信息":
                            isOpenOwnInfo = !isOpenOwnInfo;
                            mLLCarOwnInfo.setVisibility(isOpenOwnInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "证件信息":
                            isOpenIdInfo = !isOpenIdInfo;
                            mLLCarIdInfo.setVisibility(isOpenIdInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "其他信息":
                            isOpenOtherInfo = !isOpenOtherInfo;
                            mLLCarOtherInfo.setVisibility(isOpenOtherInfo ? View.GONE : View.VISIBLE);
                            break;
                        case "保险信息":
                            isOpenBaoInfo = !isOpenBaoInfo;
                            mLLCarBaoInfo.setVisibility(isOpenBaoInfo ? View.GONE : View.VISIBLE);
                            break;
                    }
                }
                break;
            // Asks the server to mark the car as having left; the button is only visible when the
            // paid and status check above passed.
            case R.id.tv_bill_out:
                outCar();
                break;
            // Passes false together with the stored URL and the image view; the URL is null until
            // the detail response arrives.
            case R.id.iv_camera_bill:
                showAvatar(false, carAvatarUrl, mTakePhoto);
                break;
        }
    }

    /**
     * Bottom dialog at full screen width and half screen height, listing checkList through
     * WorkerListAdapter; confirm only dismisses it, and a touch outside cancels it.
     */
    private void showConstruction() {
        final CustomDialog dialogView = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2,
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);

        TextView mConfirm = dialogView.findViewById(R.id.tv_confirm);
        ListView mListView = dialogView.findViewById(R.id.lv_dialog_construction);
        WorkerListAdapter adapter = new WorkerListAdapter(this, checkList);
        mListView.setAdapter(adapter);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        dialogView.show();

    }

    /**
     * Loads the projects grouped for this order, then fills the list and computes the three money
     * labels from the same data.
     */
    private void getProjectItemData() {
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjectsGroup(serviceId))
                .execute(new HideCallback<ToResponse<List<ProjectModelExpanda>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {

                        if (response.body().isSuccess()) {
                            mExpandasList.clear();
                            mExpandasList.addAll(response.body().getData());
                            // A new adapter is made over the shared list on each success; the view
                            // gets it only if the list view is already bound.
                            addProjectItemListAdapter = new ServiceProjectItemListAdapterDetail(ServiceBillActivityDetail.this, mExpandasList);
                            if (mExpandableListView != null) {
                                mExpandableListView.setAdapter(addProjectItemListAdapter);
                            }
                            // After addAll, the response's size equals mExpandasList.size(), so
                            // either one can decide between the two hints.
                            if (response.body().getData().size() > 0) {
                                //有项目选中

                                if (mAddProjectHint != null) {
                                    mAddProjectHint.setHint("已选项目列表如下");
                                }

                                // Example: a project with hour price 100 and accessories 2 × 30
                                // and 1 × 15 adds 75 to mAccessPay and 100 to mCountPay. The
                                // labels then read labor 100, parts 75 and total 175, each passed
                                // through getDoubleFormat.
                                for (int i = 0; i < mExpandasList.size(); i++) {
                                    //工时费
                                    String price = StringUtils.getAmtMoneyNoZero(mExpandasList.get(i).getHourPrice());
                                    List<ProjectModelExpanda.AccessoriesBean> listAccess = mExpandasList.get(i).getAccessories();
                                    //项目中配件价格
                                    if (listAccess != null) {
                                        for (int k = 0; k < listAccess.size(); k++) {
                                            double a = listAccess.get(k).getPrice();

                                            mAccessPay += a * listAccess.get(k).getQuantity();

                                        }
                                    }

                                    // An empty price string is skipped, because
                                    // Double.parseDouble("") throws NumberFormatException.
                                    if (!TextUtils.isEmpty(price)) {
                                        mCountPay = mCountPay + Double.parseDouble(price);
                                        mConsPay = mConsPay + Double.parseDouble(price);
                                    }

                                }
                                // mMoney3 adds labor and parts at display time rather than using a
                                // stored total.
                                mMoney1.setText("¥" + StringUtils.getDoubleFormat(mCountPay));

                                mMoney2.setText("¥" + StringUtils.getDoubleFormat(mAccessPay));
                                mMoney3.setText("¥" + StringUtils.getDoubleFormat(mCountPay + mAccessPay));

                                // Runs after setAdapter, so the group count it reads matches the
                                // list on screen.
                                expandableItem();
                            } else {
                                // An empty project list sets the hint only; the money labels keep
                                // their layout text.
                                if (mAddProjectHint != null) {
                                    mAddProjectHint.setHint("没选择项目");
                                }
                            }

                        }
                    }
                });

    }

    /**
     * Cancels the requests tagged with this activity and closes any printer port still open, so
     * the native handle does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        ClosePort();
    }


    /**
     * t is the new vertical scroll offset, compared with the tops of the four section headers.
     * With tops 100, 400, 700 and 1000: t=250 shows the owner title, t=500 the id title, t=800 the
     * other title and t=1200 the insurance title. t=50 or t=0 hides the header. Only the first
     * branch makes the header visible; the later branches change its text alone.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        int topOwn = mTvCarOwnInfo.getTop();
        int topId = mTvCarIdInfo.getTop();
        int topOther = mTvCarOtherInfo.getTop();
        int topBao = mTvCarBaoInfo.getTop();
        if (t > 0 && t >= topOwn && t <= topId) {
            mHovTitle.setVisibility(View.VISIBLE);
            mHovTitle.setText(mTvCarOwnInfo.getText().toString());
        } else if (t > topOwn && t <= topOther) {
            mHovTitle.setText(mTvCarIdInfo.getText().toString());
        } else if (t > topId && t <= topBao) {
            mHovTitle.setText(mTvCarOtherInfo.getText().toString());
        } else if (t > topBao) {
            mHovTitle.setText(mTvCarBaoInfo.getText().toString());
        } else {
            mHovTitle.setVisibility(View.GONE);
        }
    }

    // 获取小票打印内容
    private void getPrintContent() {
        // Requests the receipt data with type 1 for this order. On success it stores printModel
        // before it starts printing, because the print method reads the field. A failed result or
        // a transport error only dismisses the progress dialog, which must already exist.
        OkGo.<ToResponse<PrintModel>>get(CarApi.getPrintUrl())
                .params("type", 1)
                .params("serviceOrderId", serviceId)
                .execute(new HideCallback<ToResponse<PrintModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<PrintModel>> response) {
                        if (response.body().isSuccess()) {
                            printModel = response.body().data;
                            printerServiceBill();
                        } else {
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<PrintModel>> response) {
                        super.onError(response);
                        if (sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * With no saved printers, it closes the dialog and opens ActivityBTPrint with printModel and
     * pay=true. Otherwise it asks for the Bluetooth and location permissions only when printCount
     * is 0, so later printers reuse that answer. When permission is not granted, neither inner
     * branch runs.
     */
    private void printerServiceBill() {
        if (blueList.size() == 0) {
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            Intent intent = new Intent(ServiceBillActivityDetail.this, ActivityBTPrint.class);
            intent.putExtra("printModel", printModel);
            intent.putExtra("pay", true);
            startActivity(intent);
        } else {
            //获取蓝牙权限
            if (printCount == 0) {
                permissions = getPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                });
            }
            if (permissions) {
                // Example with two saved printers: index 0 prints, and if its cut returns 0, the
                // count moves to 1 and index 1 prints. If that cut also returns 0, the count is 2,
                // this test fails, and the flow falls back to the toast and ActivityBTPrint.
                if (printCount < blueList.size()) {
                    Log.e("name-------blueTooth---", blueList.get(printCount).getMacAddress());
                    //蓝牙已开启,去打印
                    if (printHandle == null) {
                        // A port is opened by the stored MAC address only when none is open, and
                        // the closed callback is registered on that same handle.
                        printHandle = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(blueList.get(printCount).getMacAddress());
                        printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(printHandle, closed_callback, Pointer.NULL);
                    }
                    onTest_SampleTicket_80MM_1(printHandle);
                } else {
                    if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    ToastUtils.show(getString(R.string.please_blue_open));
                    //其他方式打印
                    Intent intent = new Intent(ServiceBillActivityDetail.this, ActivityBTPrint.class);
                    intent.putExtra("printModel", printModel);
                    intent.putExtra("pay", true);
                    startActivity(intent);

                }
            }
        }
    }


    // 关闭蓝牙打印端口
    private void ClosePort() {
        // Resetting to Pointer.NULL after closing makes a second call do nothing, so onDestroy,
        // the closed callback and the print loop can each call this.
        if (printHandle != Pointer.NULL) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(printHandle);
            printHandle = Pointer.NULL;
        }
    }

    /**
     * Held in a field so the Java object stays reachable while native code may call it; JNA
     * callbacks that are garbage collected can no longer be called. The close is posted with
     * runOnUiThread, so printHandle is changed on the main thread.
     */
    printerlibs_caysnpos.on_port_closed_callback closed_callback = new printerlibs_caysnpos.on_port_closed_callback() {
        @Override
        public void on_port_closed(Pointer handle) {
            //在主线程关闭端口
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClosePort();
                }
            });
        }
    };


    int length = 24;

    /**
     * Writes the whole receipt to the open port, then cuts it, and uses the cut result to choose
     * the next printer or to finish. Columns are placed at absolute positions 0, 280, 380 and 480.
     * Each ruled row draws three segments: 0 to 200, 201 to 400 and 401 to 575. nPrintWidth of 570
     * is used only to scale the logo.
     */
    public void onTest_SampleTicket_80MM_1(Pointer handle) {
        int nLineLefts[] = {0, 201, 401};
        int nLineRights[] = {200, 400, 575};

        // The printer is reset and put into multi-byte mode with encoding 1 before any text is
        // sent, so every job starts from the same state.
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(handle, 1);
        int nPrintWidth = 570;
        // The title is printed with alignment 1 and scale 2,2; both are then set back to 0 for the
        // body.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 2, 2);
        // 打印头
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("结算单"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(handle, 2);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        // Each two-column row places its first item at 0 and its second at 280 or 300, and only
        // the second item ends the row with a line break.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车牌：" + printModel.getPlateNumber()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单号：" + printModel.getOrderNumber() + "\r\n"));

        /*第二行*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车主："+printModel.getCarOwner()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("电话：" + printModel.getCarOwnerPhone()+"\r\n"));
        /*第三行*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("品牌型号：" +printModel.getCarBrand() + "\r\n"));
        /*第四行*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车架号：" + printModel.getCarVin()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 300);
        // getMileage must be a non-null string; a value of "0" prints a blank before "km".
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("行驶里程：" + (!printModel.getMileage().equals("0") ? printModel.getMileage() : " ") + "km\r\n"));
        /*第五行*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("进厂：" + printModel.getTimeToShop()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 300);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("预离：" + printModel.getCompleteOn()+"\n"));

        // Adds one line per payment method with a positive amount, using the value's default
        // string form rather than getDoubleFormat.
        StringBuilder sb = new StringBuilder();
        sb.append("结算方式").append("\r\n");
        if (printModel.getWechatPay() > 0)
            sb.append("微信支付：").append(printModel.getWechatPay()).append("\r\n");
        if (printModel.getAliPay() > 0)
            sb.append("支付宝：").append(printModel.getAliPay()).append("\r\n");
        if (printModel.getBankPay() > 0)
            sb.append("银行卡：").append(printModel.getBankPay()).append("\r\n");
        if (printModel.getCashPay() > 0)
            sb.append("现金：").append(printModel.getCashPay()).append("\r\n");
        if (printModel.getChequePay() > 0)
            sb.append("支票：").append(printModel.getChequePay()).append("\r\n");
        if (printModel.getOtherPay() > 0)
            sb.append("其他：").append(printModel.getOtherPay()).append("\r\n");
        if (printModel.getBlancePay() > 0)
            sb.append("余额收款：").append(printModel.getBlancePay()).append("\r\n");
        if (printModel.getReliefPay() > 0)
            sb.append("减免：").append(printModel.getReliefPay()).append("\r\n");
        {
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(sb.toString()));
            // The same three segments are printed three times in a row.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
        }

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\n"));
        /*维修项目标题栏*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("维修项目"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单价"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("数量"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("金额\n"));

        // getProjects and each getAccessory list are indexed without null checks, so the model
        // must supply lists, which may be empty.
        List<PrintModel.ProjectsBean> list = printModel.getProjects();

        for (int i = 0; i < list.size(); i++) {
            PrintModel.ProjectsBean bean = list.get(i);

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
            // The index is joined straight onto the name with no separator: the first project
            // named Oil prints as "1Oil". The name is bold, and its amount is placed at 480.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString((i + 1) + bean.getProjectName()));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("¥" + bean.getAmount() + "\n"));

            List<PrintModel.ProjectsBean.AccessoryBean> listAcbean = bean.getAccessory();
            for (int j = 0; j < listAcbean.size(); j++) {
                PrintModel.ProjectsBean.AccessoryBean bean2 = listAcbean.get(j);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(bean2.getAccessoryName()));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
                // An accessory price of -100 prints an empty price column, and an amount of -100
                // prints 待报价 instead of a figure.
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(bean2.getPrice() == -100?"":"¥" + bean2.getPrice()));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("" + bean2.getQuantity()));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString((bean2.getAmount()==-100?"待报价":"¥" + bean2.getAmount())+"\n"));
            }
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("施工员：" + bean.getWorker()+"\n"));
            // padRightEx with an empty source returns 48 copies of '-', which serves as the rule
            // under each project.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') +"\n"));
        }

        // The totals row sets labor at 0, material at 200 and the total at 400, and only the total
        // ends the line.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("工时费：¥"+printModel.getHourPrice()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 200);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("材料费：¥"+printModel.getAccessoryPrice()));
        /*合计*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 400);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("合计：¥"+printModel.getTotalPrice() + "\r\n"));

        /*接待员、质检员*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        // Reception worker at 0 and QC worker at 360 share one row.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("接待员：" + printModel.getWaiteWorker()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 360);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("质检员：" + printModel.getQcWorker() + "\r\n"));

        /*备注*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("备注："+printModel.getRemark() + "\r\n"));

        /*温馨提示*/
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        // The shop notice follows its heading on a new line and is closed by another triple rule.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("温馨提示\n" + printModel.getFactoryRemark() + "\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, nLineLefts.length, nLineLefts, nLineRights);//横线
        /*维修厂*/
        String vName = printModel.getFactoryName();

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        // Bold is switched on only for the shop-name line and switched off again before the
        // address block.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);//与上面横线中间加粗
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\n维修厂：" + vName + "\n"));
        String vSite = printModel.getFactoryAddress();
        String vPhone = printModel.getFactoryPhone();
        String tPhone = printModel.getFactoryPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
        // The contact line and the complaint line both print values read from getFactoryPhone.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("地址: "+vSite+"\n联系电话:" + vPhone + "\n投诉电话:" + tPhone + "\n谢谢光临"));
        //打印Logo
        Bitmap bitmap = FileUtils.getImageFromAssetsFile(mContext, "p_logo.png");
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > nPrintWidth) {
                width = nPrintWidth;

                height = (int) (nPrintWidth * ((double) bitmap.getHeight() / (double) bitmap.getWidth()));
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, width, height, bitmap, 0);
        }
        // The closing text goes out with alignment 1, followed by a beep with arguments 3 and 300,
        // before the cut.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(handle, 3, 300);
        // The cut's return code decides the next step. Zero advances printCount and re-enters
        // printerServiceBill after closing the open handle. Any other value resets the count, closes
        // the progress dialog and shows the success prompt.
        int wRet = printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(handle);

        if (wRet == 0) {
            // Closing first sets printHandle back to null, so the recursive call opens a fresh
            // port for the next printer instead of reusing this one.
            ClosePort();
            printCount++;
            printerServiceBill();
        } else {
            // Resetting the count makes the next print job start again from the first saved
            // printer.
            printCount = 0;
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            showConfirmDialog(getString(R.string.tip_print_success));
        }
    }


    // 小票打印使用，用指定字符补齐长度
    public static String padRightEx(String src, int len, char ch) {
        // Counts the characters of src whose GB2312 URL-encoded form is exactly two characters
        // long, subtracts that count from len, and appends ch that many times. For an empty src
        // the count is 0, so len copies are added. src is never cut short, and if the result is 0
        // or less nothing is appended. On UnsupportedEncodingException it returns "".
        String result = "";
        String str = "";
        try {
            URLDecoder.decode(src, "gb2312");
            char[] chs = src.toCharArray();
            int alen = 0;
            for (char c : chs) {
                String encode1 = URLEncoder.encode(String.valueOf(c), "gb2312");
                if (encode1.toCharArray().length == 2) {
                    alen++;
                }
            }
            int max = len - alen;
            for (int i = 0; i < max; i++) {
                str += ch;
            }
            result = src + str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same counting as padRightEx, but the fill goes before src rather than after it.
     */
    public static String padLeftEx(String src, int len, char ch) {
        String result = "";
        String str = "";
        try {
            URLDecoder.decode(src, "gb2312");
            char[] chs = src.toCharArray();
            int alen = 0;
            for (char c : chs) {
                String encode1 = URLEncoder.encode(String.valueOf(c), "gb2312");
                if (encode1.toCharArray().length == 2) {
                    alen++;
                }
            }
            int max = len - alen;
            for (int i = 0; i < max; i++) {
                str += ch;
            }
            result = str + src;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }



    //维修完成出厂
    private void outCar() {
        // The PUT is tagged so onDestroy can cancel it, and isSpliceUrl(true) has OkGo put the
        // parameters into the URL. On success it posts REFRESH_LIST for the order list, confirms,
        // and hides the button so the same screen cannot send it again. Otherwise it shows the
        // server's error message in a toast.
        OkGo.<ToResponse<Boolean>>put(CarApi.getOutCarUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            showConfirmDialog("已设置车辆出厂！");
                            mBillOut.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }
                    }
                });
    }


    /**
     * Returning true consumes every group click, so the groups opened by expandableItem cannot be
     * collapsed by tapping.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }


}
