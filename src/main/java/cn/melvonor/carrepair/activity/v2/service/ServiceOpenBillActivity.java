/*
 * Loads one order and its project groups, lets staff edit the order, its projects, parts and
 * workers, and moves it through numbered statuses. initData sends three requests whose replies
 * reach success by request code: showDetail fills the form and status, showProjects refreshes the
 * adapter and totals, and both end in showStatus, which chooses the buttons. Saving is a chain of
 * requests through success, with btnClick holding the action to run at the end. Direct OkGo calls
 * edit projects, parts and workers and then reload projects; EventBus events from other screens
 * trigger the same reloads.
 */
package cn.melvonor.carrepair.activity.v2.service;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecificationResults;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityImproveInfo;
import cn.melvonor.carrepair.activity.ActivityInquiryList;
import cn.melvonor.carrepair.activity.ActivityInquiryResultsNew;
import cn.melvonor.carrepair.activity.AddProjectListActivity;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddServiceActivity;
import cn.melvonor.carrepair.adapter.OrderNotifyAdapter;
import cn.melvonor.carrepair.adapter.OrderNotifyModel;
import cn.melvonor.carrepair.adapter.QCWorkerListAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewDialogAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.interfaces.BillServiceClick;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.AccessoriesTempPick;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.dialog.SweetAlertDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * v2 service bill (开单) of one unpaid order: owner, car, VIN, mileage and remarks, the projects
 * with their parts and workers, the money totals and the button of the order's next step.
 * Extras: serviceId, billType (0 service bill, 1 wash/beauty bill), countAcc (quotes waiting).
 * Hosts AddProjectItemListNewAdapter, whose rows call the public methods below.
 */
public class ServiceOpenBillActivity extends BaseActivity implements BillServiceClick, ExpandableListView.OnGroupClickListener {

    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.rl_add_project)
    FrameLayout mAddProject;
    @BindView(R.id.iv_camera_bill)
    QMUIRadiusImageView mTakePhoto;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone_number)
    EditText mEditPhoneNumber;
    @BindView(R.id.edit_car_plate)
    XEditText mEditCarPlate;
    @BindView(R.id.edit_remarks)
    EditText mRemarks;
    @BindView(R.id.tv_add_project_text)
    TextView mAddProjectHint;
    @BindView(R.id.expandable_list_view)
    SwipeExpandableListViewDeleteMax mExpandableListView;
    @BindView(R.id.iv_camera_scan)
    ImageView mScannerPlate;
    @BindView(R.id.tv_money_1)
    TextView mMoney1;
    @BindView(R.id.tv_money_2)
    TextView mMoney2;
    @BindView(R.id.tv_money_3)
    TextView mMoney3;
    @BindView(R.id.tv_money_33)
    TextView mMoney33;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_notify_car)
    TextView mNotifyCar;
    @BindView(R.id.tv_notify_em)
    TextView mNotifyEm;
    @BindView(R.id.tv_return_quote)
    TextView mReturnQuote;
    @BindView(R.id.tv_finish_cons)
    TextView mFinishCons;
    @BindView(R.id.tv_bill_pay)
    TextView mBillPay;
    @BindView(R.id.tv_finish_quality)
    TextView mFinishQuality;
    @BindView(R.id.tv_inquiry)
    TextView mInquiry;
    @BindView(R.id.tv_count_acc)
    TextView mCountAcc;
    @BindView(R.id.tv_quote_results)
    TextView mQuoteResults;
    @BindView(R.id.ll_result)
    FrameLayout mLLResult;
    @BindView(R.id.ll_worker)
    LinearLayout mLLWorker;
    @BindView(R.id.ll_bill)
    LinearLayout mBillLayout;
    @BindView(R.id.iv_call_own)
    ImageView mCallOwn;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.ll_bottom_layout)
    FrameLayout mAFBottomLayout;
    @BindView(R.id.ll_click)
    LinearLayout mLLNone;
    @BindView(R.id.tv_send_jdy)
    TextView mSendJDY;
    @BindView(R.id.tv_send_ling)
    TextView mSendLing;
    @BindView(R.id.edit_car_vin_bill)
    EditText mVinBill;
    @BindView(R.id.tv_brand_model_bill)
    TextView mCarModelBill;
    @BindView(R.id.view_line_quit)
    View mLineQuit;
    @BindView(R.id.swipe_refresh_bill)
    SwipeRefreshLayout mSwipeRefreshLayoutBill;
    @BindView(R.id.tv_printer)
    TextView mPrinter;
    @BindView(R.id.tv_expected_date)
    TextView mExpectedDate;
    @BindView(R.id.tv_expected_man)
    TextView mExpectedMan;
    @BindView(R.id.tv_worker_man)
    TextView mWorkerMan;
    @BindView(R.id.iv_trance)
    ImageView mTrance;
    @BindView(R.id.tv_bill_out)
    TextView mBillOut;
    @BindView(R.id.tv_start_cons)
    TextView mStartCons;
    @BindView(R.id.tv_expected_man2)
    TextView mExpectedMan2;
    @BindView(R.id.iv_not_touch)
    ImageView mNotTouch;
    @BindView(R.id.ll_has_project)
    LinearLayout mLLHasProject;
    @BindView(R.id.edit_fix_mileage)
    EditText mFixMileage;
    @BindView(R.id.ll_marginTop)
    TextView mLLMarginTop;
    @BindView(R.id.ll_acc_price_item)
    LinearLayout mLLAccPriceItem;
    @BindView(R.id.ll_time_price_item)
    LinearLayout mLLTimePriceItem;
    @BindView(R.id.view_line_price)
    View mPriceLine;
    @BindView(R.id.view_line_price_time)
    View mPriceLineTime;
    @BindView(R.id.ll_price_count)
    LinearLayout mLLPriceCount;
    @BindView(R.id.ll_bottom_zj)
    LinearLayout mAutoBottom;
    @BindView(R.id.iv_scan_vin_bill)
    ImageView mScanVinBill;
    @BindView(R.id.view_line_man)
    View mLineMan;
    @BindView(R.id.view_line_price_count)
    View mLineCount;

    /**
     * Order id from the extras; it is sent with the order's requests and passed to the screens
     * opened from here.
     */
    private String serviceId;
    /**
     * Empty until the detail reply or CAR_ID supplies it; when it is empty, saveAnd asks for a car
     * id first.
     */
    private String carId;
    /**
     * Stored name of the car photo, sent back with the car info. carAvatarUrl is only for display
     * and decides whether tapping the photo shows it or takes a new one.
     */
    private String carImageName;
    private String carAvatarUrl;
    private int billType;//0：普通服务单，1：洗车服务单
    /**
     * Order status from the last detail reply, 0 until then; showStatus and afterSave compare it
     * with 40, 41, 60, 61, 80, 100 and 110.
     */
    private int status;
    /**
     * -1 means nothing is pending, so afterSave only refreshes lists; afterSave sets it back to -1
     * when it is done.
     */
    private int btnClick = -1;//保存后要做的事 1：保存 2：通知车主 3：通知施工 5：询价
    /**
     * Set by every project reload: true after a worker, part or project edit, false for plain
     * refreshes.
     */
    private boolean isChange;//项目改过后可退回报价
    private ServiceDetailModel mServiceDetailModel;
    private AddProjectItemListNewAdapter mAdapter;
    /**
     * Replaced whole by each project reply; the adapter and the add-project screen get this list.
     */
    private List<ProjectModelExpanda> mExpandasList = new ArrayList<>();
    /**
     * Every worker from WORKER_MAN_LIST; the inspector/worker dialog lists these objects.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCWorkerData = new ArrayList<>();
    /**
     * Workers from mQCWorkerData marked as the order's inspectors (service bill) or workers (wash
     * bill).
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCCheckList = new ArrayList<>();
    /**
     * Worker ids chosen in showConstruction's dialog; cleared each time that dialog opens.
     */
    private List<String> checkList = new ArrayList<>();
    private CarKeyboardUtil keyboardUtil;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_open_bill;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; events from other screens ask for a
        // project or detail reload.
        EventBus.getDefault().register(this);
        setOnClickBack(true);
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setText(getString(R.string.improve_info));
        serviceId = getIntent().getStringExtra("serviceId");
        billType = getIntent().getIntExtra("billType", 0);
        int countAcc = getIntent().getIntExtra("countAcc", 0);
        // A positive count shows the quote-results area with the count as a badge; with 0 both
        // stay as the layout sets them.
        if (countAcc > 0) {
            mLLResult.setVisibility(View.VISIBLE);
            mCountAcc.setVisibility(View.VISIBLE);
            mCountAcc.setText("" + countAcc);
        }
        showBillType();
        mNotTouch.setVisibility(isWorkerMan() ? View.VISIBLE : View.GONE);
        // The adapter shares mExpandasList until showProjects swaps in a new list.
        mAdapter = new AddProjectItemListNewAdapter(this, mExpandasList, serviceId, billType);
        mAdapter.setBillItemChildClick(this);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(this);
        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        // Pull-to-refresh reloads detail and projects; both success and fail stop the spinner.
        mSwipeRefreshLayoutBill.setOnRefreshListener(() -> {
            getServiceDetail();
            getProjectItemData(false);
        });
        // These three requests are independent and may answer in any order. For that reason worker
        // check marks are applied both in showDetail and in checkDetailWorkers.
        RequestWay.getWorkers(this, this);
        getServiceDetail();
        getProjectItemData(false);
    }

    private void showBillType() {
        // billType 0 shows the bill section; billType 1 shows the worker row and the convert
        // button instead.
        setTitle(getString(billType == 0 ? R.string.service_bill : R.string.wash_beauty));
        mBillLayout.setVisibility(billType == 0 ? View.VISIBLE : View.GONE);
        mLLWorker.setVisibility(billType == 0 ? View.GONE : View.VISIBLE);
        mTrance.setVisibility(billType == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_edit, R.id.rl_add_project, R.id.iv_camera_bill, R.id.tv_submit, R.id.edit_car_plate,
            R.id.iv_camera_scan, R.id.tv_notify_car, R.id.tv_notify_em, R.id.tv_return_quote, R.id.tv_finish_cons,
            R.id.tv_bill_pay, R.id.tv_finish_quality, R.id.tv_inquiry, R.id.tv_quote_results, R.id.iv_call_own,
            R.id.tv_send_jdy, R.id.tv_send_ling, R.id.tv_brand_model_bill, R.id.tv_printer, R.id.tv_expected_date,
            R.id.tv_expected_man, R.id.tv_worker_man, R.id.iv_trance, R.id.tv_bill_out, R.id.tv_start_cons,
            R.id.iv_not_touch, R.id.iv_scan_vin_bill})
    public void onClick(View view) {
        Intent intent;
        // Each case checks what its action needs, then starts a screen, starts the save chain
        // through saveAnd, or sends a status change.
        switch (view.getId()) {
            case R.id.tv_edit:
            case R.id.tv_brand_model_bill:
                intent = new Intent(this, ActivityImproveInfo.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("carId", carId);
                intent.putExtra("ownerName", mEditName.getText().toString());
                intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                intent.putExtra("plate", mEditCarPlate.getText().toString());
                intent.putExtra("vin", mVinBill.getText().toString());
                intent.putExtra("maintenanceMileage", mFixMileage.getText().toString());
                // onActivityResult matches 829 and reloads the detail after editing.
                startActivityForResult(intent, 829);
                break;
            case R.id.rl_add_project:
                // Projects need a plate first; the current project list is passed along
                // serialized.
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                    return;
                }
                intent = new Intent(this, AddProjectListActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("carId", carId);
                intent.putExtra("type", billType);
                intent.putExtra("list", (Serializable) mExpandasList);
                startActivity(intent);
                break;
            case R.id.iv_camera_bill:
                // With no photo URL yet, a new photo is taken; otherwise the stored photo is
                // shown.
                if (TextUtils.isEmpty(carAvatarUrl)) {
                    takePhoto(mTakePhoto);
                } else {
                    showAvatar(true, carAvatarUrl, mTakePhoto);
                }
                break;
            case R.id.tv_submit:
                // Saving needs a plate and at least one project; saveAnd(1) then moves a new order
                // forward (see afterSave).
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString().trim())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                } else if (mExpandasList.size() == 0) {
                    showConfirmDialog(getString(R.string.choose_project));
                } else {
                    saveAnd(1);
                }
                break;
            case R.id.edit_car_plate:
                mEditCarPlate.requestFocus();
                keyboardUtil.showKeyboard();
                break;
            case R.id.iv_camera_scan:
                // The plate and VIN scan buttons differ only in the second flag; onActivityResult
                // reads the result.
                startScanForActivit(false, false);
                break;
            case R.id.iv_scan_vin_bill:
                startScanForActivit(false, true);
                break;
            case R.id.tv_notify_car:
                // Notifying the owner needs a phone number; the order is saved first, and the send
                // dialog opens when the save chain ends.
                if (TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
                    showConfirmDialog(getString(R.string.phone_is_empty));
                } else {
                    saveAnd(2);
                }
                break;
            case R.id.tv_notify_em:
                // A wash bill needs a worker chosen before it goes to construction; both bill
                // types save first and then set status 60.
                if (billType == 1 && TextUtils.isEmpty(mWorkerMan.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_cons));
                } else {
                    saveAnd(3);
                }
                break;
            case R.id.tv_inquiry:
                saveAnd(5);
                break;
            case R.id.tv_return_quote:
                RequestWay.setServiceStatus(this, serviceId, 40, this);
                break;
            case R.id.tv_start_cons:
                RequestWay.setServiceStatus(this, serviceId, 61, this);
                break;
            case R.id.tv_finish_cons:
                // A service bill goes to 80, where the quality-inspection button appears; a wash
                // bill has no inspection step and goes straight to 100.
                RequestWay.setServiceStatus(this, serviceId, billType == 0 ? 80 : 100, this);
                break;
            case R.id.tv_finish_quality:
                RequestWay.setServiceStatus(this, serviceId, 100, this);
                break;
            case R.id.tv_bill_pay:
                intent = new Intent(this, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("billType", billType);
                startActivity(intent);
                break;
            case R.id.tv_quote_results:
                // Opening the results clears the waiting-quotes badge.
                mCountAcc.setVisibility(View.GONE);
                intent = new Intent(this, ActivityInquiryResultsNew.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("phone", mEditPhoneNumber.getText().toString());
                startActivity(intent);
                break;
            case R.id.iv_call_own:
                showPhoneCall(mEditPhoneNumber.getText().toString());
                break;
            case R.id.tv_send_jdy:
                RequestWay.setNotify(this, serviceId, mEditCarPlate.getText().toString().trim(), this);
                break;
            case R.id.tv_send_ling:
                lingAccessor();
                break;
            case R.id.tv_printer:
                PrintManager.getInstance().getPrintContent(this, serviceId, false, new SweetAlertDialog(this),
                        CarApplication.getInstance().getToken());
                break;
            case R.id.tv_expected_date:
                DateUtils.showDateDialogMill(mContext, mExpectedDate, mSubmit, mServiceDetailModel);
                break;
            case R.id.tv_expected_man:
            case R.id.tv_worker_man:
                showQualityInspection();
                break;
            case R.id.iv_trance:
                // The convert button shows only for wash bills (billType 1); the CHANGE_TYPE reply
                // in success turns the screen into a service bill.
                RequestWay.getChange(this, serviceId, this);
                break;
            case R.id.tv_bill_out:
                outCar();
                break;
            default:
                break;
        }
    }

    /**
     * Saves car and order info (car -> 997 -> order -> 996), then does the action of btnClick.
     */
    private void saveAnd(int click) {
        // Trace for saveAnd(2) with no carId: getCarID, then CAR_ID stores the id and calls
        // putCarInfo, UPDATE_CAR_INFO sends the order fields, and UPDATE_SERVICE_INFO calls
        // afterSave, which opens the owner dialog.
        btnClick = click;
        if (TextUtils.isEmpty(carId)) {
            RequestWay.getCarID(this, mEditCarPlate.getText().toString(), mEditName.getText().toString(),
                    mEditPhoneNumber.getText().toString(), this);
        } else {
            putCarInfo();
        }
    }

    private void putCarInfo() {
        // Fields the form doesn't edit (vehicle id, brand code, brand) are sent back from the last
        // detail, or as empty strings if no detail has loaded.
        ServiceDetailModel.CarBean car = mServiceDetailModel == null ? null : mServiceDetailModel.getCar();
        // For a worker the phone field holds a masked number, so the real one from the detail is
        // sent instead.
        String phone = isWorkerMan() && car != null ? car.getOwnerPhone() : mEditPhoneNumber.getText().toString();
        RequestWay.setUpdateCarInfo(this, carId, mEditCarPlate.getText().toString(),
                mEditName.getText().toString(), phone, carImageName,
                car == null ? "" : car.getVehicleId(), car == null ? "" : car.getBrandCode(),
                mVinBill.getText().toString().trim(), car == null ? "" : car.getCarBrand(),
                mCarModelBill.getText().toString(), this);
    }

    private void getServiceDetail() {
        RequestWay.getServiceOrderDetail(this, serviceId, this);
    }

    /**
     * Each project reload records its reason; showStatus offers 退回报价 only when the last reload
     * followed a change.
     */
    private void getProjectItemData(boolean isChange) {
        this.isChange = isChange;
        RequestWay.getServiceProjectsGroup(this, serviceId, this);
    }

    @Override
    public void success(int type, String result) {
        // A reply to any request ends the pull-to-refresh spinner.
        mSwipeRefreshLayoutBill.setRefreshing(false);
        try {
            switch (type) {
                // A new car photo name is saved at once through the same chain, with no follow-up
                // action.
                case RequestWay.UPDATE_IMAGE:
                    carImageName = result;
                    saveAnd(-1);
                    break;
                case RequestWay.CAR_ID:
                    carId = result;
                    putCarInfo();
                    break;
                case RequestWay.UPDATE_CAR_INFO:
                    // An empty expected date is sent as the current time formatted to the minute.
                    RequestWay.setUpdateServiceInfo(this, serviceId, carId,
                            TextUtils.isEmpty(mExpectedDate.getText().toString())
                                    ? DateUtils.formatTimeMin(System.currentTimeMillis())
                                    : mExpectedDate.getText().toString(),
                            mRemarks.getText().toString().trim(), mFixMileage.getText().toString().trim(), this);
                    break;
                case RequestWay.UPDATE_SERVICE_INFO:
                    afterSave();
                    break;
                case RequestWay.SERVICE_ORDER_DETAIL:
                    showDetail(GsonUtils.fromJson(result, ServiceDetailModel.class));
                    break;
                case RequestWay.SERVICE_PROJECTS:
                    showProjects(GsonUtils.jsonToArrayList(result, ProjectModelExpanda.class));
                    break;
                case RequestWay.WORKER_MAN_LIST:
                    // Marks the order's workers in the new list if the detail has already arrived.
                    mQCWorkerData = GsonUtils.jsonToArrayList(result, ServiceDetailModel.PreflightWorksBean.class);
                    checkDetailWorkers();
                    break;
                case RequestWay.CHANGE_TYPE:
                    // After conversion the bill is a service bill: the adapter, title and sections
                    // switch, lists elsewhere refresh, and the projects reload.
                    billType = 0;
                    mAdapter.setBillType(billType);
                    showBillType();
                    showConfirmDialog("转换成功");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    getProjectItemData(false);
                    break;
                case RequestWay.NOTIFY_RECEPTIONIST:
                    showConfirmDialog(getString(R.string.notify_receptionist));
                    break;
                case RequestWay.NOTIFY_OWN:
                    showConfirmDialog(getString(R.string.notify_success));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    break;
                // Every status change refreshes lists elsewhere, shows the message chosen by
                // statusText and reloads the detail, which redraws the buttons.
                case RequestWay.SERVICE_QUOTE:
                case RequestWay.SERVICE_WORKER:
                case RequestWay.SERVICE_QUOTI:
                case RequestWay.SERVICE_FINISH:
                case RequestWay.SERVICE_WORKERING:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    showConfirmDialog(getString(statusText(type)));
                    getServiceDetail();
                    break;
                default:
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the detail and the worker list, and does nothing until both are present. Workers
     * are matched by name, not id; each match is checked and added to mQCCheckList.
     */
    private void checkDetailWorkers() {
        if (mServiceDetailModel == null || mQCWorkerData == null) {
            return;
        }
        // Service bills use the quality inspectors, wash bills the pre-check workers.
        List<ServiceDetailModel.PreflightWorksBean> works = billType == 0
                ? mServiceDetailModel.getQcWorks() : mServiceDetailModel.getPreflightWorks();
        if (works == null) {
            return;
        }
        mQCCheckList.clear();
        for (ServiceDetailModel.PreflightWorksBean work : works) {
            for (ServiceDetailModel.PreflightWorksBean bean : mQCWorkerData) {
                if (bean.getWorkerName().equals(work.getWorkerName())) {
                    bean.setChecked(true);
                    mQCCheckList.add(bean);
                }
            }
        }
    }

    /**
     * Maps the request code of a status change to its message; any code not listed,
     * SERVICE_WORKERING included, gets connection_statusing.
     */
    private int statusText(int type) {
        switch (type) {
            case RequestWay.SERVICE_QUOTE:
                return R.string.service_quote_status;
            case RequestWay.SERVICE_WORKER:
                return R.string.connection_status;
            case RequestWay.SERVICE_QUOTI:
                return R.string.service_quality_status;
            case RequestWay.SERVICE_FINISH:
                return R.string.service_finish_status;
            default:
                return R.string.connection_statusing;
        }
    }

    /**
     * Called when the last save step answers. It clears btnClick at the end so a later save, such
     * as a new car photo, does not repeat the action.
     */
    private void afterSave() {
        switch (btnClick) {
            case 1:
                // For example, a new service bill at status 0 goes to 40, while one already at 41
                // only reports 保存成功; a wash bill moves to 60 instead.
                int next = billType == 0 ? 40 : 60;
                if (status < next) {
                    RequestWay.setServiceStatus(this, serviceId, next, this);
                } else {
                    showConfirmDialog("保存成功");
                }
                break;
            case 2:
                showNotifyOwner();
                break;
            case 3:
                // The construction notice sets status 60 for both bill types.
                RequestWay.setServiceStatus(this, serviceId, 60, this);
                break;
            case 5: {
                Intent intent = new Intent(this, ActivityInquiryList.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("carId", carId);
                startActivity(intent);
                break;
            }
            default:
                // -1 (a photo save) and any other value only refresh lists elsewhere.
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                break;
        }
        btnClick = -1;
    }

    @Override
    public void fail(int type, String text, String error) {
        mSwipeRefreshLayoutBill.setRefreshing(false);
        // A failed worker list shows nothing; every other failure shows a dialog with the server's
        // error appended.
        if (type == RequestWay.NOTIFY_OWN) {
            showConfirmDialog(getString(R.string.notify_fail) + error);
        } else if (type == RequestWay.UPDATE_IMAGE) {
            showConfirmDialog(getString(R.string.update_fail) + error);
        } else if (type != RequestWay.WORKER_MAN_LIST) {
            showConfirmDialog(getString(R.string.data_request_error) + error);
        }
    }

    /**
     * A null detail, from an empty or unparseable reply, changes nothing; otherwise the form is
     * filled and showStatus runs at the end.
     */
    private void showDetail(ServiceDetailModel detail) {
        if (detail == null) {
            return;
        }
        mServiceDetailModel = detail;
        status = detail.getStatus();
        // Wash bills keep their fixed title; service bills show the server's status text.
        if (billType == 0 && !TextUtils.isEmpty(detail.getStatusText())) {
            setTitle(detail.getStatusText());
        }
        // An empty car id in the reply keeps the one already known, such as one from CAR_ID.
        if (!TextUtils.isEmpty(detail.getCarId())) {
            carId = detail.getCarId();
        }
        mAdapter.setServiceId(detail.getServiceOrderId());
        if (detail.getComplatedOn() > 0) {
            mExpectedDate.setText(DateUtils.formatTimeMin(detail.getComplatedOn()));
        }
        if (!TextUtils.isEmpty(detail.getCreatedBy())) {
            mExpectedMan2.setText(getString(R.string.expected_check_man2) + " " + detail.getCreatedBy());
        }
        ServiceDetailModel.CarBean car = detail.getCar();
        if (car != null) {
            mEditName.setText(car.getOwner());
            mEditCarPlate.setText(car.getPlateNumber());
            mVinBill.setText(car.getVin());
            mCarModelBill.setText(car.getCarModel());
            boolean worker = isWorkerMan();
            // Workers see a masked phone that they can neither edit nor call; putCarInfo sends the
            // real number for them.
            mEditPhoneNumber.setText(worker ? StringUtils.phoneHide(car.getOwnerPhone()) : car.getOwnerPhone());
            mEditPhoneNumber.setEnabled(!worker);
            mCallOwn.setVisibility(worker || TextUtils.isEmpty(car.getOwnerPhone()) ? View.GONE : View.VISIBLE);
            carImageName = car.getCarAvatar();
            carAvatarUrl = car.getCarAvatarUrl();
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mTakePhoto);
        }
        mRemarks.setText(detail.getRemark());
        // A mileage of 0 shows as an empty field.
        mFixMileage.setText(detail.getMaintenanceMileage() != 0 ? "" + detail.getMaintenanceMileage() : "");
        // 质检员（服务单）或施工员（洗车单）
        List<ServiceDetailModel.PreflightWorksBean> works = billType == 0 ? detail.getQcWorks() : detail.getPreflightWorks();
        // Rebuilt from the detail each time: workers A and B show as "A、B", and each is matched to
        // the worker list by name.
        mQCCheckList.clear();
        StringBuilder builder = new StringBuilder();
        if (works != null) {
            for (ServiceDetailModel.PreflightWorksBean work : works) {
                builder.append(builder.length() > 0 ? "、" : "").append(work.getWorkerName());
                for (ServiceDetailModel.PreflightWorksBean bean : mQCWorkerData) {
                    if (bean.getWorkerName().equals(work.getWorkerName())) {
                        bean.setChecked(true);
                        mQCCheckList.add(bean);
                    }
                }
            }
        }
        (billType == 0 ? mExpectedMan : mWorkerMan).setText(builder.toString());
        showStatus();
    }

    /**
     * Shows the one button of the order's next step; a paid order can only leave the shop.
     */
    private void showStatus() {
        // Example: a service bill at status 40 with projects, seen by a non-worker, shows 询价, 通知车主
        // and 通知施工. 保存 stays hidden because the status is above 0.
        boolean worker = isWorkerMan();
        boolean hasProject = mExpandasList.size() > 0;
        boolean paid = mServiceDetailModel != null && mServiceDetailModel.isPaid();
        // Statuses 40 and 41 both count as quoting.
        boolean quoting = status == 40 || status == 41;
        mSubmit.setVisibility(status <= 0 && !worker ? View.VISIBLE : View.GONE);
        mInquiry.setVisibility(billType == 0 && hasProject && status < 60 && !worker ? View.VISIBLE : View.GONE);
        mNotifyCar.setVisibility(billType == 0 && hasProject && quoting ? View.VISIBLE : View.GONE);
        mNotifyEm.setVisibility(hasProject && (billType == 0 ? quoting : status == 0) ? View.VISIBLE : View.GONE);
        // 退回报价 needs a project change since the last plain reload and a status between quoting and
        // 100.
        mReturnQuote.setVisibility(billType == 0 && isChange && status > 41 && status < 100 && !worker ? View.VISIBLE : View.GONE);
        mStartCons.setVisibility(billType == 0 && status == 60 ? View.VISIBLE : View.GONE);
        mFinishCons.setVisibility(status == 61 || (billType == 1 && status == 60) ? View.VISIBLE : View.GONE);
        mFinishQuality.setVisibility(billType == 0 && status == 80 ? View.VISIBLE : View.GONE);
        // At 100 an unpaid order offers payment; once it is paid, only 出厂 remains until status
        // 110.
        mBillPay.setVisibility(status == 100 && !paid ? View.VISIBLE : View.GONE);
        mBillOut.setVisibility(paid && status != 110 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null reply shows as no projects. Hourly prices are summed, and each part adds price ×
     * quantity: hours of 50 and 30 plus one part at 20 × 2 give 80, 40 and 120, shown in both
     * total fields.
     */
    private void showProjects(List<ProjectModelExpanda> list) {
        mExpandasList = list == null ? new ArrayList<>() : list;
        mAdapter.setDataList(mExpandasList);
        double hourPay = 0;
        double accessPay = 0;
        for (ProjectModelExpanda project : mExpandasList) {
            hourPay += project.getHourPrice();
            if (project.getAccessories() != null) {
                for (ProjectModelExpanda.AccessoriesBean bean : project.getAccessories()) {
                    accessPay += bean.getPrice() * bean.getQuantity();
                }
            }
        }
        boolean hasProject = mExpandasList.size() > 0;
        mLLHasProject.setVisibility(hasProject ? View.VISIBLE : View.GONE);
        mLLNone.setVisibility(hasProject ? View.VISIBLE : View.GONE);
        mAddProjectHint.setText(hasProject ? "继续添加项目" : "添加项目");
        mMoney1.setText("¥" + StringUtils.getDoubleFormat(hourPay));
        mMoney2.setText("¥" + StringUtils.getDoubleFormat(accessPay));
        mMoney3.setText("¥" + StringUtils.getDoubleFormat(hourPay + accessPay));
        mMoney33.setText("¥" + StringUtils.getDoubleFormat(hourPay + accessPay));
        // Every group is expanded, and onGroupClick consumes taps so the groups stay open.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
        // The buttons depend on whether projects exist, so they are redrawn here as well.
        showStatus();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Subscribe
    public void onCallEvent(PostMessageEvent postMessageEvent) {
        // notify 1 marks a plain refresh; any other value counts as a change, which allows 退回报价.
        if (postMessageEvent.msg == PostMessageEvent.REFRESH_PROJECT) {
            getProjectItemData(postMessageEvent.notify != 1);
        } else if (postMessageEvent.msg == PostMessageEvent.REFRESH_BILL) {
            getServiceDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even from the info editor, so in that case the detail
        // is not reloaded.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            // Only the first recognised plate is used; an empty VIN leaves that field unchanged.
            String[] plates = data.getStringArrayExtra("Plates");
            if (plates != null && plates.length > 0 && !TextUtils.isEmpty(plates[0])) {
                mEditCarPlate.setText(plates[0]);
            }
            String vinCode = data.getStringExtra("vinCode");
            if (!TextUtils.isEmpty(vinCode)) {
                mVinBill.setText(vinCode);
            }
        } else if (requestCode == 829) {
            getServiceDetail();
        }
    }

    //领料：选出要领的配件
    private void lingAccessor() {
        // Only projects that have parts go into the picking dialog.
        List<ProjectModelExpanda> list = new ArrayList<>();
        for (ProjectModelExpanda project : mExpandasList) {
            if (project.getAccessories() != null && project.getAccessories().size() > 0) {
                list.add(project);
            }
        }
        CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_ling_acc_layout, R.style.dialog_bottom_in, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.findViewById(R.id.tv_title).setOnClickListener(v -> dialogView.dismiss());
        SwipeExpandableListViewDeleteMax listView = dialogView.findViewById(R.id.expandable_list_view);
        AddProjectItemListNewDialogAdapter adapter = new AddProjectItemListNewDialogAdapter(this, list, serviceId, billType);
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Parts marked selected in the dialog are sent as id and quantity pairs; with none
            // selected, an empty array is posted.
            List<AccessoriesTempPick> picks = new ArrayList<>();
            for (ProjectModelExpanda project : list) {
                for (ProjectModelExpanda.AccessoriesBean bean : project.getAccessories()) {
                    if (bean.isSelect()) {
                        picks.add(new AccessoriesTempPick(bean.getId(), bean.getQuantity()));
                    }
                }
            }
            outAccess(GsonUtils.toJson(picks));
            dialogView.dismiss();
        });
        dialogView.show();
    }

    private void outAccess(String json) {
        // Picks the chosen parts for the order; on success the projects reload without counting as
        // a change.
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingAllUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("所选配件领取成功");
                            getProjectItemData(false);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    private void outCar() {
        // Marks the car as out of the shop; on success the button hides at once instead of waiting
        // for a detail reload.
        OkGo.<ToResponse<Boolean>>put(CarApi.getOutCarUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            showConfirmDialog(true, "已设置车辆出厂！");
                            mBillOut.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }
                    }
                });
    }

    //质检员（服务单）/施工员（洗车单）
    private void showQualityInspection() {
        // Shares mQCCheckList with showDetail, so the dialog opens with the order's current
        // workers checked.
        CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView title = dialogView.findViewById(R.id.tv_title);
        title.setText(billType == 0 ? "选择质检员" : "选择施工员");
        title.setOnClickListener(v -> dialogView.dismiss());
        ListView listView = dialogView.findViewById(R.id.lv_dialog_construction);
        QCWorkerListAdapter adapter = new QCWorkerListAdapter(this, mQCWorkerData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ServiceDetailModel.PreflightWorksBean bean = mQCWorkerData.get(position);
            // A tap toggles the worker's membership in mQCCheckList and the bean's check mark
            // together.
            bean.setChecked(!mQCCheckList.contains(bean));
            if (bean.getChecked()) {
                mQCCheckList.add(bean);
            } else {
                mQCCheckList.remove(bean);
            }
            adapter.notifyDataSetChanged();
        });
        // Confirm writes the names into the form at once and sends the chosen worker ids. Only a
        // failure is reported, and the dialog closes without waiting for the reply.
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            StringBuilder builder = new StringBuilder();
            List<String> ids = new ArrayList<>();
            for (ServiceDetailModel.PreflightWorksBean bean : mQCCheckList) {
                builder.append(builder.length() > 0 ? "、" : "").append(bean.getWorkerName());
                ids.add(bean.getWorkerId());
            }
            (billType == 0 ? mExpectedMan : mWorkerMan).setText(builder.toString());
            // Inspectors of a service bill and workers of a wash bill go to different endpoints.
            String url = billType == 0 ? CarApi.getQCWorkersUrl(serviceId) : CarApi.getQuiWorkersUrl(serviceId);
            OkGo.<ToResponse<Boolean>>put(url)
                    .tag(this)
                    .isSpliceUrl(true)
                    .params("serviceId", serviceId)
                    .upJson(GsonUtils.toJson(ids))
                    .execute(new HideCallback<ToResponse<Boolean>>() {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (!response.body().isSuccess()) {
                                showConfirmDialog(getString(R.string.up_qc_fail));
                            }
                        }
                    });
            dialogView.dismiss();
        });
        dialogView.show();
    }

    private void showNotifyOwner() {
        // WeChat starts checked and SMS unchecked; both flags and the remark go with the send
        // request.
        List<OrderNotifyModel> list = new ArrayList<>();
        OrderNotifyModel wechat = new OrderNotifyModel();
        wechat.setName(getString(R.string.wechat_message));
        wechat.setCheckd(true);
        list.add(wechat);
        OrderNotifyModel sms = new OrderNotifyModel();
        sms.setName(getString(R.string.phone_message));
        sms.setCheckd(false);
        list.add(sms);
        OrderNotifyAdapter adapter = new OrderNotifyAdapter(this, list);
        // The dialog is 4/5 of the screen wide and 1/4 of it high.
        CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 4 / 5,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_send_message, R.style.Theme_dialog, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.show();
        GridView gridView = dialogView.findViewById(R.id.gd_notify);
        EditText remarks = dialogView.findViewById(R.id.edit_remarks);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("通知车主");
        ((TextView) dialogView.findViewById(R.id.tv_phone_number)).setText(mEditPhoneNumber.getText().toString());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            list.get(position).setCheckd(!list.get(position).isCheckd());
            adapter.notifyDataSetChanged();
        });
        dialogView.findViewById(R.id.ll_call_phone).setOnClickListener(v -> callPhone(mEditPhoneNumber.getText().toString()));
        dialogView.findViewById(R.id.tv_send_message).setOnClickListener(v -> {
            RequestWay.setNotifyOwn(this, serviceId, sms.isCheckd(), wechat.isCheckd(), remarks.getText().toString(), this);
            dialogView.dismiss();
        });
    }

    //分配施工员
    public void showConstruction(String projectId, List<WorkerModel> works) {
        // Called by the adapter for one project. It fetches all workers, pre-checks those whose
        // names appear in works, and on confirm PUTs the checked ids to that project. A success
        // reloads projects as a change.
        checkList.clear();
        CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        ListView listView = dialogView.findViewById(R.id.lv_dialog_construction);
        dialogView.findViewById(R.id.tv_title).setOnClickListener(v -> dialogView.dismiss());
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            OkGo.<ToResponse<Boolean>>put(CarApi.AddWorkerToProject.replace("{projectId}", projectId))
                    .tag(this)
                    .isSpliceUrl(true)
                    .params("serviceId", serviceId)
                    .upJson(GsonUtils.toJson(checkList))
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (response.body().isSuccess()) {
                                getProjectItemData(true);
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
            dialogView.dismiss();
        });
        // Toggles by worker id and sets the row's checkbox through its holder, without rebuilding
        // the list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ServiceDetailModel.PreflightWorksBean bean = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
            bean.setChecked(!checkList.contains(bean.getWorkerId()));
            if (bean.getChecked()) {
                checkList.add(bean.getWorkerId());
            } else {
                checkList.remove(bean.getWorkerId());
            }
            ((WorkerListAdapter.WorkerHolder) view.getTag()).mCheckBox.setChecked(bean.getChecked());
        });
        // The list has no adapter until this request answers, so there is nothing to tap before
        // then.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            List<ServiceDetailModel.PreflightWorksBean> data = response.body().data;
                            for (ServiceDetailModel.PreflightWorksBean bean : data) {
                                // A null works list means no worker is pre-checked.
                                for (WorkerModel work : works == null ? new ArrayList<WorkerModel>() : works) {
                                    if (bean.getWorkerName().equals(work.getName())) {
                                        bean.setChecked(true);
                                        checkList.add(bean.getWorkerId());
                                    }
                                }
                            }
                            listView.setAdapter(new WorkerListAdapter(ServiceOpenBillActivity.this, data));
                        }
                    }
                });
        dialogView.show();
    }

    public void deleteProjectItem(String projectId, String name) {
        // Removes one project from the order; a success refreshes lists elsewhere and reloads
        // projects as a change.
        OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId))
                .isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("服务单项目" + name + "删除成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void upAccessoryNumber(String projectId, String itemId, String name, String number) {
        // Sets the part's quantity to number as given, without checking it here; a success reloads
        // projects as a change.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(itemId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", number)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改配件" + name + "数量成功");
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("修改配件" + name + "数量失败原因:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void upAccessoryPrice(String projectId, String itemId, String name, String price) {
        // Sets the part's price; a success reloads projects as a change, which later allows 退回报价.
        OkGo.<ToResponse<Boolean>>put(CarApi.getChangeAccessoryPriceUrl(itemId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改" + name + "价格成功");
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("修改" + name + "价格失败");
                        }
                    }
                });
    }

    public void deleteProjectAccessoryType(String projectId, String accessoryTypeId, String name) {
        // Removes a part type from a project; serviceId fills the URL template, and the ids go as
        // parameters.
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", accessoryTypeId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }
                    }
                });
    }

    public void showAccessorImage(String url, String accessoryId) {
        // Tapping the image closes the dialog; the change button takes a new photo for this part.
        CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_avatar, R.style.dialog_bottom_in, Gravity.CENTER);
        ImageView imageView = dialogView.findViewById(R.id.sim_avatar);
        TextView change = dialogView.findViewById(R.id.tv_change_avatar);
        change.setVisibility(View.VISIBLE);
        GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), url, imageView);
        dialogView.show();
        imageView.setOnClickListener(v -> dialogView.dismiss());
        change.setOnClickListener(v -> {
            takePhoto(accessoryId);
            dialogView.dismiss();
        });
    }

    //给配件拍照并上传
    public void takePhoto(String accessoryId) {
        // Only the single-result callback uploads, using the compressed file; the list callback
        // does nothing.
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                upAccessoryImage(new File(localMedia.getCompressPath()), accessoryId);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> result) {
            }
        });
    }

    private void upAccessoryImage(File file, String accessoryId) {
        // Two steps: the file upload returns the stored image reference, and a second request
        // attaches it to the part. A new photo reloads projects without counting as a change.
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (!response.body().success) {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                            return;
                        }
                        OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, accessoryId))
                                .tag(ServiceOpenBillActivity.this)
                                .isSpliceUrl(true)
                                .params("image", response.body().data)
                                .execute(new HideCallback<ToResponse<Boolean>>() {
                                    @Override
                                    public void onSuccess(Response<ToResponse<Boolean>> res) {
                                        if (res.body().isSuccess()) {
                                            getProjectItemData(false);
                                        } else {
                                            ToastUtils.show("配件图片更新失败!");
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public void changeChildPrice(String projectId, String projectName, String itemId) {
        // Opens the price screen for one project item, passing the order, project and item.
        Intent intent = new Intent(this, ActivityAddSpecificationResults.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectName", projectName);
        intent.putExtra("itemId", itemId);
        startActivity(intent);
    }

    //给项目添加配件
    @Override
    public void addAccessory(String projectId, List<ProjectModelExpanda.AccessoriesBean> accessories) {
        Intent intent = new Intent(this, AccessoryAddServiceActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("carId", carId);
        // Car identifiers are added only once the detail has loaded.
        ServiceDetailModel.CarBean car = mServiceDetailModel == null ? null : mServiceDetailModel.getCar();
        if (car != null) {
            intent.putExtra("brandCode", car.getBrandCode());
            intent.putExtra("vehicleId", car.getVehicleId());
            intent.putExtra("vinCode", car.getVin());
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled so their callbacks no longer
        // reach the closed screen; the EventBus registration made in initData also ends here.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
}
