/*
 * Runs the wash and beauty service-order screen, for both a new order and one opened from an
 * existing order id. initData reads the plate, owner, phone, order id and paid flag from the
 * launching Intent. For an existing order it loads the order detail and its grouped projects; for
 * a new one it asks RequestWay for an order id, which arrives later in success(). Submit and print
 * both go through putAllData: it obtains a car id, updates the car, then the order, and then
 * either marks projects as waiting for work or fetches ticket lines. Every project add or delete
 * reloads the groups through getProjectItemData, which recomputes totals and check marks. Printing
 * walks the saved Bluetooth printers one at a time using printCount.
 */
package cn.melvonor.carrepair.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddProjectListAdapter;
import cn.melvonor.carrepair.adapter.ProjectCommonAdapter;
import cn.melvonor.carrepair.adapter.QCWorkerListAdapter;
import cn.melvonor.carrepair.adapter.ServiceProjectItemListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapterCheckOut;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.graffiti.GraffitiActivity;
import cn.melvonor.carrepair.graffiti.GraffitiParams;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BlueModel;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.ExImageModel;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SpaceItemDecoration;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.yalantis.ucrop.dialog.SweetAlertDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/***
 * 美容台服务单
 * **/
@Deprecated
public class ServiceBeautyActivity extends BaseActivity {
    /**
     * Request code passed when GraffitiActivity is started from toOutEditImage.
     */
    public static final int REQ_CODE_GRAFFITI = 101;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    @BindView(R.id.edit_car_plate)
    XEditText mEditCarPlate;//车牌号
    @BindView(R.id.edit_name_forma)
    EditText mEditName;//车主姓名
    @BindView(R.id.edit_phone_number)
    EditText mEditPhoneNumber;//车主号码
    @BindView(R.id.iv_camera_scan)
    ImageView mScannerPlate;//扫描
    @BindView(R.id.iv_camera_bill)
    ImageView mTakePhoto;//车辆照片
    @BindView(R.id.edit_remarks)
    EditText mRemarks;//备注
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    /**
     * Holds either ServiceProjectItemListAdapter or AddProjectItemListNewAdapterCheckOut,
     * depending on isPayed; the adapter is swapped in getProjectItemData.
     */
    @BindView(R.id.expandable_list)
    SwipeExpandableListViewDeleteMax mExpandableListView;
    /**
     * Shown only while the plate field has text; clicking it offers to move on to
     * ServiceBillActivity.
     */
    @BindView(R.id.iv_trance)
    ImageView mTrance;
    @BindView(R.id.tv_printer)
    TextView mPrinter;
    @BindView(R.id.tv_common)
    TextView mTvCommon;
    /**
     * mMoney1, mMoney2 and mMoney3 receive the labour total, the accessory total and their sum
     * from getProjectItemData.
     */
    @BindView(R.id.money1)
    TextView mMoney1;
    @BindView(R.id.money2)
    TextView mMoney2;
    @BindView(R.id.money3)
    TextView mMoney3;
    @BindView(R.id.other_title)
    TextView mOtherTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.ll_common)
    LinearLayout mLLCommon;
    /**
     * Made visible when the order has at least one project group and hidden when it has none, both
     * here and in expandableItem.
     */
    @BindView(R.id.ll_none)
    LinearLayout mLLNone;
    /**
     * Shows the selected worker names joined with "、" after the worker dialog is confirmed.
     */
    @BindView(R.id.expected_man)
    TextView mChoseMan;
    /**
     * Horizontal strip of common projects, fed from dataBeanList through mProjectCommonAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.tv_count_money)
    TextView mCountMoney;
    /**
     * Stays null until the first successful getProjectItemData on an unpaid order. initData hands
     * this still-null value to the list, so the list shows nothing until the project groups
     * arrive.
     */
    private ServiceProjectItemListAdapter addProjectItemListAdapter;
    private ProjectCommonAdapter mProjectCommonAdapter;
    /**
     * Adapter used instead of addProjectItemListAdapter when the order was opened with isPayed
     * true; it is created once and then refreshed with setDataList.
     */
    private AddProjectItemListNewAdapterCheckOut mHoldItemIsPayListAdapter;
    /**
     * Comes from the Intent extra "isPayed", default false. It picks which adapter
     * getProjectItemData and expandableItem use.
     */
    private boolean isPayed;
    /**
     * Either taken from the Intent or filled by success() after RequestWay.getServiceId. Every
     * order URL below substitutes it, so order requests need it to be set first.
     */
    private String serviceId;
    /**
     * Car id sent with order updates. It comes from the order detail, from the car-creation POST
     * in getCarId or getCarServiceId, or from mServiceDetailModel in putAllData.
     */
    private String carId;
    /**
     * Server-side image name, not a path. It is set by toUpEditImage, by success() for
     * UPDATE_IMAGE, or from the order detail, and sent as CarAvatar in updateServiceCar.
     */
    private String carImageName;
    private File carImageFile;
    /**
     * Catalogue of common projects. getProject replaces the whole list, and getProjectItemData
     * sets each entry's checked flag to match the projects currently on the order.
     */
    private List<ProjectModel.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Ids of projects currently on the order. getProjectItemData rebuilds it, and setChoseProject
     * uses it to decide between add and delete.
     */
    private List<String> mProjectIdList = new ArrayList<>();
    private CarModel mCarModel;
    private String carAvatarUrl;
    private ExImageModel mExImageModel = new ExImageModel();
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Full worker list from getWorkersManData; the worker dialog builds its adapter from whatever
     * this holds when the dialog opens.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCmWorkerData = new ArrayList<>();
    private List<String> mFiles = new ArrayList<>();
    private List<ProjectModelExpanda> mExpandasList = new ArrayList<>();
    /**
     * Workers ticked in the worker dialog. Being a field, the selection survives between dialog
     * openings, and putQcData sends exactly these ids.
     */
    private List<ServiceDetailModel.PreflightWorksBean> mQCcheckList = new ArrayList<>();
    /**
     * Labour-price accumulator. getProjectItemData sets it to 0, sums into it, displays it, then
     * zeros it again; showCommonProject subtracts from it when a project is unticked.
     */
    private double mCountPay;
    private double mConsPay;
    /**
     * Accessory accumulator: sum of price times quantity. It is zeroed only after the totals are
     * displayed.
     */
    private double mAccessPay;
    /**
     * True when the screen opened with an order id. While true, plate edits do not trigger
     * getCarInfo, and the print button prints without saving first.
     */
    private boolean oldService;
    /**
     * Custom plate keyboard bound to mEditCarPlate; most handlers hide it before doing their own
     * work.
     */
    private CarKeyboardUtil keyboardUtil;
    /**
     * Progress dialog for printing, created lazily by the print button. getPrintContent and
     * printerServiceBill dismiss it, so they expect it to exist already.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Bluetooth printers saved with LitePal, loaded once at the end of initData.
     */
    private List<BlueModel> blueList;
    /**
     * Bluetooth and location permission result. It is taken only when printCount is 0 and reused
     * for the later printers in the same run.
     */
    boolean permissions;
    /**
     * Ticket text from the server. Entry 0 is printed centred as the header and entry 1
     * left-aligned as the body, so at least two entries are expected.
     */
    private List<String> printList;
    private boolean printBlack;
    private boolean printBBJ;
    private boolean printSunMi;
    private boolean printWang;
    /**
     * Set by the print (true) and submit (false) buttons before putAllData. updateServiceInfo
     * reads it to choose between printing and marking the order as waiting for work.
     */
    private boolean clickPrint;
    /**
     * Native printer handle; Pointer.NULL means no port is open. ClosePort resets it.
     */
    private Pointer printerHandle = Pointer.NULL;
    /**
     * Index into blueList of the printer to try next. onTest_SampleTicket_80MM_1 advances it and
     * resets it to 0.
     */
    private int printCount = 0;

    /**
     * Called by the printer library when the port closes. It posts ClosePort to the UI thread so
     * that printerHandle is only changed on the thread that prints.
     */
    printerlibs_caysnpos.on_port_closed_callback closed_callback = new printerlibs_caysnpos.on_port_closed_callback() {
        public void on_port_closed(Pointer DeviceHandle) {
            ServiceBeautyActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    ClosePort();
                }
            });
        }
    };


    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_beauty;
    }

    /**
     * Order of setup matters: EventBus registration, the graffiti images, then the Intent fields.
     * Fields filled before the text watcher is attached do not trigger it. The order-specific
     * loading runs before the adapters and listeners are attached, and the shared loads come last.
     */
    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onCallEvent only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        mOtherTitle.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.wash_beauty));
        mOtherTitle.setText(getString(R.string.improve_info));
        setOnClickBack(true);
        // Clears the cached image model before initImageGraffitiOut writes fresh asset copies and
        // saves it again.
        AppCacheUtils.clearExImage(this);
        initImageGraffitiOut();
        serviceId = getIntent().getStringExtra("serviceId");
        String plate = getIntent().getStringExtra("plate");
        String phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        if (!TextUtils.isEmpty(plate)) {
            mEditCarPlate.setText(plate);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEditPhoneNumber.setText(phone);
        }
        if (!TextUtils.isEmpty(name)) {
            mEditName.setText(name);
        }
        // An order id in the Intent means an existing order: load its detail and projects now.
        // Otherwise request a new id, which arrives asynchronously in success().
        if (!TextUtils.isEmpty(serviceId)) {//判断是否是新建的美容服务单
            oldService = true;
            getServiceDetail();
            getProjectItemData();
        } else {
            oldService = false;
            RequestWay.getServiceId(this, 1, this);
        }
        mExpandableListView.setAdapter(addProjectItemListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // px2dip of 1 is used as the spacing passed to SpaceItemDecoration between common-project
        // items.
        mCommonRecycleView.addItemDecoration(new SpaceItemDecoration(AppUtils.px2dip(mContext, 1)));
        mCommonRecycleView.setLayoutManager(manager);
        mProjectCommonAdapter = new ProjectCommonAdapter(mContext , dataBeanList);
        mCommonRecycleView.setAdapter(mProjectCommonAdapter);

        // The custom keyboard writes into mEditCarPlate. When the system keyboard appears, the
        // listener below hides the custom one so the two never show together.
        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });


        /*** 监听输入框,如果输入了车牌号就显示用的有的功能**/
        mEditCarPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every change to the plate text, including the setText calls from the Intent,
            // getServiceDetail, the scan result and onActivityResult.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    /***
                     * 如果是美容工就不显示提交和打印
                     * **/
                    if (isWorkerMan()) {
                        mSubmit.setVisibility(View.GONE);
                        mPrinter.setVisibility(View.GONE);
                    } else {
                        mSubmit.setVisibility(View.VISIBLE);
                        mPrinter.setVisibility(View.VISIBLE);
                    }
                    mTrance.setVisibility(View.VISIBLE);
                    // Only a new order looks up the car, and it does so on every edit. Typing a
                    // plate one character at a time sends one lookup per change, each with the
                    // partial text.
                    if (!oldService) {
                        getCarInfo(s.toString());
                    }
                } else {
                    mSubmit.setVisibility(View.GONE);
                    mTrance.setVisibility(View.GONE);
                    mPrinter.setVisibility(View.GONE);

                }
            }
        });
        // Catalogue and worker list are fetched for both new and existing orders.
        getProject();
        getWorkersManData();

        // Loaded only when still null, so the printer list is read from LitePal once per activity.
        if (blueList == null) {
            blueList = LitePal.findAll(BlueModel.class);
        }
    }

    /**
     * Looks up a car by the full plate text. Owner and phone are copied only when non-empty, so
     * earlier values in those fields are kept otherwise.
     */
    private void getCarInfo(String s) {
        GetRequest<ToResponse<CarModel>> request = OkGo.<ToResponse<CarModel>>get(CarApi.getCarInfotUrl()).tag(this);
        request.params("plateNumber", s);
        request.execute(new HideCallback<ToResponse<CarModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                if (response.body().success) {
                    mCarModel = response.body().data;
                    if (!TextUtils.isEmpty(mCarModel.getOwner())) {
                        mEditName.setText(mCarModel.getOwner());
                    }
                    if (!TextUtils.isEmpty(mCarModel.getOwnerPhone())) {
                        mEditPhoneNumber.setText(mCarModel.getOwnerPhone());
                    }
                    if (!TextUtils.isEmpty(mCarModel.getCarAvatarUrl())) {
                        carAvatarUrl = mCarModel.getCarAvatarUrl();
                    }
                    // Called after the avatar check, so it loads the current carAvatarUrl. That
                    // value keeps its earlier content when the response has no avatar URL.
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(),carAvatarUrl, mTakePhoto);
                    if (!TextUtils.isEmpty(carId)) {
                        carId = mCarModel.getId();
                    }
                }
            }
        });
    }

    /**
     * Back first closes the custom keyboard if it is showing, otherwise finishes. Only the back
     * key is acted on, and the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Replaces mQCmWorkerData with the server list. A failed response shows the server error
     * message in a confirm dialog.
     */
    private void getWorkersManData() {
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .execute(new HideCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            mQCmWorkerData = response.body().data;
                        } else {
                            showConfirmDialog(response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with 50 items and an empty keyword. The result replaces dataBeanList, so
     * check flags set on the previous list object do not carry over to the new one.
     */
    private void getProject() {
        GetRequest<ToResponse<ProjectModel>> request = OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl()).tag(this);
        request.params("keyword", "");
        request.params("index", 1);
        request.params("pageSize", 50);
        request.execute(new HideCallback<ToResponse<ProjectModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                if (response.body().success) {
                    ProjectModel projectModel = response.body().data;
                    dataBeanList = projectModel.getData();
                    mProjectCommonAdapter.setDatas(dataBeanList);
                }
            }

            @Override
            public void onError(Response<ToResponse<ProjectModel>> response) {
            }
        });

    }

    /**
     * Fills the form from the order detail. Setting the plate text fires the watcher, but
     * oldService is already true, so no getCarInfo lookup follows. It is also rerun on
     * REFRESH_BILL.
     */
    private void getServiceDetail() {
        GetRequest<ToResponse<ServiceDetailModel>> request =
                OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this);
        request.execute(new DialogCallback<ToResponse<ServiceDetailModel>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                if (response.body().isSuccess()) {
                    mServiceDetailModel = response.body().data;
                    carId = mServiceDetailModel.getCarId();
                    mEditName.setText(mServiceDetailModel.getCar().getOwner());
                    String plateNumber = mServiceDetailModel.getCar().getPlateNumber();
                    if (!TextUtils.isEmpty(plateNumber)) {
                        mEditCarPlate.setText(plateNumber);
                    }
                    mEditPhoneNumber.setText(mServiceDetailModel.getCar().getOwnerPhone());
                    // carImageName keeps the stored name for later car updates, while carAvatarUrl
                    // is what makes the photo button show the avatar instead of taking a new
                    // photo.
                    carImageName = mServiceDetailModel.getCar().getCarAvatar();
                    carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mTakePhoto);
                    mRemarks.setText(mServiceDetailModel.getRemark());
                }
            }
        });
    }

    /**
     * Uploads a picked image file. On success, the returned name becomes carImageName, which the
     * next updateServiceCar sends as CarAvatar.
     */
    public void toUpEditImage(File head) {
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this);
        request.isSpliceUrl(true);
        request.params("file", head);
        request.execute(new DialogFileCallback<ToResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    carImageName = response.body().data;
                }
            }
        });
    }

    /**
     * Step two of saving: PUTs the car with the current field text at carId, which putAllData or
     * getCarServiceId has set beforehand. Only a successful response moves on to
     * updateServiceInfo.
     */
    private void updateServiceCar() {
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi.getCarUrl() + "/" + carId).tag(this);
        request.isSpliceUrl(true);
        request.params("Owner", mEditName.getText().toString());
        request.params("OwnerPhone", mEditPhoneNumber.getText().toString());
        request.params("CarAvatar", carImageName);
        request.params("PlateNumber", mEditCarPlate.getText().toString());
        request.execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    updateServiceInfo();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Step three of saving: PUTs the remark and car id onto the order. clickPrint then decides
     * whether this save ends in printing or in switching the projects to waiting for work.
     */
    private void updateServiceInfo() {
        PutRequest<ToResponse<Boolean>> request =
                OkGo.<ToResponse<Boolean>>put(CarApi.getServiceUrl() + "/" + serviceId).tag(this);
        request.isSpliceUrl(true);
        request.params("Remark", mRemarks.getText().toString());
        request.params("CarId", carId);
        request.execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    if (clickPrint) {
                        getPrintContent();
                    } else {
                        UpdateToWaitWork();
                        // After a plain submit, other screens are told to refresh their list and
                        // service detail.
                        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_SERVICE_DETAIL));
                    }
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 修改所有项目状态,更新为待施工
     */
    private void UpdateToWaitWork() {
        // The order id is placed both in the path template and as a parameter.
        PutRequest<ToResponse<Boolean>> request =
                OkGo.<ToResponse<Boolean>>put(CarApi.UpdateToWaitWorkServiceOrderProject.replace("{serviceOrderId}", serviceId))
                        .tag(this);
        request.isSpliceUrl(true);
        request.params("serviceOrderId", serviceId);
        request.execute(new DialogCallback<ToResponse<Boolean>>(ServiceBeautyActivity.this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    showConfirmDialog(getString(R.string.connection_status));
                } else {
                    ToastUtils.show("提示:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * One handler for all bound views. It always hides the custom keyboard first, and reads the
     * plate once for the checks below.
     */
    @OnClick({R.id.edit_car_plate, R.id.iv_camera_scan, R.id.iv_camera_bill, R.id.tv_edit, R.id.iv_trance,
            R.id.tv_submit, R.id.tv_printer, R.id.tv_common, R.id.tv_expected_man})
    public void onClick(View view) {
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        int id = view.getId();
        String plate = mEditCarPlate.getText().toString();
        switch (id) {
            case R.id.iv_camera_scan:
                startScanForActivit(false , false);
                break;
            case R.id.iv_camera_bill:
                // Without an avatar URL the button takes a photo, if permissions are granted. With
                // one it shows the existing avatar. Uploading a new photo updates carImageName but
                // not carAvatarUrl.
                if (TextUtils.isEmpty(carAvatarUrl)) {
                    if (getPermissions(CarApplication.PERMISSION)) {
                        takePhoto(mTakePhoto);
                    }
                } else {
                    showAvatar(true, carAvatarUrl, mTakePhoto);
                }
                break;
            // Focus is forced onto the plate field before the custom keyboard opens, and the
            // system input method is then suppressed so only the custom keyboard types.
            case R.id.edit_car_plate:
                mEditCarPlate.setFocusable(true);
                mEditCarPlate.setFocusableInTouchMode(true);
                mEditCarPlate.requestFocus();
                mEditCarPlate.findFocus();
                keyboardUtil.showKeyboard();
                mEditCarPlate.requestFocus();
                //屏蔽系统键盘,显示自定义键盘
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.iv_trance:
                // The Intent is passed to the confirm dialog, which starts ServiceBillActivity
                // only after the user agrees.
                Intent intent1 = new Intent(mContext, ServiceBillActivity.class);
                intent1.putExtra("serviceId", serviceId);
                intent1.putExtra("carId", carId);
                showConfirmDialog(intent1, getString(R.string.quest_change), true, true);
                break;
            // The progress dialog opens before any network call. An existing order prints straight
            // away. A new order is saved first with clickPrint true, so updateServiceInfo ends in
            // getPrintContent.
            case R.id.tv_printer:
                if (sweetAlertDialog == null) {
                    sweetAlertDialog = new SweetAlertDialog(mContext);
                }
                sweetAlertDialog.setTitleText(getString(R.string.connection2));
                sweetAlertDialog.show();
                if (oldService) {
                    getPrintContent();
                } else {
                    clickPrint = true;
                    putAllData();
                }
                break;
            // Requires a plate. Without a car id, getCarId creates the car and opens
            // ActivityImproveInfo from its callback; both paths use request code 10.
            case R.id.tv_edit:
                if (TextUtils.isEmpty(plate)) {
                    showConfirmDialog(getString(R.string.insert_plate));
                    return;
                }
                if (TextUtils.isEmpty(carId)) {
                    getCarId();
                } else {
                    Intent intent = new Intent(mContext, ActivityImproveInfo.class);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("carId", carId);
                    intent.putExtra("carModel", mCarModel);
                    intent.putExtra("ownerName", mEditName.getText().toString());
                    intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                    intent.putExtra("plate", mEditCarPlate.getText().toString());
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.tv_common:
                if (TextUtils.isEmpty(plate)) {
                    showConfirmDialog(getString(R.string.insert_plate));
                    return;
                }
                showCommonProject();
                break;
            // Submit saves with clickPrint false, so the save chain ends in UpdateToWaitWork and
            // the refresh events.
            case R.id.tv_submit:
                clickPrint = false;
                putAllData();
                break;
            case R.id.tv_expected_man:
                showQualityInspection();
                break;
        }
    }

    /**
     * Bottom dialog, half the screen tall, listing every worker. A tap toggles the worker in
     * mQCcheckList and flips its checked flag; confirm writes the names to mChoseMan and sends the
     * ids through putQcData.
     */
    private void showQualityInspection() {
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText("选择施工员");
        ListView mListView = dialog.findViewById(R.id.lv_dialog_construction);
        final QCWorkerListAdapter qclistAdapter = new QCWorkerListAdapter(mContext, mQCmWorkerData);
        mListView.setAdapter(qclistAdapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder builder = new StringBuilder();
                // The last name gets no separator; for example, workers A and B become "A、B".
                for (int i = 0; i < mQCcheckList.size(); i++) {
                    if (i == mQCcheckList.size() - 1) {
                        builder.append(mQCcheckList.get(i).getWorkerName());
                    } else {
                        builder.append(mQCcheckList.get(i).getWorkerName()).append("、");
                    }
                }
                mChoseMan.setText(builder.toString());
                putQcData();
                dialog.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is tested on the bean objects from mQCmWorkerData, so it matches only
                // the same instances that were added earlier.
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
        dialog.show();
    }

    /**
     * 弹出常用项目选择框
     */
    private void showCommonProject() {
        // Seeded from the catalogue's checked flags, which getProjectItemData keeps in line with
        // the projects already on the order.
        final List<String> projectIdList = new ArrayList<>();//已选中的项目ID
        final List<ProjectModel.DataBean> checkList = new ArrayList<>();
        final List<String> mDeleteList = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).getChecked()) {
                projectIdList.add(dataBeanList.get(i).getProjectId());
            }
        }
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_common,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        TextView title = dialog.findViewById(R.id.tv_title);
        final EditText car_plate = dialog.findViewById(R.id.et_car_plate);
        ListView mListView = dialog.findViewById(R.id.lv_common);
        final AddProjectListAdapter adapter = new AddProjectListAdapter(this, dataBeanList);
        mListView.setAdapter(adapter);
        title.setText("选择常用项目");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectModel.DataBean dataBean = ((ProjectModel.DataBean) parent.getAdapter().getItem(position));
                if (dataBean != null) {
                    // Ticking a project cancels any pending delete for the same id, so untick
                    // followed by tick on an existing project leaves it untouched.
                    if (!projectIdList.contains(dataBean.getProjectId())) {
                        dataBean.setChecked(true);
                        checkList.add(dataBean);
                        projectIdList.add(dataBean.getProjectId());
                        adapter.notifyDataSetInvalidated();
                        if (mExpandasList != null) {
                            for (int i = 0; i < mExpandasList.size(); i++) {
                                if (mExpandasList.get(i).getProjectId().equals(dataBean.getProjectId())) {
                                    if (mDeleteList.contains(mExpandasList.get(i).getProjectId())) {
                                        mDeleteList.remove(mExpandasList.get(i).getProjectId());
                                    }
                                }
                            }
                        }
                    } else {
                        dataBean.setChecked(false);
                        for (int i = 0; i < checkList.size(); i++) {
                            if (checkList.get(i).getProjectId().equals(dataBean.getProjectId())) {
                                checkList.remove(checkList.get(i));
                            }
                        }
                        projectIdList.remove(dataBean.getProjectId());
                        // Unticking subtracts the project's hour price from mCountPay.
                        // getProjectItemData resets that field before it shows totals.
                        mCountPay = mCountPay - Double.parseDouble(StringUtils.getAmtMoneyNoZero(dataBean.getHourPrice()));
                        adapter.notifyDataSetInvalidated();
                        if (mExpandasList != null) {
                            for (int i = 0; i < mExpandasList.size(); i++) {
                                if (mExpandasList.get(i).getProjectId().equals(dataBean.getProjectId())) {
                                    // Only ids already on the order are queued for deletion, and
                                    // each only once.
                                    if (!mDeleteList.contains(mExpandasList.get(i).getProjectId())) {
                                        mDeleteList.add(mExpandasList.get(i).getProjectId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletions go out first, each as its own request, and each success reloads the
                // project groups.
                for (int i = 0; i < mDeleteList.size(); i++) {//删除取消选中的项目
                    deleteProjectItem(mDeleteList.get(i), "");
                }
                if (mExpandasList != null) {
                    // Ids already on the order are removed from projectIdList, so the PUT below
                    // carries only newly added projects.
                    for (int i = 0; i < mExpandasList.size(); i++) {//跳过已添加的项目
                        for (int j = 0; j < projectIdList.size(); j++) {
                            if (mExpandasList.get(i).getProjectId().equals(projectIdList.get(j))) {
                                projectIdList.remove(j);
                            }
                        }
                    }
                }
                // With nothing new selected, no add request is sent.
                if (projectIdList.size() > 0) {
                    putAddProject(projectIdList);
                }
                dialog.dismiss();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {

                } else {
                    if (adapter != null) {
                        adapter.setDatas(dataBeanList);
                    }
                }
            }
        };

        dialog.show();
    }

    /**
     * PUTs the selected worker ids as a JSON array, for example ["w1","w2"]; an empty selection
     * sends "[]". A failure shows the response code and message.
     */
    private void putQcData() {
        String url = CarApi.PreflightWorkUrl.replace("{serviceId}", serviceId);
        List<String> iDList = new ArrayList<>();
        for (int i = 0; i < mQCcheckList.size(); i++) {
            iDList.add(mQCcheckList.get(i).getWorkerId());
        }
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(url).tag(this);
        request.isSpliceUrl(true);
        request.upJson(GsonUtils.toJson(iDList));
        request.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {

                } else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }

            @Override
            public void onError(Response<ToResponse<Boolean>> response) {
                ToastUtils.show("错误" + response.code() + response.message());
            }
        });
    }


    /**
     * Hides the custom keyboard when leaving the screen. The null check covers a pause before
     * initData has created it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }

    /**
     * Copies the exterior asset into the cache and records its path, then chains to the interior
     * image. If opening or reading this asset throws, the interior copy and the cache save in
     * initImageGraffitiIn do not happen.
     */
    public void initImageGraffitiOut() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("car_exterior.png");
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            File file = saveBitmapFile(mBitmap, mContext.getCacheDir() + "/car_out_ext.png");
            mExImageModel.setOutImage(file.getPath());
            initImageGraffitiIn();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the interior asset, then saves mExImageModel with both paths to the app cache. The
     * save happens even if this asset failed, keeping the exterior path.
     */
    public void initImageGraffitiIn() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("car_inside.png");
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            File file = saveBitmapFile(mBitmap, getCacheDir() + "/car_inside.png");
            mExImageModel.setInImage(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppCacheUtils.saveToExImage(this, mExImageModel);
    }


    /**
     * Opens the graffiti editor on the cached exterior image under key "ex_out", with brush size
     * 10 and the mFiles list. An empty cached path shows a toast instead.
     */
    public void toOutEditImage() {
        GraffitiParams params = new GraffitiParams();
        String outGraffiti = (String) AppCacheUtils.getExImage(this, "ex_out", "");
        if (!TextUtils.isEmpty(outGraffiti)) {
            params.mImagePath = outGraffiti;
            params.mPaintSize = 10;
            Intent intent = new Intent(mContext, GraffitiActivity.class);
            intent.putExtra("key_graffiti_params", params);
            intent.putExtra("list", (Serializable) mFiles);
            startActivityForResult(intent, REQ_CODE_GRAFFITI);
        } else {
            ToastUtils.show("图片获取异常，请重新进入界面");
        }
    }

    /**
     * Always writes JPEG at quality 100, whatever extension pathName has. The File is returned
     * even when writing threw, so callers get a path that may not exist.
     */
    public File saveBitmapFile(Bitmap bitmap, String pathName) {
        File file = new File(pathName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Asks whether to save. Yes runs putAllData with the current clickPrint; no closes the dialog
     * and finishes the activity without saving.
     */
    private void showPrompt() {
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_prompt,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView tv1 = dialog.findViewById(R.id.tv_dialog_content);
        tv1.setText("是否需要保存数据?");
        final TextView tv_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        tv_cancel.setText(" 否 ");
        tv_confirm.setText(" 是 ");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                putAllData();
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * POSTs plate, owner and phone to create the car and receive its id, then opens
     * ActivityImproveInfo with request code 10. Unlike the direct path in onClick, no carModel
     * extra is sent.
     */
    private void getCarId() {
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getCarUrl()).tag(this);
        request.isSpliceUrl(true);
        request.params("PlateNumber", mEditCarPlate.getText().toString());
        request.params("Owner", mEditName.getText().toString());
        request.params("OwnerPhone", mEditPhoneNumber.getText().toString());
        request.execute(new DialogCallback<ToResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    carId = response.body().data;
                    Intent intent = new Intent(mContext, ActivityImproveInfo.class);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("ownerName", mEditName.getText().toString());
                    intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                    intent.putExtra("carId", carId);
                    intent.putExtra("plate", mEditCarPlate.getText().toString());
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }

            @Override
            public void onError(Response<ToResponse<String>> response) {
                ToastUtils.show("错误" + response.code() + response.message());
            }
        });
    }

    /**
     * Same car POST as getCarId, but on success it continues the save chain with updateServiceCar
     * instead of opening another screen.
     */
    private void getCarServiceId() {
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getCarUrl()).tag(this);
        request.isSpliceUrl(true);
        request.params("PlateNumber", mEditCarPlate.getText().toString());
        request.params("Owner", mEditName.getText().toString());
        request.params("OwnerPhone", mEditPhoneNumber.getText().toString());
        request.execute(new DialogCallback<ToResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    carId = response.body().data;
                    updateServiceCar();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }

            @Override
            public void onError(Response<ToResponse<String>> response) {
                ToastUtils.show("错误" + response.code() + response.message());
            }
        });
    }


    /**
     * Picks a single image, shows its compressed file as the preview at once, and uploads that
     * file through toUpEditImage.
     */
    private void takePhoto() {
        PhotoUtils.postPhoto(mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                carImageFile = new File(localMedia.getCompressPath());
                mTakePhoto.setImageURI(Uri.parse("file://" + localMedia.getCompressPath()));
                if (carImageFile != null) {
                    toUpEditImage(carImageFile);
                }
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> localMedia) {

            }
        });
    }


    /**
     * The 888 and 111 branches test only resultCode, so they apply whatever request produced the
     * result. The scan branch needs request code 100 together with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 888) {
            boolean isDelete = data.getBooleanExtra("hasData", false);
            if (isDelete) {
                getProjectItemData();
            }
        }
        if (resultCode == 111) {
            String carOwnPlate = data.getStringExtra("carOwnPlate");
            String carOwn = data.getStringExtra("carOwn");
            if (!TextUtils.isEmpty(carOwnPlate)) {
                mEditCarPlate.setText(carOwnPlate);
            }
            if (!TextUtils.isEmpty(carOwn)) {
                // The returned owner name is used only when the name field is still empty; the
                // returned plate always replaces the current one.
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    mEditName.setText(carOwn);
                }
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {//返回扫描结果
            if (data != null) {
                if (data.getStringArrayExtra("Plates") != null) {
                    if (data.getStringArrayExtra("Plates").length > 0) {
                        // Only the first plate in the "Plates" array is used.
                        String number = data.getStringArrayExtra("Plates")[0];
                        System.out.println("number+" + number);
                        if (!TextUtils.isEmpty(number)) {
                            mEditCarPlate.setText(number);
                        }
                    }
                }
            }
        }
    }


    /**
     * Reloads the order's project groups and rebuilds everything that depends on them: the
     * adapter, the money totals, the catalogue check flags, mProjectIdList, expanded groups and
     * the common strip. It then posts REFRESH_LIST.
     */
    private void getProjectItemData() {
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjectsGroup(serviceId))
                .execute(new HideCallback<ToResponse<List<ProjectModelExpanda>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                        if (response.body().isSuccess()) {
                            mExpandasList = response.body().getData();
                            // Each adapter is created on first use and refreshed on later calls,
                            // and it is set on the list only at creation.
                            if (isPayed) {
                                if (mHoldItemIsPayListAdapter == null) {
                                    mHoldItemIsPayListAdapter = new AddProjectItemListNewAdapterCheckOut(mContext, mExpandasList);
                                    mExpandableListView.setAdapter(mHoldItemIsPayListAdapter);
                                } else {
                                    mHoldItemIsPayListAdapter.setDataList(mExpandasList);
                                }
                            } else {
                                if (addProjectItemListAdapter == null) {
                                    addProjectItemListAdapter = new ServiceProjectItemListAdapter(mContext, mExpandasList,
                                            serviceId);
                                    mExpandableListView.setAdapter(addProjectItemListAdapter);
                                } else {
                                    addProjectItemListAdapter.setDataList(mExpandasList);
                                }
                            }
                            // Worked example: hour prices 50 and 30 plus one accessory at price 20
                            // with quantity 2 give mMoney1 80, mMoney2 40 and mMoney3 120.
                            if (mExpandasList.size() > 0) {
                                mCountPay = 0;
                                for (int i = 0; i < mExpandasList.size(); i++) {
                                    String hourPayMonery = StringUtils.getAmtMoneyNoZero(mExpandasList.get(i).getHourPrice());
                                    List<ProjectModelExpanda.AccessoriesBean> accessories = mExpandasList.get(i).getAccessories();
                                    if (accessories != null) {
                                        for (int j = 0; j < accessories.size(); j++) {
                                            double v1 = accessories.get(j).getPrice();
                                            mAccessPay = mAccessPay + (v1 * accessories.get(j).getQuantity());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(hourPayMonery)) {
                                        mCountPay = mCountPay + Double.parseDouble(hourPayMonery);
                                    }
                                    mConsPay = mConsPay + Double.parseDouble(hourPayMonery);
                                }
                                mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                                mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));
                                mMoney3.setText(StringUtils.getDoubleFormat(mCountPay + mAccessPay));
                                // Both accumulators go back to 0 after display, so the next reload
                                // starts its sums from zero.
                                mCountPay = 0;
                                mAccessPay = 0;
                                // Check flags are cleared, then set again only on catalogue
                                // entries whose project id is on the order, while mProjectIdList
                                // is rebuilt with the same ids.
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    dataBeanList.get(i).setChecked(false);
                                }
                                mProjectIdList.clear();
                                for (int i = 0; i < mExpandasList.size(); i++) {
                                    for (int j = 0; j < dataBeanList.size(); j++) {
                                        if (mExpandasList.get(i).getProjectId().equals(dataBeanList.get(j).getProjectId())) {
                                            dataBeanList.get(j).setChecked(true);
                                            mProjectIdList.add(dataBeanList.get(j).getProjectId());
                                        }
                                    }
                                }
                                expandableItem();
                            } else {
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    dataBeanList.get(i).setChecked(false);
                                }
                                mProjectIdList.clear();
                            }

                            if (mExpandasList != null && mExpandasList.size() > 0) {
                                mLLNone.setVisibility(View.VISIBLE);
                            } else {
                                mLLNone.setVisibility(View.GONE);
                            }
                            mProjectCommonAdapter.setDatas(dataBeanList);
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }

                    }
                });
    }


    /**
     * Reads the group count from whichever adapter isPayed selects; getProjectItemData has just
     * created that adapter. Every group is then expanded.
     */
    private void expandableItem() {
        int groupCount;
        if (isPayed) {
            groupCount = mHoldItemIsPayListAdapter.getGroupCount();
        } else {
            groupCount = addProjectItemListAdapter.getGroupCount();
        }
        if (groupCount > 0) {
            mLLNone.setVisibility(View.VISIBLE);
        } else {
            mLLNone.setVisibility(View.GONE);
        }
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * 选择常用的项目
     */
    public boolean setChoseProject(String projectId, String name) {

        if (!TextUtils.isEmpty(mEditCarPlate.getText().toString())) {
            if (!mProjectIdList.contains(projectId)) {
                // mProjectIdList is updated before the server answers; the reload after a
                // successful request rebuilds it from the server data.
                mProjectIdList.add(projectId);
                List<String> jsonList = new ArrayList<>();
                jsonList.add(projectId);
                putAddProject(jsonList);
            } else {
                deleteProjectItem(projectId, name);
                mProjectIdList.remove(projectId);
            }
            return true;
        } else {
            showConfirmDialog(getString(R.string.insert_plate));
            return false;
        }

    }

    /**
     * 选定施工项目
     **/
    private void putAddProject(List<String> projectIdList) {
        String json = GsonUtils.toJson(projectIdList);
        PutRequest<ToResponse<Boolean>> request
                = OkGo.<ToResponse<Boolean>>put(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId))
                .isSpliceUrl(true).tag(this);
        request.upJson(json);
        request.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                Log.e("putServiceProject", "onSuccess: " + response);
                if (response.body().isSuccess()) {
                    getProjectItemData();
                    projectIdList.clear();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 删除服务单项目
     **/
    public void deleteProjectItem(String projectId, String name) {
        DeleteRequest<ToResponse<Boolean>> request
                = OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProjectById.replace("{serviceId}", serviceId))
                .isSpliceUrl(true).tag(this);
        request.params("projectId", projectId);
        request.execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("服务单项目删除成功");
                    getProjectItemData();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }


    /**
     * 删除服务单项目配件
     **/
    public void deleteProjectAccessoryType(String projectId, String accessoryTypeId, String name) {
        DeleteRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace(
                "{serviceId}", serviceId)).tag(this).isSpliceUrl(true);
        request.params("projectId", projectId);
        request.params("accessoryTypeId", accessoryTypeId);
        request.execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().success) {
                    ToastUtils.show("删除配件“" + name + "”成功");
                    getProjectItemData();
                } else {
                    ToastUtils.show("删除配件“" + name + "”失败,请重试");
                }
            }
        });
    }

    /**
     * Stops event delivery and cancels requests built with tag(this). Requests made without
     * tag(this) in this activity are not reached by cancelTag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        addProjectItemListAdapter = null;
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * Entry point for saving; the trimmed plate must not be empty. With a loaded order detail its
     * car id is reused and the car is updated directly; otherwise the car is created first by
     * getCarServiceId.
     */
    private void putAllData() {
        if (TextUtils.isEmpty(mEditCarPlate.getText().toString().trim())) {
            showConfirmDialog(getString(R.string.insert_plate));
        } else {
            if (mServiceDetailModel != null) {
                carId = mServiceDetailModel.getCarId();
                updateServiceCar();
            } else {
                getCarServiceId();
            }
        }
    }


    /**
     * REFRESH_PROJECT reloads the project groups, PRINT_DATA starts a print, and REFRESH_BILL
     * reloads the order detail.
     */
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.REFRESH_PROJECT:
                getProjectItemData();
                break;
            case PostMessageEvent.PRINT_DATA:
                getPrintContent();
                break;
            case PostMessageEvent.REFRESH_BILL:
                getServiceDetail();
                break;
        }
    }

    /**
     * Fetches the ticket lines for this order. Success stores them and starts the printer loop;
     * failure only closes the progress dialog.
     */
    private void getPrintContent() {//获取打印服务单数据
        OkGo.<ToResponse<List<String>>>get(CarApi.getPrintUrl())
                .params("serviceOrderId", serviceId)
                .execute(new HideCallback<ToResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<String>>> response) {
                        if (response.body().isSuccess()) {
                            printList = response.body().data;
                            printerServiceBill();
                        } else {
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * With no saved printers, it hands the ticket lines to ActivityBTPrint. Otherwise each call
     * tries the printer at printCount, and a printCount past the end of the list sends the user to
     * ActivityBTPrint with a toast.
     */
    private void printerServiceBill() {//打印店内单据小票
        if (blueList.size() == 0) {//如果没有蓝牙设备
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            Intent intent = new Intent(ServiceBeautyActivity.this, ActivityBTPrint.class);
            intent.putStringArrayListExtra("printList", (ArrayList<String>) printList);
            startActivity(intent);
        } else {//依次连接已保存的蓝牙打印机
            // Permissions are requested only for the first printer of a run; later calls reuse the
            // stored result.
            if (printCount == 0) {
                permissions = getPermissions(new String[]{Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            }
            if (permissions) {
                if (printCount < blueList.size()) {
                    Log.e("name-------blueTooth---", blueList.get(printCount).getMacAddress());
                    // Opens the printer at this MAC address, registers the close callback on the
                    // new handle, and prints the ticket right away.
                    printerHandle = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(blueList.get(printCount).getMacAddress());
                    printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(printerHandle, closed_callback, Pointer.NULL);
                    onTest_SampleTicket_80MM_1(printerHandle);
                } else {
                    if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    ToastUtils.show(getString(R.string.please_blue_open));

                    Intent intent = new Intent(ServiceBeautyActivity.this, ActivityBTPrint.class);
                    intent.putStringArrayListExtra("printList", (ArrayList<String>) printList);
                    startActivity(intent);
                }
            } else if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
        }

    }

    /**
     * The NULL check makes repeated calls harmless, which matters because both the print path and
     * the close callback call it.
     */
    private void ClosePort() {
        if (printerHandle != Pointer.NULL) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(printerHandle);
            printerHandle = Pointer.NULL;
        }
    }

    /**
     * Builds one ticket on an open handle: reset, multi-byte text with encoding 1, centred header
     * from printList entry 0, left-aligned body from entry 1, then an optional logo, a beep, and a
     * feed and half cut.
     */
    public void onTest_SampleTicket_80MM_1(Pointer handle) {

        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(handle, 2);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 1, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\r\n" + printList.get(0) + "\r\n\n\n\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(printList.get(1)));
        Bitmap image = FileUtils.getImageFromAssetsFile(mContext, "p_logo.png");
        if (image != null) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            // Logos wider than 570 are scaled to 570 keeping their aspect ratio; for example, 1140
            // by 400 prints at 570 by 200. Narrower logos print at their own size.
            int paperWidth = 570;
            if (imageWidth > paperWidth) {
                int paperHeight = (int) (paperWidth * ((double) imageHeight / (double) imageWidth));
                printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, paperWidth, paperHeight, image, 0);
            } else {
                printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, imageWidth, imageHeight, image, 0);
            }
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(handle, 3, 300);

        // The port is closed before the result is checked. A return of 0 moves on to the next
        // saved printer. Any other value ends the run, resets printCount for the next print,
        // closes the progress dialog and shows the tip message.
        int ret = printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(handle);
        ClosePort();
        if (ret == 0) {
            printCount++;
            printerServiceBill();
        } else {
            printCount = 0;
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            showConfirmDialog(getString(R.string.tip_print_success));
        }
    }

    /**
     * RequestWay reports results here. SERVICE_ID supplies the new order id that later order URLs
     * need; UPDATE_IMAGE supplies the stored image name.
     */
    @Override
    public void success(int requestCode, String data) {
        switch (requestCode) {
            case RequestWay.SERVICE_ID:
                this.serviceId = data;
                Log.e("ServiceId", serviceId);
                break;
            case RequestWay.UPDATE_IMAGE:
                this.carImageName = data;
                break;
        }
    }

    /**
     * Only a failed order-id request is reported to the user; other failures are ignored here.
     */
    @Override
    public void fail(int requestCode, String status, String msg) {
        if (requestCode == RequestWay.SERVICE_ID) {
            showConfirmDialog(true, getString(R.string.data_request_error));
        }
    }
}
