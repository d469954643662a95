/*
 * Drives one car service order screen, either a common repair bill (billType 0) or a
 * wash-and-beauty bill (billType 1), from creating the order through workers, notices, printing,
 * payment and release of the car. initData reads the intent, builds the views and, when a
 * serviceId was passed, loads the worker list, the order detail and its projects through
 * RequestWay; every such reply returns through success() or fail(), keyed by a request-type
 * constant. Most buttons set btnClick and call putAllData, which saves the car, then the order,
 * after which success() branches on btnClick to take the chosen action. Fields such as serviceId,
 * carId, mServiceDetailModel, mExpandasList, the worker check lists and the notify flags are
 * shared by the click handlers, the dialogs and the network callbacks. EventBus events and direct
 * OkGo requests refresh the order and its projects, and a Caysn POS Bluetooth printer or
 * PrintManager prints the ticket.
 */
package cn.melvonor.carrepair.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddProjectListAdapter;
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
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.interfaces.BillServiceClick;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.AccessoriesTempPick;
import cn.melvonor.carrepair.model.BlueModel;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.PrintModel;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.yalantis.ucrop.dialog.SweetAlertDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * 旧版本
 */
@Deprecated
public class ServiceBillActivity extends BaseActivity
        implements BillServiceClick, TextWatcher, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, ExpandableListView.OnGroupClickListener {

    @BindView(R.id.sv)
    ScrollView mScrollView;
    @BindView(R.id.tv_other_title)
    TextView mOtherTitle;
    @BindView(R.id.edit_car_plate)
    XEditText mEditCarPlate;
    @BindView(R.id.iv_scanner_plate)
    ImageView mScannerPlate;
    @BindView(R.id.tv_card_name)
    TextView mAddCardName;
    @BindView(R.id.et_phone_number)
    EditText mEditPhoneNumber;
    @BindView(R.id.et_name)
    EditText mEditName;
    @BindView(R.id.tv_expected_date)
    TextView mExpectedDate;
    @BindView(R.id.iv_camera_bill)
    QMUIRadiusImageView mTakePhoto;
    @BindView(R.id.tv_expected_man)
    TextView mExpectedMan;
    @BindView(R.id.tv_worker_man)
    TextView mWorkerMan;
    @BindView(R.id.tv_expected_man2)
    TextView mExpectedMan2;
    @BindView(R.id.et_remarks)
    EditText mRemarks;
    @BindView(R.id.et_fix_mileage)
    EditText mFixMileage;
    @BindView(R.id.tv_inquiry)
    TextView mInquiry;
    @BindView(R.id.tv_quote_results)
    TextView mQuoteResults;
    @BindView(R.id.tv_notify_em)
    TextView mNotifyEm;
    @BindView(R.id.tv_notify_car)
    TextView mNotifyCar;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.realy_add_project)
    LinearLayout mAddProject;
    /**
     * Shows the order's projects with their accessories; its adapter is built in initView over
     * mExpandasList and reports item actions back through the BillServiceClick methods of this
     * activity.
     */
    @BindView(R.id.elv_total_expanded)
    SwipeExpandableListViewDeleteMax mExpandableListView;
    @BindView(R.id.realy_common)
    LinearLayout mBillLayout;
    @BindView(R.id.realy_beauty)
    LinearLayout mBeautyLayout;
    @BindView(R.id.tv_money1)
    TextView mMoney1;
    @BindView(R.id.tv_money2)
    TextView mMoney2;
    @BindView(R.id.tv_money3)
    TextView mMoney3;
    @BindView(R.id.tv_printer)
    TextView mPrinter;
    @BindView(R.id.tv_finish_quality)
    TextView mFinishQuality;
    @BindView(R.id.tv_finish_cons)
    TextView mFinishCons;
    @BindView(R.id.tv_bill_pay)
    TextView mBillPay;
    @BindView(R.id.tv_bill_out)
    TextView mBillOut;
    @BindView(R.id.tv_return_quote)
    TextView mReturnQuote;
    @BindView(R.id.tv_common)
    TextView mTvCommon;
    @BindView(R.id.ll_common)
    LinearLayout mLLCommon;
    @BindView(R.id.ll_worker)
    LinearLayout mLLWorker;
    @BindView(R.id.ll_none)
    LinearLayout mLLNone;
    @BindView(R.id.iv_trance)
    ImageView mTrance;
    @BindView(R.id.tv_shops)
    TextView mShops;
    @BindView(R.id.tv_start_cons)
    TextView mStartCons;
    @BindView(R.id.iv_call_own)
    ImageView mCallOwn;
    @BindView(R.id.tv_send_ling)
    TextView mSendLing;
    /**
     * Badge with the count passed in the "countAcc" extra; initExtra shows it when the count is
     * above zero, and the quote-results click hides it again.
     */
    @BindView(R.id.tv_count_acc)
    TextView mCountAcc;
    @BindView(R.id.rl_result)
    RelativeLayout mLLResult;
    @BindView(R.id.tv_send_jdy)
    TextView mSendJDY;
    @BindView(R.id.tv_add_project_text)
    TextView mAddProjectHint;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    /**
     * Running totals built while a project list is parsed in success(); mCountPay and mAccessPay
     * are set back to zero right after the three price labels are filled, so each reload sums from
     * scratch.
     */
    private double mConsPay, mCountPay, mAccessPay;
    /**
     * Empty or null for a brand-new order; filled from the intent, from the SERVICE_ID reply when
     * the order is created, and passed to almost every request, so actions that need an existing
     * order cannot work before it is set.
     */
    private String serviceId;
    /**
     * Needed by putAllData to update the car; when empty, getCarId asks the server for it and the
     * CAR_ID reply stores it and continues the save.
     */
    private String carId;
    /**
     * Car photo file name sent with every car update; set from the order detail or from the
     * UPDATE_IMAGE reply after a photo upload.
     */
    private String cardName, carImageName;
    /**
     * When empty, tapping the car photo starts the camera; otherwise the existing picture is shown
     * instead.
     */
    private String carAvatarUrl;
    /**
     * A project chosen before this screen opened; initExtra queues it in projectIdList so it is
     * attached once the order exists.
     */
    private String projectId;
    /**
     * Besides the listed values, 8, 9 and 10 are handled after a save in success(), 1000 marks a
     * car-photo save that should only refresh the list, and 110 is set before the receptionist
     * notice.
     */
    private int btnClick = -1;//按钮的状态 0：打印 1：保存 2：通知车主 3：通知维修工 5：询价 6：查看报价 7：退回询价
    /**
     * Fixed by the "billType" extra; a successful CHANGE_TYPE reply switches it to 0 and tells the
     * project adapter.
     */
    private int billType;//0：普通服务单，1：洗车服务单
    /**
     * Copied from each order detail reply; the project reply compares it with 40 to decide whether
     * the return-quote button may appear.
     */
    private int status;//状态
    private boolean upData;//个人信息变更
    private boolean printData;
    /**
     * Stored by getProjectItemData so the SERVICE_PROJECTS reply, which arrives later, knows
     * whether the project list was changed from this screen.
     */
    private boolean isChange;//是否需要改变数据
    private SweetAlertDialog sweetAlertDialog;
    /**
     * True once the order is known to exist (serviceId passed in, or a detail reply parsed); it
     * chooses between direct and save-first paths for printing and editing, and whether leaving
     * asks to save.
     */
    private boolean oldService;//旧的还是新的
    /**
     * Each flag turns true after its action first succeeds, so a second tap asks for confirmation
     * through showConfirmStatus instead of repeating the request at once.
     */
    private boolean notify_1, notify_2, notify_3, notify_4, notify_5, notify_6;//多次通知
    private boolean haveRQC;
    /**
     * Saved Bluetooth printers, read once from LitePal newest id first; printerServiceBill tries
     * them in this order.
     */
    private List<BlueModel> blueList;
    /**
     * Result of the Bluetooth and location permission check, taken only when printing starts at
     * the first printer and reused for the following ones.
     */
    boolean permissions;

    private CarModel mCarModel;
    /**
     * All workers from the WORKER_MAN_LIST reply; the picker dialog lists them, and their checked
     * flags are kept in step with mQCcheckList.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCmWorkerData = new ArrayList<>();//质检员
    /**
     * Null until the first order detail reply is parsed; watchers and click handlers test it
     * before reading stored owner, plate or status.
     */
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Custom plate keyboard created in initView; onClick and onKeyDown call it without a null
     * test, so initView must have run first.
     */
    private CarKeyboardUtil keyboardUtil;
    private AddProjectItemListNewAdapter addProjectItemListAdapter;
    private boolean isPrint;
    /**
     * Replaced whenever a project list reply arrives; the same list is handed to the adapter and
     * serialized to the project list screen.
     */
    private List<ProjectModelExpanda> mExpandasList = new ArrayList<>();
    private int maintenanceMileage = 0;
    /**
     * Workers currently ticked in the quality or construction picker; detail and worker-list
     * replies rebuild it through checkWorkers.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCcheckList = new ArrayList<>();
    /**
     * Only ever set to true, so once any of plate, name or phone was seen filled, leaving an
     * existing order asks whether to save.
     */
    private boolean hasCentent = false;
    private List<ProjectModelExpanda> dataList;
    /**
     * Worker ids: filled from each project's works when projects load and used by the
     * notify-worker check for common bills; showConstruction clears and refills it for one
     * project.
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * Common projects; entries whose projectId matches a loaded project are marked checked and
     * given that project row's id.
     */
    private List<ProjectModel.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Project ids to attach after the order is created; the SERVICE_ID reply sends them through
     * putServiceProject.
     */
    private List<String> projectIdList = new ArrayList<>();

    //++++++++++++++++++++++++++++POS Print+++++++++++++++++++++++++++++
    private Pointer printHandle = Pointer.NULL;
    /**
     * Index into blueList of the printer now being tried; reset to 0 on each print tap and after a
     * successful cut.
     */
    private int printCount = 0;
    /**
     * Ticket content parsed from the PRINT_DATA reply; both the direct printer code and the
     * Bluetooth print screen read it.
     */
    private PrintModel printModel;

    /**
     * Single ButterKnife click entry for all listed views; the custom plate keyboard is hidden
     * first so it never stays over a dialog or a new screen.
     */
    @OnClick({R.id.edit_car_plate, R.id.iv_camera_scan, R.id.tv_expected_man, R.id.tv_worker_man,
            R.id.tv_inquiry, R.id.tv_quote_results, R.id.tv_notify_em, R.id.tv_notify_car, R.id.tv_submit,
            R.id.tv_expected_date, R.id.tv_finish_quality, R.id.tv_finish_cons, R.id.tv_bill_pay, R.id.tv_printer,
            R.id.tv_bill_out, R.id.tv_return_quote, R.id.rl_add_project, R.id.ll_common,
            R.id.iv_camera_bill, R.id.iv_trance, R.id.tv_start_cons, R.id.tv_shops,
            R.id.iv_call_own, R.id.tv_send_ling, R.id.tv_edit, R.id.tv_send_jdy})
    public void onClick(View view) {
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        Intent intent;
        switch (view.getId()) {
            // Forces focus onto the plate field and swaps the system input for the custom plate
            // keyboard; the order (focus, show custom, hide system) keeps the system keyboard from
            // popping up over it.
            case R.id.edit_car_plate:
                mEditCarPlate.setFocusable(true);
                mEditCarPlate.setFocusableInTouchMode(true);
                mEditCarPlate.requestFocus();
                mEditCarPlate.findFocus();
                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.iv_call_own:
                showPhoneCall(mEditPhoneNumber.getText().toString());
                break;
            case R.id.iv_camera_bill:
                // Marks this as a photo save: once the upload result flows through putAllData to
                // UPDATE_SERVICE_INFO, success() only posts a list refresh instead of another
                // action.
                btnClick = 1000;
                if (TextUtils.isEmpty(carAvatarUrl)) {
                    if (getPermissions(CarApplication.PERMISSION)) {
                        takePhoto(mTakePhoto);
                    }
                } else {
                    showAvatar(true, carAvatarUrl, mTakePhoto);
                }
                break;
            // Notifies the receptionist; after the first success notify_1 is set and further taps
            // go through a confirmation that repeats the same request.
            case R.id.tv_send_jdy:
                if (notify_1) {
                    showConfirmStatus(110, R.string.is_notify);
                } else {
                    btnClick = 110;
                    RequestWay.setNotify(this, serviceId, mEditCarPlate.getText().toString().trim(), this);
                }

                break;
            // Converts a wash bill into a common bill after the user confirms; the CHANGE_TYPE
            // reply then resets billType, the layout and the project list.
            case R.id.iv_trance:
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                        ScreenUtils.getScreenHeight(mContext) / 5,
                        R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                message.setText(R.string.quest_change);
                TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                tv_cancel.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestWay.getChange(mContext, serviceId, ServiceBillActivity.this);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            // Sends status 61 and, as a separate request, the notice from putStatusOrders; the two
            // are not ordered relative to each other.
            case R.id.tv_start_cons:
                RequestWay.setServiceStatus(this, serviceId, 61, this);
                putStatusOrders(serviceId);

                break;
            // The common-project entry opens the project list with type 1, the add-project row
            // with type 0; both need a plate first.
            case R.id.ll_common:
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                } else {
                    toProjectList(1);
                }
                break;
            case R.id.rl_add_project:
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                } else {
                    toProjectList(0);
                }
                break;
            // Opening the quote results hides the unread badge before the results screen starts.
            case R.id.tv_quote_results:
                mCountAcc.setVisibility(View.GONE);
                intent = new Intent(AppContext, ActivityInquiryResultsNew.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("phone", mEditPhoneNumber.getText().toString());
                startActivity(intent);
                break;
            // Both worker fields open the same picker; showQualityInspection chooses title and
            // endpoint from billType.
            case R.id.tv_worker_man:
            case R.id.tv_expected_man:
                showQualityInspection();
                break;
            case R.id.tv_finish_quality:
                RequestWay.setServiceStatus(this, serviceId, 100, this);
                break;
            // The inquiry list opens only after the save chain finishes, through case 5 of the
            // UPDATE_SERVICE_INFO branch.
            case R.id.tv_inquiry:
                if (notify_5) {
                    showConfirmStatus(5, R.string.is_notify_in);
                    return;
                }
                btnClick = 5;
                putAllData();
                break;
            // btnClick 7 makes the SERVICE_QUOTE reply show the return message instead of the
            // normal quote message.
            case R.id.tv_return_quote:
                btnClick = 7;
                RequestWay.setServiceStatus(this, serviceId, 40, this);
                break;
            // An empty phone only shows a toast; the notify flow still goes on to the save.
            case R.id.tv_notify_car:
                if (TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
                    ToastUtils.show(getString(R.string.phone_is_empty), Toast.LENGTH_LONG);
                }
                if (notify_2) {
                    showConfirmStatus(2, R.string.is_notify_own);
                    return;
                }
                btnClick = 2;
                putAllData();
                break;
            // Common bills need at least one worker id collected from the projects; wash bills
            // need a name in the worker field.
            case R.id.tv_notify_em:
                if (billType == 0) {
                    if (checkList.size() == 0) {
                        showConfirmDialog(getString(R.string.insert_cons));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mWorkerMan.getText().toString())) {
                        showConfirmDialog(getString(R.string.insert_cons));
                        return;
                    }
                }
                if (notify_3) {
                    showConfirmStatus(3, R.string.is_notify_worker);
                    return;
                }
                btnClick = 3;
                putAllData();
                break;
            case R.id.tv_shops:
                if (notify_6) {
                    showConfirmStatus(6, R.string.is_notify_shop);
                } else {
                    putShops();
                }
                break;
            case R.id.tv_bill_pay:
                intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", serviceId);
                startActivity(intent);
                break;
            // Common bills move to status 80 and ask for confirmation on repeat; wash bills move
            // straight to 100 without the repeat check.
            case R.id.tv_finish_cons:
                if (billType == 0) {
                    if (notify_4) {
                        showConfirmStatus(4, R.string.is_notify_qc);
                        return;
                    }
                    notify_4 = true;
                    RequestWay.setServiceStatus(this, serviceId, 80, this);
                } else {
                    notify_4 = true;
                    RequestWay.setServiceStatus(this, serviceId, 100, this);
                }
                break;
            // The progress dialog is made once and reused; printing for a new order saves first,
            // and case 0 of the save reply then asks for the print data.
            case R.id.tv_printer:
                printCount = 0;
                if (billType == 1) {
                    if (TextUtils.isEmpty(mWorkerMan.getText().toString())) {
                        showConfirmDialog(getString(R.string.insert_cons));
                        return;
                    }
                }
                if (isPrint) {
                    showConfirmStatus(0, R.string.is_print);
                    return;
                }
                if (sweetAlertDialog == null) {
                    sweetAlertDialog = new SweetAlertDialog(mContext);
                }
                sweetAlertDialog.setTitleText(getString(R.string.connection3));
                sweetAlertDialog.show();
                btnClick = 0;
                putAllData();
                break;
            // The date picker writes the chosen time into the date field and may reveal the submit
            // button according to the order detail.
            case R.id.tv_expected_date:
                DateUtils.showDateDialogMill(mContext, mExpectedDate, mSubmit, mServiceDetailModel);
                break;
            // Checks run in order plate, at least one project, then (wash bills only) a worker,
            // and the first failing one shows its message.
            case R.id.tv_submit:
                btnClick = 1;
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString().trim())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                } else if (mExpandasList.size() == 0) {
                    showConfirmDialog(getString(R.string.choose_project));
                } else if (billType == 1 && TextUtils.isEmpty(mWorkerMan.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_cons));
                } else {
                    putAllData();
                }

                break;
            case R.id.tv_bill_out:
                outCar();
                break;
            case R.id.iv_camera_scan:
                startScanForActivit(false, false);
                break;
            // Existing orders open the info editor at once; new ones go through the save chain
            // with btnClick 10 (fetching carId first if needed), and case 10 of the save reply
            // opens the editor, whose result returns with request code 829.
            case R.id.tv_edit:
                if (TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
                    showConfirmDialog(getString(R.string.insert_plate));
                } else {
                    if (oldService) {
                        intent = new Intent();
                        intent.setClass(AppContext, ActivityImproveInfo.class);
                        intent.putExtra("serviceId", serviceId);
                        intent.putExtra("carId", carId);
                        intent.putExtra("carModel", mCarModel);
                        intent.putExtra("ownerName", mEditName.getText().toString());
                        intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                        intent.putExtra("plate", mEditCarPlate.getText().toString());
                        intent.putExtra("maintenanceMileage", maintenanceMileage + "");
                        startActivityForResult(intent, 829);
                    } else {
                        btnClick = 10;
                        upData = true;
                        if (TextUtils.isEmpty(carId)) {
                            getCarId();
                        } else {
                            intent = new Intent();
                            intent.setClass(AppContext, ActivityImproveInfo.class);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("carId", carId);
                            intent.putExtra("carModel", mCarModel);
                            intent.putExtra("ownerName", mEditName.getText().toString());
                            intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                            intent.putExtra("plate", mEditCarPlate.getText().toString());
                            intent.putExtra("maintenanceMileage", maintenanceMileage + "");
                            startActivityForResult(intent, 829);
                        }
                        Log.e(TAG, "车ID===" + carId);
                    }
                }
                break;
            case R.id.tv_send_ling:
                lingAccessor();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user pick accessories to collect: only projects with at least one accessory are
     * offered, each selected accessory becomes an AccessoriesTempPick of its id and quantity, and
     * the JSON array goes to outAccess.
     */
    private void lingAccessor() {
        List<ProjectModelExpanda> list = new ArrayList<>();
        ArrayList<AccessoriesTempPick> mTempAcc = new ArrayList<>();
        for (int i = 0; i < mExpandasList.size(); i++) {
            List<ProjectModelExpanda.AccessoriesBean> bean = mExpandasList.get(i).getAccessories();
            if (bean.size() > 0) {
                for (int j = 0; j < bean.size(); j++) {
                    if (bean.get(j).getRfqStatuStr().equals("待询价")) {

                    }
                }
                list.add(mExpandasList.get(i));
            }
        }
        CustomDialog dialogView = new CustomDialog(ServiceBillActivity.this, ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(ServiceBillActivity.this), R.layout.dialog_ling_acc_layout, R.style.dialog_bottom_in, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        SwipeExpandableListViewDeleteMax mExListView = dialogView.findViewById(R.id.expandable_list_view);
        AddProjectItemListNewDialogAdapter adapter = new AddProjectItemListNewDialogAdapter(mContext, list, serviceId, billType);
        mExListView.setAdapter(adapter);
        // Every group is expanded so each accessory row can be selected without opening its
        // project first.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExListView.expandGroup(i);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections live in the dialog adapter's data, so the chosen accessories are read
                // back from it on confirm.
                dataList = adapter.getDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    List<ProjectModelExpanda.AccessoriesBean> list = dataList.get(i).getAccessories();
                    for (int j = 0; j < list.size(); j++) {
                        boolean select = list.get(j).isSelect();
                        if (select) {
                            mTempAcc.add(new AccessoriesTempPick(list.get(j).getId(),list.get(j).getQuantity()));
                        }
                    }
                }

                outAccess(GsonUtils.toJson(mTempAcc));
                dialogView.dismiss();
            }
        });
        mExListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mQCcheckList.contains(mQCmWorkerData.get(position))) {
                    mQCcheckList.add(mQCmWorkerData.get(position));
                    mQCmWorkerData.get(position).setChecked(true);
                } else {
                    mQCmWorkerData.get(position).setChecked(false);
                    mQCcheckList.remove(mQCmWorkerData.get(position));
                }

                adapter.notifyDataSetChanged();
            }
        });
        dialogView.show();
    }

    /**
     * The server reply arrives in success() as CAR_ID, which stores the id and updates the car.
     */
    private void getCarId() {
        RequestWay.getCarID(this, mEditCarPlate.getText().toString(), mEditName.getText().toString(),
                mEditPhoneNumber.getText().toString(), this);
    }

    private void getServiceDetail() {
        RequestWay.getServiceOrderDetail(mContext, serviceId, this);
    }

    /**
     * An existing order can fetch its print data directly; a new one must first be saved, after
     * which the save reply goes on by btnClick.
     */
    private void getPrintContent() {
        if (oldService) {
            RequestWay.getPrintData(this, serviceId, this);
        } else {
            putAllData();
        }
    }

    /**
     * First step of the save chain: car update, then UPDATE_CAR_INFO sends the order update, then
     * UPDATE_SERVICE_INFO acts on btnClick. A worker with a loaded order sends the stored owner
     * phone, because the field then shows the masked number.
     */
    private void putAllData() {
        if (TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
            showConfirmDialog(getString(R.string.please_input_car_plate));
        } else {
            if (!TextUtils.isEmpty(carId)) {
                String phone = isWorkerMan() && mServiceDetailModel != null ? mServiceDetailModel.getCar().getOwnerPhone() : mEditPhoneNumber.getText().toString();
                RequestWay.setUpdateCarInfo(this, carId, mEditCarPlate.getText().toString(),
                        mEditName.getText().toString(), phone,
                        carImageName, "", "", "", "",
                        "", this);
            } else {
                upData = true;
                getCarId();
            }
        }
    }

    /**
     * Worker picker in a bottom dialog; confirm joins the ticked names with "、" (for example ["A",
     * "B"] gives "A、B"), writes them into the field for the bill type and sends the ids to the
     * matching endpoint.
     */
    private void showQualityInspection() {
        CustomDialog dialogView2 = new CustomDialog(this,
                ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView2.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) dialogView2.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) dialogView2.findViewById(R.id.tv_title);
        if (billType == 0) {
            tv_title.setText("选择质检员");
        } else {
            tv_title.setText("选择施工员");
        }
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView2.dismiss();
            }
        });
        ListView lv_dialog = (ListView) dialogView2.findViewById(R.id.lv_dialog_construction);
        QCWorkerListAdapter qclistAdapter = new QCWorkerListAdapter(mContext, mQCmWorkerData);
        lv_dialog.setAdapter(qclistAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mQCcheckList.size(); i++) {
                    if (i == mQCcheckList.size() - 1) {
                        builder.append(mQCcheckList.get(i).getWorkerName());
                    } else {
                        builder.append(mQCcheckList.get(i).getWorkerName()).append("、");
                    }
                }
                String url;
                if (billType == 0) {
                    url = CarApi.getQCWorkersUrl(serviceId);
                    mExpectedMan.setText(builder.toString());
                } else {
                    url = CarApi.getQuiWorkersUrl(serviceId);
                    mWorkerMan.setText(builder.toString());
                }
                putWorker(url);
                dialogView2.dismiss();
            }
        });
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mQCcheckList.contains(mQCmWorkerData.get(position))) {
                    mQCcheckList.add(mQCmWorkerData.get(position));
                    mQCmWorkerData.get(position).setChecked(true);
                } else {
                    mQCmWorkerData.get(position).setChecked(false);
                    mQCcheckList.remove(mQCmWorkerData.get(position));
                }

                qclistAdapter.notifyDataSetChanged();
            }
        });
        dialogView2.show();
    }

    /**
     * Sends the ticked worker ids as a JSON array; the text field is already updated, so a failed
     * reply only shows a message.
     */
    private void putWorker(String url) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mQCcheckList.size(); i++) {
            list.add(mQCcheckList.get(i).getWorkerId());
        }
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceId", serviceId)
                .upJson(GsonUtils.toJson(list))
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (!response.body().isSuccess()) {
                            showConfirmDialog(getString(R.string.up_qc_fail));
                        }
                    }
                });
    }

    /**
     * The current project list is passed as a Serializable extra so the list screen can show what
     * is already attached.
     */
    public void toProjectList(int type) {
        Intent intent = new Intent();
        intent.setClass(this, AddProjectListActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("carId", carId);
        intent.putExtra("type", type);
        intent.putExtra("list", (Serializable) mExpandasList);
        startActivity(intent);
    }

    /**
     * Request 100 is the plate scanner; result code 111 carries an owner pick; 829 is the info
     * editor, whose name and phone fill only fields that are still empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                String[] PlateBack = data.getStringArrayExtra("Plates");
                if (PlateBack != null && PlateBack.length > 0) {
                    System.out.println("number+" + PlateBack[0]);
                    if (!TextUtils.isEmpty(PlateBack[0])) {
                        mEditCarPlate.setText(PlateBack[0]);
                    }
                }
            }
            if (resultCode == 111) {
                String plate = data.getStringExtra("carOwnPlate");
                String name = data.getStringExtra("carOwn");
                if (!TextUtils.isEmpty(plate)) {
                    mEditCarPlate.setText(plate);
                }
                if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(mEditName.getText().toString())) {
                    mEditName.setText(name);
                }
            }
            if (requestCode == 829 && requestCode == resultCode) {
                String phone = data.getStringExtra("phone");
                String name = data.getStringExtra("carOwn");
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    mEditName.setText(name);
                }
                if (TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
                    mEditPhoneNumber.setText(phone);
                }
            }
        }
    }

    /**
     * Shows the totals area and the quote buttons only when there are project groups, then expands
     * each group.
     */
    private void expandableItem() {
        int groupCount = addProjectItemListAdapter.getGroupCount();
        Log.e(TAG, "--groupCount" + groupCount);
        if (groupCount > 0) {
            checkQuotaStatus();
            mLLNone.setVisibility(View.VISIBLE);
        } else {
            mLLNone.setVisibility(View.GONE);
        }
        //遍历父项并展开
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Stores the flag for the SERVICE_PROJECTS reply, which reads it after the request completes.
     */
    private void getProjectItemData(boolean isChange) {
        this.isChange = isChange;
        RequestWay.getServiceProjectsGroup(mContext, serviceId, this);
        Log.e("----------","change==="+isChange+"==status==="+status);
    }

    /**
     * Closes any open printer port, cancels requests tagged with this activity so their callbacks
     * do not touch a destroyed screen, and unregisters from EventBus as registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClosePort();
        addProjectItemListAdapter = null;
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        checkContents();
    }

    /**
     * Only existing orders with a plate, name or phone ask whether to save; anything else closes
     * at once.
     */
    private void checkContents() {
        if (!TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
            hasCentent = true;
        } else if (!TextUtils.isEmpty(mEditName.getText().toString())) {
            hasCentent = true;
        } else if (!TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
            hasCentent = true;
        }
        if (hasCentent && oldService) {
            showPrompt();
        } else {
            finish();
        }
    }

    /**
     * Choosing yes only saves through putAllData and keeps the screen open; choosing no closes it.
     */
    private void showPrompt() {
        final CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        message.setText("是否需要保存数据?");
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_no.setText(" 否 ");
        tv_yes.setText(" 是 ");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putAllData();
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * With no saved printer it opens the Bluetooth print screen; otherwise it opens the printer at
     * printCount and prints. A failed cut closes the port and calls this again with the next
     * index, so with two printers that both fail, counts 0 and 1 are tried and count 2 falls to
     * the print screen.
     */
    private void printerServiceBill() {
        if (blueList.size() == 0) {
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            Intent intent = new Intent(this, ActivityBTPrint.class);
            intent.putExtra("printModel", printModel);
            intent.putExtra("pay",false);
            startActivity(intent);
        } else {
            if (printCount == 0) {
                permissions = getPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            }
            if (permissions) {
                Log.e("name-------blueTooth---", "printCount===" + printCount);
                if (printCount < blueList.size()) {
                    // A port is opened only when none is held; the close callback is registered so
                    // a dropped link resets printHandle.
                    if (printHandle == null) {
                        printHandle = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(blueList.get(printCount).getMacAddress());
                        printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(printHandle, closed_callback, Pointer.NULL);
                    }
                    onTest_SampleTicket_80MM_1(printHandle);
                } else {
                    if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    ToastUtils.show(getString(R.string.please_blue_open));
                    Intent intent = new Intent(this, ActivityBTPrint.class);
                    intent.putExtra("printModel", printModel);
                    startActivity(intent);
                }
            }
        }
    }

    //打印机端口关闭回调
    printerlibs_caysnpos.on_port_closed_callback closed_callback = new printerlibs_caysnpos.on_port_closed_callback() {
        @Override
        public void on_port_closed(Pointer pothandle) {
            runOnUiThread(new Runnable() {
                public void run() {
                    ClosePort();
                }
            });
        }
    };

    int length = 24;
    /**
     * Safe to call repeatedly: once the handle is reset, later calls do nothing.
     */
    private void ClosePort() {
        if (printHandle != Pointer.NULL) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(printHandle);
            printHandle = Pointer.NULL;
        }
    }

    /**
     * Lays out the receipt with absolute horizontal positions in printer dots (columns at 0, 280,
     * 380 and 480 for project rows), then cuts. A non-zero cut result counts as printed; zero
     * closes the port and moves to the next saved printer.
     */
    public void onTest_SampleTicket_80MM_1(Pointer p) {
        // Three line segments per row, 0–200, 201–400 and 401–575, so each ruled row is three
        // lines with a one-dot gap between them.
        int[] vArray = {0, 201, 401};
        int[] wArray = {200, 400, 575};
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(p);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(p);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(p, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 1, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("接车单"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(p, 2);

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s1 = "车牌：" + printModel.getPlateNumber();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s1));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 280);
        String s2 = "单号：" + printModel.getOrderNumber() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s2));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s3 = "车主：" + printModel.getCarOwner();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s3));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 280);
        String s4 = "电话：" + printModel.getCarOwnerPhone() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s4));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s5 = "品牌型号：" + printModel.getCarBrand() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s5));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s6 = "车架号：" + printModel.getCarVin();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s6));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 300);
        // A mileage of exactly "0" prints as a blank, for example "12000" gives 行驶里程：12000km but
        // "0" gives a blank before km.
        String s7 = "行驶里程：" + (!printModel.getMileage().equals("0") ? printModel.getMileage() : " ") + "km\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s7));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s8 = "进厂：" + printModel.getTimeToShop();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s8));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 300);
        String s9 = "预离：" + printModel.getCompleteOn() + "\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s9));
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("维修项目"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("单价"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("数量"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 480);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString("金额\n"));
        List<PrintModel.ProjectsBean> list = printModel.getProjects();
        for (int i = 0; i < list.size(); i++) {
            PrintModel.ProjectsBean bean = list.get(i);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(p, 1);

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
            // The project number is glued to the name, for example index 0 and "保养" print as
            // "1保养".
            String s10 = (i + 1) + bean.getProjectName();
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s10));

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 480);
            String s11 = "\u00a5" + bean.getAmount() + "\n";
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s11));
            List<PrintModel.ProjectsBean.AccessoryBean> accessoryBeans = bean.getAccessory();
            for (int j = 0; j < accessoryBeans.size(); j++) {
                PrintModel.ProjectsBean.AccessoryBean accessoryBean = accessoryBeans.get(j);

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(p, 0);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
                String s12 = accessoryBean.getAccessoryName();
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s12));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 280);
                // A price of -100 prints nothing, and an amount of -100 prints 待报价 in place of a
                // money value.
                String s13 = accessoryBean.getPrice() == -100 ? "" : "\u00a5" + accessoryBean.getPrice();
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s13));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 380);
                String s14 = "" + accessoryBean.getQuantity();
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s14));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 480);
                String s15 = (accessoryBean.getAmount() == -100 ? "待报价" : "\u00a5" + accessoryBean.getAmount()) + "\n";
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s15));
            }
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(p, 0);
            String s16 = "施工员：" + bean.getWorker() + "\n";
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s16));
            // With an empty source padRightEx returns 48 copies of the dash, one full separator
            // line.
            String s17 = padRightEx("", 48, '-') + "\n";
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s17));
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s18 = "工时费：" + "\u00a5" + printModel.getHourPrice();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s18));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 200);
        String s19 = "材料费：" + "\u00a5" + printModel.getAccessoryPrice();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s19));


        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 400);
        String s20 = "合计：" + "\u00a5" + printModel.getTotalPrice() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s20));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s21 = "接待员：" + printModel.getWaiteWorker();
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s21));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 360);
        String s22 = "质检员：" + printModel.getQcWorker() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s22));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s23 = "备注：" + printModel.getRemark() + "\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s23));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(p, 0);
        String s24 = "温馨提示" + "\n" + printModel.getFactoryRemark() + "\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s24));
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(p, vArray.length, vArray, wArray);

        String name = printModel.getFactoryName();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(p, 1);

        String s25 = "\n" + "维修厂：" + name + "\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s25));

        String address = printModel.getFactoryAddress();
        String call = printModel.getFactoryPhone();
        String tousu = printModel.getFactoryPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(p, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(p, 0);
        String s26 = "地址: " + address + "\n" + "联系电话:" + call + "\n" + "投诉电话:" + tousu + "\n" + "谢谢光临";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s26));

        // Logos wider than 570 dots are scaled down keeping the aspect, for example 1140×300
        // becomes 570×150.
        Bitmap bitmap = FileUtils.getImageFromAssetsFile(mContext, "p_logo.png");
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > 570) {
                h = (int) (570d * ((double) h / (double) w));
                w = 570;
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(p, w, h, bitmap, 0);
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(p, 1);
        String s28 = "\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n";
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(p, new WString(s28));
        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(p, 3, 300);
        int result = printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(p);

        if (result != 0) {
            printCount = 0;
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            showConfirmDialog(getString(R.string.tip_print_success));
        } else {
            ClosePort();
            printCount++;
            printerServiceBill();
        }
    }

    /**
     * Appends len minus count copies of ch to src, where count is the number of characters whose
     * gb2312 URL-encoded form is exactly two characters long; if the encoding is not supported the
     * empty string is returned.
     */
    public static String padRightEx(String src, int len, char ch) {
        String ansString = "";
        try {
            URLDecoder.decode(src, "gb2312");
            int count = 0;
            char[] cs = src.toCharArray();
            for (char c : cs) {
                if (URLEncoder.encode(String.valueOf(c), "gb2312").toCharArray().length == 2) {
                    count++;
                }
            }
            String newStr = "";
            for (int i = 0; i < len - count; i++) {
                newStr += ch;
            }
            ansString = src + newStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ansString;
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_bill;
    }

    /**
     * EventBus must be registered before any request can post back; initExtra runs before initView
     * because initView reads billType, and loading starts only when a serviceId was passed.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setText(getString(R.string.improve_info));
        setOnClickBack(true);
        // The plate watcher is added before initExtra, so a plate passed in the intent already
        // triggers afterTextChanged while oldService is still false, and a plate of 7 or more
        // characters requests the car info.
        mEditCarPlate.addTextChangedListener(this);
        initExtra();
        initView();
        if (TextUtils.isEmpty(serviceId)) {
            oldService = false;
        } else {
            oldService = true;
            RequestWay.getWorkers(this, this);
            getServiceDetail();
            getProjectItemData(false);
        }
        // The call icon appears for more than 6 characters when the user is not a worker; a phone
        // that differs from the stored one reveals submit for non-workers.
        mEditPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 6 && !isWorkerMan()) {
                    mCallOwn.setVisibility(View.VISIBLE);
                } else {
                    mCallOwn.setVisibility(View.GONE);
                }
                if (mServiceDetailModel != null) {
                    if (!s.toString().equals(mServiceDetailModel.getCar().getOwnerPhone())) {
                        if (!isWorkerMan()) {
                            mSubmit.setVisibility(View.VISIBLE);
                        } else {
                            mSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        if (mServiceDetailModel.getStatus() > 0) {
                            mSubmit.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // An edited remark reveals submit for non-workers; for workers with an order status above
        // 0 it stays hidden.
        mRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mServiceDetailModel != null) {
                    if (!s.toString().equals(mServiceDetailModel.getRemark())) {
                        if (!isWorkerMan()) {
                            mSubmit.setVisibility(View.VISIBLE);
                        } else {
                            if (mServiceDetailModel.getStatus() > 0) {
                                mSubmit.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initExtra() {
        Intent intent = getIntent();
        billType = intent.getIntExtra("billType", 0);
        Log.e(TAG, "billType="+billType);
        serviceId = intent.getStringExtra("serviceId");
        carId = intent.getStringExtra("carId");
        String plate = intent.getStringExtra("plate");
        String phone = intent.getStringExtra("phone");
        String owner = intent.getStringExtra("name");
        projectId = intent.getStringExtra("projectId");
        cardName = intent.getStringExtra("cardName");
        // A positive count means quotes are waiting, so the results panel and owner notice replace
        // the shop-purchase button.
        int count_acc = getIntent().getIntExtra("countAcc", 0);
        if (count_acc > 0) {
            mCountAcc.setVisibility(View.VISIBLE);
            mLLResult.setVisibility(View.VISIBLE);
            mCountAcc.setText("" + count_acc);
            mShops.setVisibility(View.GONE);
            mNotifyCar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(plate)) {
            mEditCarPlate.setText(plate);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEditPhoneNumber.setText(phone);
        }
        if (!TextUtils.isEmpty(owner)) {
            mEditName.setText(owner);
        }
        if (!TextUtils.isEmpty(cardName)) {
            mAddCardName.setText(cardName);
        }
        if (!TextUtils.isEmpty(projectId)) {
            projectIdList.clear();
            projectIdList.add(projectId);
        }
        // Loaded only once per activity, so printers added elsewhere are not seen until the screen
        // is reopened.
        if (blueList == null) {
            blueList = LitePal.order("id desc").find(BlueModel.class);
        }
    }

    /**
     * On success the list is refreshed and the release button hidden, so the car cannot be
     * released twice from this screen.
     */
    private void outCar() {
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

    /**
     * Shows the layout for the bill type, then builds the project adapter with this activity as
     * its item-click handler, the plate keyboard and the soft-keyboard listener.
     */
    private void initView() {
        if (billType == 0) {
            setTitle(getString(R.string.service_bill));
            mBeautyLayout.setVisibility(View.GONE);
            mLLCommon.setVisibility(View.GONE);
            mTrance.setVisibility(View.GONE);
            mLLWorker.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.wash_beauty));
            mAddProject.setVisibility(View.GONE);
            mBillLayout.setVisibility(View.GONE);
            mBeautyLayout.setVisibility(View.VISIBLE);
            mLLCommon.setVisibility(View.VISIBLE);
            mLLWorker.setVisibility(View.VISIBLE);
        }
        addProjectItemListAdapter = new AddProjectItemListNewAdapter(this, mExpandasList, serviceId, billType);
        mExpandableListView.setAdapter(addProjectItemListAdapter);
        addProjectItemListAdapter.setBillItemChildClick(this);
        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        SoftKeyBoardListener.setListener(this, this);
        mExpandableListView.setOnGroupClickListener(this);
    }

    @Override
    protected void onPause() {
        // Hides the custom plate keyboard when the screen leaves the foreground so it is not left
        // open on return.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        super.onPause();
    }

    /**
     * Dispatches every RequestWay reply by type; parse and cast errors are caught and only
     * printed, leaving the screen as it was.
     */
    @Override
    public void success(int type, String result) {
        try {
            switch (type) {
                case RequestWay.UPDATE_SERVICE_INFO:
                    if (btnClick == 1000) {
                        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                        Log.e(TAG, "---------------1000");
                        break;
                    }
                    switch (btnClick) {
                        // After a print save the ticket data is requested, and wash bills are also
                        // moved to status 60.
                        case 0:
                            RequestWay.getPrintData(this,serviceId,this);
                            if (billType == 1) {
                                RequestWay.setServiceStatus(this, serviceId, 60, this);
                            }
                            break;
                        // A first save moves the order forward: common bills below status 40 go to
                        // 40 and wash bills below 60 go to 60; otherwise only a saved message is
                        // shown. For example a common bill at status 0 is sent to 40.
                        case 1:
                            if (mServiceDetailModel != null) {
                                if (billType == 0) {
                                    if (mServiceDetailModel.getStatus() < 40) {
                                        RequestWay.setServiceStatus(this, serviceId, 40, this);
                                    } else {
                                        ToastUtils.show("保存成功", Toast.LENGTH_LONG);
                                    }
                                }
                                if (billType == 1) {
                                    if (mServiceDetailModel.getStatus() < 60) {
                                        RequestWay.setServiceStatus(this, serviceId, 60, this);
                                    } else {
                                        ToastUtils.show("保存成功", Toast.LENGTH_LONG);
                                    }
                                }
                            } else {
                                if (billType == 0) {
                                    RequestWay.setServiceStatus(this, serviceId, 40, this);
                                }
                                if (billType == 1) {
                                    RequestWay.setServiceStatus(this, serviceId, 60, this);
                                }
                            }
                            break;
                        case 2:
                            showToastAskNotify();
                            break;
                        case 3:
                            RequestWay.setServiceStatus(this, serviceId, 60, this);
                            break;
                        case 4:
                            RequestWay.getShop(this, serviceId, this);
                            break;
                        case 5: {
                            Intent intent = new Intent(AppContext, ActivityInquiryList.class);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("carId", carId);
                            startActivity(intent);
                            break;
                        }
                        case 6: {
                            Intent intent = new Intent(AppContext, ActivityInquiryResultsNew.class);
                            intent.putExtra("serviceId", serviceId);
                            startActivity(intent);
                            break;
                        }
                        case 7:
                            RequestWay.setServiceStatus(this, serviceId, 40, this);
                            break;
                        case 8:
                            RequestWay.setServiceStatus(this, serviceId, 80, this);
                            break;
                        case 9: {
                            Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                            intent.putExtra("serviceId", serviceId);
                            startActivity(intent);
                            break;
                        }
                        case 10: {
                            Intent intent = new Intent(this, ActivityImproveInfo.class);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("carId", carId);
                            intent.putExtra("ownerName", mEditName.getText().toString());
                            intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                            intent.putExtra("plate", mEditCarPlate.getText().toString());
                            intent.putExtra("maintenanceMileage", maintenanceMileage + "");
                            startActivityForResult(intent, 829);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                // Second step of the save chain; with no chosen date the current time in seconds
                // is formatted and sent as the expected date.
                case RequestWay.UPDATE_CAR_INFO:
                    RequestWay.setUpdateServiceInfo(this, serviceId, carId,
                            TextUtils.isEmpty(mExpectedDate.getText().toString())
                                    ? DateUtils.formatTimeMin(System.currentTimeMillis() / 1000L)
                                    : mExpectedDate.getText().toString(),
                            mRemarks.getText().toString().trim(),
                            mFixMileage.getText().toString().trim(), this);
                    break;
                // A photo upload returns its file name, which is kept and saved with the car
                // through putAllData.
                case RequestWay.UPDATE_IMAGE:
                    carImageName = result;
                    putAllData();
                    break;
                // A new order was created; the adapter gets the id, and any project queued from
                // the intent is attached.
                case RequestWay.SERVICE_ID:
                    serviceId = result;
                    if (addProjectItemListAdapter != null) {
                        addProjectItemListAdapter.setServiceId(serviceId);
                    }
                    oldService = false;
                    if (projectIdList.size() > 0) {
                        putServiceProject();
                    }
                    break;
                // Parses the order detail, sets the action buttons for the status, fills the car
                // and owner fields, shows the chosen workers and finally shows payment or release.
                case RequestWay.SERVICE_ORDER_DETAIL:
                    mServiceDetailModel = GsonUtils.fromJson(result, ServiceDetailModel.class);
                    if (mServiceDetailModel != null) {
                        status = mServiceDetailModel.getStatus();
                        Log.e(TAG, "状态--" + status+"billType="+billType);

                        if (billType==0){
                            setTitle(mServiceDetailModel.getStatusText());
                            switch (status) {
                                case -1:
                                    mSubmit.setVisibility(View.VISIBLE);
                                    break;
                                case 0:
                                    mSubmit.setVisibility(View.VISIBLE);
                                    break;
                                case 80:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.VISIBLE);
                                    mStartCons.setVisibility(View.GONE);
                                    mSubmit.setVisibility(View.GONE);
                                    break;
                                case 40:
                                case 41:
                                    mFinishQuality.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mNotifyEm.setVisibility(View.VISIBLE);
                                    mNotifyCar.setVisibility(View.VISIBLE);
                                    mSubmit.setVisibility(View.GONE);
                                    break;
                                case 61:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.VISIBLE);
                                    mStartCons.setVisibility(View.GONE);
                                    mSubmit.setVisibility(View.GONE);
                                    break;
                                case 60:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mStartCons.setVisibility(View.VISIBLE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mSubmit.setVisibility(View.GONE);
                                    break;
                                case 100:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.VISIBLE);
                                    mStartCons.setVisibility(View.GONE);
                                    mSubmit.setVisibility(View.GONE);
                                    break;
                                case 110:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mBillOut.setVisibility(View.GONE);
                                    mStartCons.setVisibility(View.GONE);
                                    break;
                                default:
                                    mNotifyEm.setVisibility(View.GONE);
                                    mNotifyCar.setVisibility(View.GONE);
                                    mReturnQuote.setVisibility(View.GONE);
                                    mFinishCons.setVisibility(View.GONE);
                                    mFinishQuality.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.GONE);
                                    mStartCons.setVisibility(View.GONE);
                                    break;
                            }
                        }else {
                            setTitle(R.string.wash_beauty);
                            mSubmit.setVisibility(View.GONE);
                            switch (status){
                                case 0:
                                    mNotifyEm.setVisibility(View.VISIBLE);
                                    break;
                                case 60:
                                    mFinishCons.setVisibility(View.VISIBLE);
                                    mNotifyEm.setVisibility(View.GONE);
                                    break;
                                case 100:
                                    mFinishCons.setVisibility(View.GONE);
                                    mBillPay.setVisibility(View.VISIBLE);
                                    mNotifyEm.setVisibility(View.GONE);
                                    break;
                                case 110:
                                    mBillOut.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        // Shows who created the order next to the label.
                        if (!TextUtils.isEmpty(mServiceDetailModel.getCreatedBy())) {
                            mExpectedMan2.setText(getString(R.string.expected_check_man2) + " " + mServiceDetailModel.getCreatedBy());
                        }
                        oldService = true;
                        if (!TextUtils.isEmpty(mServiceDetailModel.getCarId())) {
                            carId = mServiceDetailModel.getCarId();
                        }
                        if (addProjectItemListAdapter != null) {
                            addProjectItemListAdapter.setServiceId(mServiceDetailModel.getServiceOrderId());
                        }
                        if (mServiceDetailModel.getComplatedOn() > 0) {
                            String time = DateUtils.formatTimeMin(mServiceDetailModel.getComplatedOn());
                            mExpectedDate.setText(time);
                        }
                        mEditName.setText(mServiceDetailModel.getCar().getOwner());
                        String plate = mServiceDetailModel.getCar().getPlateNumber();
                        mEditCarPlate.setText(plate);
                        String carOwner = mServiceDetailModel.getCar().getOwnerPhone();
                        // Workers see a masked phone that cannot be edited; others get the full
                        // number.
                        if (isWorkerMan()) {
                            mEditPhoneNumber.setText(StringUtils.phoneHide(carOwner));
                            mEditPhoneNumber.setEnabled(false);
                        } else {
                            mEditPhoneNumber.setText(carOwner);
                            mEditPhoneNumber.setEnabled(true);
                        }
                        carImageName = mServiceDetailModel.getCar().getCarAvatar();
                        carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mTakePhoto);
                        mRemarks.setText(mServiceDetailModel.getRemark());
                        // The check list is rebuilt here and again by the worker-list reply;
                        // whichever of the two arrives second finds both lists and ticks the
                        // matching workers.
                        mQCcheckList.clear();
                        if (billType == 0) {
                            List<ServiceDetailModel.PreflightWorksBean> serviceWorks = mServiceDetailModel.getQcWorks();
                            if (serviceWorks.size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < serviceWorks.size(); i++) {
                                    if (i != serviceWorks.size() - 1) {
                                        builder.append(serviceWorks.get(i).getWorkerName()).append("、");
                                    } else {
                                        builder.append(serviceWorks.get(i).getWorkerName());
                                    }
                                }
                                mExpectedMan.setText(builder.toString());
                                if (mQCmWorkerData != null) {
                                    checkWorkers(serviceWorks);
                                }
                            }
                            maintenanceMileage= mServiceDetailModel.getMaintenanceMileage();
                            mFixMileage.setText(mServiceDetailModel.getMaintenanceMileage() != 0 ? "" + mServiceDetailModel.getMaintenanceMileage() : "");
                        } else {
                            List<ServiceDetailModel.PreflightWorksBean> preflightWorks = mServiceDetailModel.getPreflightWorks();
                            if (preflightWorks.size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < preflightWorks.size(); i++) {
                                    if (i != preflightWorks.size() - 1) {
                                        builder.append(preflightWorks.get(i).getWorkerName()).append("、");
                                    } else {
                                        builder.append(preflightWorks.get(i).getWorkerName());
                                    }
                                }
                                checkWorkers(preflightWorks);
                                mWorkerMan.setText(builder.toString());
                            }
                        }
                        // A paid order hides the pay button and offers releasing the car.
                        if (mServiceDetailModel.isPaid()) {
                            mBillPay.setVisibility(View.GONE);
                            mBillOut.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Fills name and phone only where the fields are still empty, so typed values are
                // kept.
                case RequestWay.CAR_INFO_DETAIL:
                    mCarModel = GsonUtils.fromJson(result, CarModel.class);
                    if (TextUtils.isEmpty(mEditName.getText().toString()) &&
                            !TextUtils.isEmpty(mCarModel.getOwner())) {
                        mEditName.setText(mCarModel.getOwner());
                    }
                    if (TextUtils.isEmpty(mEditPhoneNumber.getText().toString()) &&
                            !TextUtils.isEmpty(mCarModel.getOwnerPhone())) {
                        mEditPhoneNumber.setText(mCarModel.getOwnerPhone());
                    }
                    carAvatarUrl = mCarModel.getCarAvatarUrl();
                    GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), carAvatarUrl, mTakePhoto);
                    if (TextUtils.isEmpty(carId)) {
                        carId = mCarModel.getId();
                    }
                    break;
                // With the car id known the save chain continues straight into the car update.
                case RequestWay.CAR_ID:
                    carId = result;
                    RequestWay.setUpdateCarInfo(this, carId, mEditCarPlate.getText().toString(),
                            mEditName.getText().toString(), mEditPhoneNumber.getText().toString(),
                            carImageName, "", "", "", "",
                            "", this);
                    break;
                // Rebuilds the totals: hour prices are summed into labour, price × quantity of
                // each accessory into materials, and their sum is the total. For example hour
                // prices 100 and 50 with one accessory 2 × 30 give 150, 60 and 210.
                case RequestWay.SERVICE_PROJECTS:
                    mExpandasList = GsonUtils.jsonToArrayList(result, ProjectModelExpanda.class);
                    addProjectItemListAdapter.setDataList(mExpandasList);
                    if (mExpandasList.size() > 0) {
                        if (isChange) {
                            // The return-quote button appears only after a change made here, for
                            // common bills past status 40 and for non-workers.
                            if (billType == 0 && status > 40&&!isWorkerMan()) {
                                mReturnQuote.setVisibility(View.VISIBLE);
                            }
                        }
                        for (int j = 0; j < mExpandasList.size(); j++) {
                            List<WorkerModel> work = mExpandasList.get(j).getWorks();
                            for (int i = 0; i < work.size(); i++) {
                                checkList.add(work.get(i).getWorkerId());
                            }
                            for (int k = 0; k < dataBeanList.size(); k++) {
                                if (dataBeanList.get(k).getProjectId().equals(
                                        mExpandasList.get(j).getProjectId())) {
                                    dataBeanList.get(k).setChecked(true);
                                    dataBeanList.get(k).setId(mExpandasList.get(j).getId());
                                }
                            }
                            String ammMoney = StringUtils.getAmtMoneyNoZero(mExpandasList.get(j).getHourPrice());
                            List<ProjectModelExpanda.AccessoriesBean> accessories = mExpandasList.get(j).getAccessories();
                            if (accessories != null) {
                                for (int i = 0; i < accessories.size(); i++) {
                                    mAccessPay = mAccessPay + accessories.get(i).getPrice() * accessories.get(i).getQuantity();
                                }
                            }
                            if (!TextUtils.isEmpty(ammMoney)) {
                                mCountPay = mCountPay + Double.parseDouble(ammMoney);
                            }
                            mConsPay = mConsPay + Double.parseDouble(ammMoney);
                        }
                        mMoney1.setText("¥" + StringUtils.getDoubleFormat(mCountPay));
                        mMoney2.setText("¥" + StringUtils.getDoubleFormat(mAccessPay));
                        mMoney3.setText("¥" + StringUtils.getDoubleFormat(mCountPay + mAccessPay));
                        mCountPay = 0;
                        mAccessPay = 0;
                        mLLNone.setVisibility(View.VISIBLE);
                        expandableItem();
                    } else {
                        // An order without projects hides the actions that need projects and the
                        // totals area.
                        mNotifyEm.setVisibility(View.GONE);
                        mNotifyCar.setVisibility(View.GONE);
                        mReturnQuote.setVisibility(View.GONE);
                        mFinishCons.setVisibility(View.GONE);
                        mFinishQuality.setVisibility(View.GONE);
                        mBillPay.setVisibility(View.GONE);
                        mLLNone.setVisibility(View.GONE);
                    }
                    break;
                // The full worker list arrived; when the detail is already loaded, the picker
                // ticks are rebuilt from its QC or construction workers.
                case RequestWay.WORKER_MAN_LIST:
                    mQCmWorkerData = GsonUtils.jsonToArrayList(result, ServiceDetailModel.PreflightWorksBean.class);
                    if (mServiceDetailModel != null && mQCmWorkerData != null) {
                        List<ServiceDetailModel.PreflightWorksBean> works = billType == 0
                                ? mServiceDetailModel.getQcWorks() : mServiceDetailModel.getPreflightWorks();
                        mQCcheckList.clear();
                        if (works != null) {
                            checkWorkers(works);
                        }
                    }
                    break;
                // Keeps the ticket data and lets PrintManager continue printing with the progress
                // dialog and the user's token.
                case RequestWay.PRINT_DATA:
                    printModel = GsonUtils.fromJson(result,PrintModel.class);
                    PrintManager.getInstance().getPrintContent(this,serviceId,false,sweetAlertDialog, CarApplication.getInstance().getToken());
                    break;
                case RequestWay.SHOP: {
                    showConfirmDialog("采购订单已生成");
                    Intent intent = new Intent(AppContext, ActivityAccessoriesManager.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                    break;
                }
                // The bill is now a common bill: billType, title, layout and adapter switch,
                // projects reload and lists elsewhere are refreshed.
                case RequestWay.CHANGE_TYPE:
                    billType = 0;
                    setTitle(getString(R.string.service_bill));
                    mBillLayout.setVisibility(View.VISIBLE);
                    mAddProject.setVisibility(View.VISIBLE);
                    mBeautyLayout.setVisibility(View.GONE);
                    getProjectItemData(false);
                    showConfirmDialog("转换成功");
                    addProjectItemListAdapter.setBillType(billType);
                    mTrance.setVisibility(View.GONE);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    break;
                // Status replies post a list refresh, show a message and reload the detail so the
                // buttons follow the new status.
                case RequestWay.SERVICE_QUOTE:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    if (btnClick == 7) {
                        showConfirmDialog(getString(R.string.service_quote_status));
                    } else {
                        showConfirmDialog(getString(R.string.service_quote_status2));
                    }
                    getServiceDetail();
                    break;
                case RequestWay.SERVICE_WORKER:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    // When the status change came from printing (btnClick 0) the message is
                    // skipped so it does not interrupt the print.
                    if (btnClick != 0) {
                        showConfirmDialog(getString(R.string.connection_status));
                    }
                    notify_3 = true;
                    getServiceDetail();
                    break;
                case RequestWay.SERVICE_QUOTI:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    showConfirmDialog(getString(R.string.service_quality_status));
                    getServiceDetail();
                    break;
                case RequestWay.SERVICE_FINISH:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    showConfirmDialog(getString(R.string.service_finish_status));
                    getServiceDetail();
                    break;
                case RequestWay.SERVICE_WORKERING:
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    if (btnClick != 0) {
                        showConfirmDialog(getString(R.string.connection_statusing));
                    }
                    getServiceDetail();
                    break;
                case RequestWay.NOTIFY_RECEPTIONIST:
                    showConfirmDialog(true, getString(R.string.notify_receptionist));
                    notify_1 = true;
                    break;
                case RequestWay.NOTIFY_OWN:
                    notify_2 = true;
                    showConfirmDialog(getString(R.string.notify_success));
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    getServiceDetail();
                    break;
                default:
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /** Ticks each worker of mQCmWorkerData that works names, and adds it to mQCcheckList. */
    private void checkWorkers(List<ServiceDetailModel.PreflightWorksBean> works) {
        for (int j = 0; j < mQCmWorkerData.size(); j++) {
            for (int i = 0; i < works.size(); i++) {
                if (mQCmWorkerData.get(j).getWorkerName().equals(works.get(i).getWorkerName())) {
                    mQCmWorkerData.get(j).setChecked(true);
                    mQCcheckList.add(mQCmWorkerData.get(j));
                }
            }
        }
    }

    /**
     * Only the listed request types show a message; failures of any other type are just logged.
     */
    @Override
    public void fail(int type, String text, String error) {
        Log.e(TAG, error+"------"+text);
        switch (type) {
            case RequestWay.CHANGE_TYPE:
                showConfirmDialog(getString(R.string.data_request_error) + error);
                break;
            case RequestWay.PRINT_DATA:
                showConfirmDialog(getString(R.string.data_request_error) + error);
                break;
            case RequestWay.WORKER_MAN_LIST:
                showConfirmDialog(getString(R.string.update_fail) + error);
                break;
            case RequestWay.CAR_ID:
                showConfirmDialog(getString(R.string.data_request_error) + error);
                break;
            case RequestWay.SERVICE_ORDER_DETAIL:
                showConfirmDialog(getString(R.string.data_request_error) + error);
                break;
            case RequestWay.NOTIFY_OWN:
                showConfirmDialog(getString(R.string.notify_fail) + error);
                break;
            case RequestWay.NOTIFY_RECEPTIONIST:
                showConfirmDialog(error);
                break;
            case RequestWay.UPDATE_CAR_INFO:
                showConfirmDialog(getString(R.string.data_request_error) + error);
                break;
            case RequestWay.UPDATE_IMAGE:
                showConfirmDialog(getString(R.string.update_fail) + error);
                break;
            case RequestWay.SERVICE_ID:
                showConfirmDialog(true, getString(R.string.data_request_error) + error);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                onBackPressed();
            }
        }
        return false;
    }

    /**
     * Removes one project row from the order; on success lists are refreshed and projects reload
     * with the changed flag set.
     */
    public void deleteProjectItem(String projectId, String name) {
        OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId))
                .isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("服务单项目删除成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("错误" + response.body().errorMessage);
                        }
                    }
                });
    }

    @Subscribe
    public void onCallEvent(PostMessageEvent postMessageEvent) {
        switch (postMessageEvent.msg) {
            case PostMessageEvent.REFRESH_BILL:
                getServiceDetail();
                break;
            case PostMessageEvent.PRINT_DATA:
                getPrintContent();
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                if (postMessageEvent.notify == 1) {
                    getProjectItemData(false);
                } else {
                    getProjectItemData(true);

                }
                break;
        }
    }

    /**
     * Sends the new quantity for one accessory row and reloads projects marked as changed when the
     * server accepts it.
     */
    public void upAccessoryNumber(String projectId, String itemId, String name, String number) {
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

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    /**
     * This reply is read as a plain string and parsed by hand into ToResponse before the success
     * flag is checked.
     */
    public void upAccessoryPrice(String projectId, String itemId, String name, String price) {
        OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(itemId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse<Boolean> res = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (res.success) {
                            ToastUtils.show("修改" + name + "价格成功");
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("修改" + name + "价格失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show("修改" + name + "价格失败");
                    }
                });
    }

    /**
     * Removes one accessory type from a project and reloads projects marked as changed when it
     * succeeds.
     */
    public void deleteProjectAccessoryType(String projectId, String accessoryTypeId, String name) {
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", accessoryTypeId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            getProjectItemData(true);
                        } else {
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }
                    }
                });
    }

    @Override
    public void addAccessory(String projectId, List<ProjectModelExpanda.AccessoriesBean> accessoriesBean) {

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    /**
     * Plate watcher. Workers get a reduced button set, with the collect button only when the
     * cached login name is a QC worker of the order; others get submit and print, and on new
     * orders a plate of 7+ characters looks up the car. Wash bills never show the collect button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (isWorkerMan()) {
                if (mServiceDetailModel != null) {
                    List<ServiceDetailModel.PreflightWorksBean> qcWorks = mServiceDetailModel.getQcWorks();
                    List<String> workName = new ArrayList<>();
                    if (qcWorks != null) {
                        String name = (String) AppCacheUtils.get(this, "name", "");
                        for (int i = 0; i < qcWorks.size(); i++) {
                            workName.add(qcWorks.get(i).getWorkerName());
                        }
                        if (workName.contains(name)) {
                            mSendLing.setVisibility(View.VISIBLE);
                        } else {
                            mSendLing.setVisibility(View.GONE);
                        }
                    }
                }else{
                    mSendLing.setVisibility(View.VISIBLE);
                }
                mSendJDY.setVisibility(View.VISIBLE);
                mNotifyCar.setVisibility(View.GONE);
                mNotifyEm.setVisibility(View.GONE);
                mPrinter.setVisibility(View.GONE);
                mInquiry.setVisibility(View.GONE);
                mReturnQuote.setVisibility(View.GONE);
                mShops.setVisibility(View.GONE);
                mBillPay.setVisibility(View.GONE);
                mFinishQuality.setVisibility(View.GONE);
                mFinishCons.setVisibility(View.GONE);
                mTrance.setVisibility(View.GONE);
                mStartCons.setVisibility(View.GONE);
            } else {
                if (!oldService) {
                    mSubmit.setVisibility(View.VISIBLE);
                    if (s.toString().length() >= 7) {
                        RequestWay.getCarInfoDetail(this, s.toString(), this);
                    }
                } else {
                    if (mServiceDetailModel != null) {
                        if (!s.toString().equals(mServiceDetailModel.getCar().getPlateNumber())) {
                            mSubmit.setVisibility(View.VISIBLE);
                        } else {
                            if (mServiceDetailModel.getStatus() > 0) {
                                mSubmit.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (billType == 1) {
                    mTrance.setVisibility(View.VISIBLE);
                }
                mPrinter.setVisibility(View.VISIBLE);
            }
        } else {
            mSubmit.setVisibility(View.GONE);
            mPrinter.setVisibility(View.GONE);
            mTrance.setVisibility(View.GONE);
        }
        if (billType == 1) {
            mSendLing.setVisibility(View.GONE);
        }
    }

    @Override
    public void keyBoardShow(int height) {
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void keyBoardHide(int height) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        return true;
    }

    /**
     * Uses the id from the loaded detail, so it needs mServiceDetailModel; success sets notify_6
     * so a second tap asks first.
     */
    private void putShops() {
        OkGo.<ToResponse<Boolean>>post(CarApi.getShopsBuyUrl(mServiceDetailModel.getServiceOrderId()))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("采购订单已生成");
                            notify_6 = true;
                        } else {
                            ToastUtils.getInstance().showPromptConfirm(AppContext, response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Looks at accessories bought through the platform (buyType 0): 待询价 reveals the inquiry
     * button, 待报价 reveals the results panel, and the badge is hidden when no count was passed in.
     * Workers never see either.
     */
    public void checkQuotaStatus() {
        if (mExpandasList != null) {
            for (int i = 0; i < mExpandasList.size(); i++) {
                List<ProjectModelExpanda.AccessoriesBean> bean = mExpandasList.get(i).getAccessories();
                if (bean == null) {
                    continue;
                }
                for (int j = 0; j < bean.size(); j++) {
                    if (((bean.get(j).getRfqStatuStr().equals("待询价") && bean.get(j).getBuyType() == 0)
                            || (bean.get(j).getRfqStatuStr().equals("待报价") && bean.get(j).getBuyType() == 0))
                            &&
                            !isWorkerMan()) {
                        if (bean.get(j).getRfqStatuStr().equals("待询价") && bean.get(j).getBuyType() == 0) {
                            mInquiry.setVisibility(View.VISIBLE);
                        }
                        if (bean.get(j).getRfqStatuStr().equals("待报价") && bean.get(j).getBuyType() == 0) {
                            mLLResult.setVisibility(View.VISIBLE);
                            int countAcc = getIntent().getIntExtra("countAcc", 0);
                            if (countAcc < 1) {
                                mCountAcc.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends a price for the owner and reloads projects when the server accepts it.
     */
    public void putCarOwnPrice(String price) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, price))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            getProjectItemData(false);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    public void changeChildPrice(String projectId, String projectName, String itemId) {
        Intent intent = new Intent(mContext, ActivityAddSpecificationResults.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectName", projectName);
        intent.putExtra("itemId", itemId);
        mContext.startActivity(intent);
    }

    /**
     * Loads up to 200 common projects in one page; on failure dataBeanList keeps its previous
     * content.
     */
    private void getCommonProject() {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("keyword", "")
                .params("index", 1)
                .params("pageSize", 200)
                .params("isAllways", true)
                .execute(new HideCallback<ToResponse<ProjectModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            dataBeanList = response.body().data.getData();
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                    }
                });
    }


    /**
     * The local projectIdList and checkList shadow the fields of the same names, so this dialog
     * never touches the queued ids or the worker ids. Confirm deletes unticked rows already on the
     * order, skips ids already attached, and adds the rest.
     */
    private void showCommonProject() {
        List<String> projectIdList = new ArrayList<>();
        List<ProjectModel.DataBean> checkList = new ArrayList<>();
        List<String> mDeleteList = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).getChecked()) {
                projectIdList.add(dataBeanList.get(i).getProjectId());
            }
        }
        CustomDialog dialogView2 = new CustomDialog(this,
                ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_common, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView2.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) dialogView2.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) dialogView2.findViewById(R.id.tv_title);
        EditText et_car_plate = (EditText) dialogView2.findViewById(R.id.et_car_plate);
        ListView lv_dialog = (ListView) dialogView2.findViewById(R.id.lv_common);
        AddProjectListAdapter adapter = new AddProjectListAdapter(this, dataBeanList);
        lv_dialog.setAdapter(adapter);
        tv_title.setText("选择常用项目");
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectModel.DataBean bean = (ProjectModel.DataBean) parent.getAdapter().getItem(position);
                if (bean != null) {
                    if (!projectIdList.contains(bean.getProjectId())) {
                        bean.setChecked(true);
                        checkList.add(bean);
                        projectIdList.add(bean.getProjectId());
                        adapter.notifyDataSetInvalidated();
                        if (mExpandasList != null) {
                            for (int i = 0; i < mExpandasList.size(); i++) {
                                if (mExpandasList.get(i).getProjectId().equals(bean.getProjectId())) {
                                    if (mDeleteList.contains(mExpandasList.get(i).getProjectId())) {
                                        mDeleteList.remove(mExpandasList.get(i).getProjectId());
                                    }
                                }
                            }
                        }
                    } else {
                        bean.setChecked(false);
                        for (int i = 0; i < checkList.size(); i++) {
                            if (checkList.get(i).getProjectId().equals(bean.getProjectId())) {
                                checkList.remove(checkList.get(i));
                            }
                        }
                        projectIdList.remove(bean.getProjectId());
                        // Unticking takes the project's hour price off the running labour total.
                        mCountPay = mCountPay - Double.parseDouble(StringUtils.getAmtMoneyNoZero(bean.getHourPrice()));
                        adapter.notifyDataSetInvalidated();
                        if (mExpandasList != null) {
                            for (int j = 0; j < mExpandasList.size(); j++) {
                                if (mExpandasList.get(j).getProjectId().equals(bean.getProjectId())) {
                                    if (!mDeleteList.contains(mExpandasList.get(j).getProjectId())) {
                                        mDeleteList.add(mExpandasList.get(j).getId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mDeleteList.size(); i++) {
                    deleteProjectItem(mDeleteList.get(i), "");
                }
                if (mExpandasList != null) {
                    for (int i = 0; i < mExpandasList.size(); i++) {
                        for (int j = 0; j < projectIdList.size(); j++) {
                            if (mExpandasList.get(i).getProjectId().equals(projectIdList.get(j))) {
                                projectIdList.remove(j);
                            }
                        }
                    }
                }
                if (projectIdList.size() > 0) {
                    putAddProject(projectIdList);
                }

                dialogView2.dismiss();
            }
        });

        dialogView2.show();
    }

    /**
     * The list given in is cleared after a successful add, so the caller's list is empty
     * afterwards.
     */
    private void putAddProject(List<String> projectIdList) {
        String serviceIdAddProjectUrl = CarApi.ServiceOrderProject.replace("{serviceId}", serviceId);
        String json = GsonUtils.toJson(projectIdList);
        OkGo.<ToResponse<Boolean>>put(serviceIdAddProjectUrl)
                .isSpliceUrl(true)
                .tag(this)
                .upJson(json)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        Log.e("putServiceProject", "onSuccess: " + response);
                        if (response.body().isSuccess()) {
                            ToastUtils.show("添加成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            getProjectItemData(true);
                            projectIdList.clear();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Asks the user to confirm repeating an action, then runs the matching request by code: 0
     * print, 2 owner notice, 3 notify worker, 4 status 80, 5 inquiry, 6 shop purchase, 110
     * receptionist notice.
     */
    private void showConfirmStatus(int status, int res) {
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5,
                R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        message.setText(res);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_cancel.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0:
                        getPrintContent();
                        break;
                    case 4:
                        RequestWay.setServiceStatus(mContext, serviceId, 80, ServiceBillActivity.this);
                        break;
                    case 3:
                        btnClick = 3;
                        putAllData();
                        break;
                    case 2:
                        btnClick = 2;
                        showToastAskNotify();
                        break;
                    case 5:
                        btnClick = 5;
                        putAllData();
                        break;
                    case 6:
                        putShops();
                        break;
                    case 110:
                        btnClick = 110;
                        RequestWay.setNotify(mContext, serviceId, mEditCarPlate.getText().toString().trim(), ServiceBillActivity.this);
                        break;
                }
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * The reply is only logged; the screen does not change on success or failure.
     */
    public void putStatusOrders(String id) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnUrl(id))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            Log.e(TAG, "通知成功");
                        } else {
                            Log.e(TAG, "错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * On success posts REFRESH_PROJECT, which this activity also receives, so projects reload with
     * the collected accessories.
     */
    private void outAccess(String json) {
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingAllUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("所选配件领取成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }

                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("领取配件失败" + (response.body() != null ? response.body().errorMessage : ""));
                    }
                });

    }

    /**
     * Tapping the image closes the preview; the change button starts a photo whose upload replaces
     * the accessory image.
     */
    public void showAccessorImage(String url, String accessoriesImage) {
        CustomDialog dialogView = new CustomDialog(ServiceBillActivity.this, ScreenUtils.getScreenWidth(ServiceBillActivity.this),
                ScreenUtils.getScreenHeight(ServiceBillActivity.this), R.layout.dialog_avatar, R.style.dialog_bottom_in, Gravity.CENTER);
        ImageView imageView = dialogView.findViewById(R.id.sim_avatar);
        TextView tv_change_avatar = dialogView.findViewById(R.id.tv_change_avatar);
        tv_change_avatar.setVisibility(View.VISIBLE);
        GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), url, imageView);
        dialogView.show();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        tv_change_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(accessoriesImage);
                dialogView.dismiss();
            }
        });
    }

    /**
     * Only a single selection is handled, and its compressed file is uploaded.
     */
    public void takePhoto(String imageUrl) {
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                File file = new File(localMedia.getCompressPath());
                toUpEditImage(file, imageUrl);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> result) {
            }
        });
    }

    /**
     * The upload returns the stored file's URL, which putAccessoriesImage then links to the
     * accessory.
     */
    public void toUpEditImage(File file, String image) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String url = response.body().data;
                            putAccessoriesImage(url, image);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * On success projects reload without the changed flag so the new image shows.
     */
    private void putAccessoriesImage(String url, String image) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, image))
                .tag(this)
                .isSpliceUrl(true)
                .params("image", url)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            getProjectItemData(false);
                        } else {
                            ToastUtils.show("配件图片更新失败!");
                        }
                    }
                });
    }

    /**
     * Sends the queued project ids to the new order; on failure nothing is shown and the projects
     * stay unattached.
     */
    private void putServiceProject() {
        String serviceIdAddProjectUrl = CarApi.getServiceIdAddProjectUrl(serviceId);
        Log.e("URL---", serviceIdAddProjectUrl+"------"+GsonUtils.toJson(projectIdList));
        OkGo.<ToResponse<Boolean>>put(serviceIdAddProjectUrl)
                .isSpliceUrl(true)
                .tag(this)
                .upJson(GsonUtils.toJson(projectIdList))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        Log.e("putServiceProject", "onSuccess: " + response);
                        if (response.body().isSuccess()) {
                            getProjectItemData(false);
                        }
                    }
                });
    }

    /**
     * Builds two notice options, the first ticked and the second not; tapping toggles a choice,
     * and send passes the second option's flag, then the first's, with the remark.
     */
    private void showToastAskNotify() {
        List<OrderNotifyModel> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            OrderNotifyModel model = new OrderNotifyModel();
            switch (i) {
                case 0:
                    model.setName(getString(R.string.wechat_message));
                    model.setCheckd(true);
                    break;
                case 1:
                    model.setName(getString(R.string.phone_message));
                    model.setCheckd(false);
                    break;
                default:
                    break;
            }
            list.add(model);
        }
        OrderNotifyAdapter orderNotifyAdapter = new OrderNotifyAdapter(this, list);

        final CustomDialog dialogView = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 4 / 5,
                ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_send_message, R.style.Theme_dialog, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.show();
        GridView gd_notify = (GridView) dialogView.findViewById(R.id.gd_notify);
        EditText edit_remarks = (EditText) dialogView.findViewById(R.id.edit_remarks);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setText("通知车主");
        gd_notify.setAdapter(orderNotifyAdapter);
        gd_notify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderNotifyModel item = (OrderNotifyModel) orderNotifyAdapter.getItem(position);
                item.setCheckd(!item.isCheckd());
                orderNotifyAdapter.notifyDataSetChanged();
            }
        });
        LinearLayout ll_call_phone = (LinearLayout) dialogView.findViewById(R.id.ll_call_phone);
        TextView tv_send_message = (TextView) dialogView.findViewById(R.id.tv_send_message);
        TextView tv_phone_number = (TextView) dialogView.findViewById(R.id.tv_phone_number);
        tv_phone_number.setText(mEditPhoneNumber.getText().toString());

        ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mEditPhoneNumber.getText().toString());
            }
        });

        tv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestWay.setNotifyOwn(mContext, serviceId, list.get(1).isCheckd(), list.get(0).isCheckd(),
                        edit_remarks.getText().toString(), ServiceBillActivity.this);
                dialogView.dismiss();
            }
        });
    }

    /**
     * Clears the shared worker-id list, ticks workers whose name matches a current project worker
     * after the full list loads, and on confirm sends the ticked ids for this project, reloading
     * projects as changed on success.
     */
    public void showConstruction(String projectId, List<WorkerModel> mWorkerList) {
        checkList.clear();
        String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        final CustomDialog dialogView2 = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView2.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) dialogView2.findViewById(R.id.tv_confirm);
        final ListView lv_dialog = (ListView) dialogView2.findViewById(R.id.lv_dialog_construction);
        TextView tv_title = (TextView) dialogView2.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView2.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = GsonUtils.toJson(checkList);
                OkGo.<ToResponse<Boolean>>put(url)
                        .tag(this)
                        .isSpliceUrl(true)
                        .params("serviceId", serviceId)
                        .upJson(json)
                        .execute(new DialogCallback<ToResponse<Boolean>>(ServiceBillActivity.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    System.out.println("添加成功" + String.valueOf(response.body().data));
                                    getProjectItemData(true);
                                } else {
                                    ToastUtils.show("错误:" + response.body().errorMessage);
                                }
                            }
                        });
                dialogView2.dismiss();
            }
        });
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceDetailModel.PreflightWorksBean bean = (ServiceDetailModel.PreflightWorksBean) lv_dialog.getAdapter().getItem(position);
                // The row's checkbox is updated directly through its holder so the tick shows
                // without rebinding the list.
                WorkerListAdapter.WorkerHolder holder = (WorkerListAdapter.WorkerHolder) view.getTag();
                if (!checkList.contains(bean.getWorkerId())) {
                    bean.setChecked(true);
                    checkList.add(bean.getWorkerId());
                    holder.mCheckBox.setChecked(bean.getChecked());
                } else {
                    bean.setChecked(false);
                    holder.mCheckBox.setChecked(bean.getChecked());
                    checkList.remove(bean.getWorkerId());
                }
            }
        });
        // The worker list is fetched each time the dialog opens; the dialog is shown at once and
        // its list fills when the reply arrives.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            List<ServiceDetailModel.PreflightWorksBean> data = response.body().data;
                            if (mWorkerList != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < mWorkerList.size(); j++) {
                                        if (data.get(i).getWorkerName().equals(mWorkerList.get(j).getName())) {
                                            data.get(i).setChecked(true);
                                            checkList.add(data.get(i).getWorkerId());
                                        }
                                    }
                                }
                            }
                            WorkerListAdapter mAdapter = new WorkerListAdapter(ServiceBillActivity.this, data);
                            lv_dialog.setAdapter(mAdapter);
                        }
                    }
                });
        dialogView2.show();
    }
}
