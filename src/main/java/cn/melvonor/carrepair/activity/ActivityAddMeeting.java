/*
 * Creates a new service appointment or edits an existing one, and helps pick the vehicle model for
 * it. initData decides the mode: if a "meetModel" extra is present the screen is in edit mode
 * (type 1) and the fields are prefilled; otherwise it is in new mode (type 0). Save checks the
 * required fields, then calls RequestWay.putAddMeeting or setAddMeeting, and the result returns
 * through success/fail. The deposit dialog keeps one amount per payment method in mCheckBillModel
 * and totals them into countPay. The brand dialog steps from brand to series to model using the
 * shared lists and clickType, and writes the chosen name into mCarType.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.v2.BranHotdRecyclerAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChildListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandChooseListAdapter;
import cn.melvonor.carrepair.adapter.v2.BrandRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.MeetModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.SpacesItemDecoration;
import cn.melvonor.carrepair.view.XEditText;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新增预约
 */
public class ActivityAddMeeting extends BaseActivity implements View.OnClickListener, RequestCallback {
    ImageView mScanPlate;
    EditText mMeetPlate;
    TextView mMeetMoney;
    TextView mSave;
    TextView mStartTime;
    TextView mEndTime;
    EditText mMeetRemarks, mMeetName, mMeetPhone;
    TextView mCarType;
    /**
     * Holds the deposit amount for each payment method as strings. After the dialog is confirmed,
     * a blank field is stored as "0". A new instance is created on each initData, so edit mode
     * starts with no breakdown even though countPay has the saved deposit.
     */
    private ServiceCheckBillModel mCheckBillModel;

    private static final int REQUEST_CODE_LICENSE_PLATE = 122;//车牌识别
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Raw texts copied from the six dialog fields on confirm, before blanks become "0"; only the
     * summary label is built from them.
     */
    private String mbankcard, mother, malipay, mwechat, mcash, mcheck;
    /**
     * The deposit total sent on save. In edit mode it is seeded from the appointment's deposit,
     * and it is rebuilt only when the payment dialog is confirmed.
     */
    private Double countPay = 0.0;
    //如果为1则编辑预约0为新增预约
    private int type;
    /**
     * Id of the appointment being edited; it is only set and sent when type is 1.
     */
    private String serviceId;
    ImageView mVinScan;
    EditText mEditVin;
    ImageView mVinPic;
    TextView mVinText;

    /**
     * Subset of allBrandList whose isHotBrand equals "1"; it is rebuilt from scratch on every
     * brand-list reply.
     */
    private List<UBrandModel> hotBrandList = new ArrayList<>();
    private List<UBrandModel> allBrandList = new ArrayList<>();
    /**
     * Series-level results for the selected brand. They are replaced on each series reply, and
     * showDialogBrand clears them so a new dialog starts at brand level.
     */
    private List<UVinBrandModel> mUVinBrandModels = new ArrayList<>();//选择车辆的可选车型
    /**
     * Model-level results for the selected series or group. A new series reply clears them, so a
     * stale model list never sits beside a fresh series list.
     */
    private List<UVinBrandModel> uBrandGroupModels = new ArrayList<>();//选择车辆车款
    private BrandRecyclerAdapter mAllBrandAdapter;//所有品牌
    private BranHotdRecyclerAdapter hotBrandAdapter;//热门品牌
    private TextView mAddNowBrand;//当前页面完成
    private TextView mAddFinishBrand;//直接跳转完成添加
    private BrandChildListAdapter mChildListAdapter;//品牌下车系/车款适配器
    private ListView mChildListView;//车系、车款列表
    private String vehicleId;//确认添加车辆车型id
    private String brandName;//品牌名称
    private String brandCode;//品牌简称
    private String carModelName;//添加用的车辆全称
    private CheckBox cbb3;//车款（车系车型）
    /**
     * Drill-down level inside the brand dialog. It is 0 after a series reply, 1 after a series
     * request or a tap on the second tab, 2 after a group request, and -1000 after a manual entry.
     * Child-list clicks below 2 drill further down; clicks at 2 or more pick the final vehicle.
     */
    private int clickType;//选点添加和搜索添加状态

    private CarKeyboardUtil keyboardUtil;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_meeting;
    }

    @Override
    protected void initData() {
        // New mode gets an empty breakdown; edit mode also starts empty here and relies on
        // countPay for the old total.
        mCheckBillModel = new ServiceCheckBillModel();
        setOnClickBack(true);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mScanPlate.setOnClickListener(this);
        mMeetPlate.setOnClickListener(this);
        mMeetMoney.setOnClickListener(this);
        mVinScan.setOnClickListener(this);
        mCarType.setOnClickListener(this);
        // The presence of this extra alone chooses edit mode; it is also captured by the plate
        // watcher below to block lookups while editing.
        MeetModel.DataBean meetModel = (MeetModel.DataBean) getIntent().getSerializableExtra("meetModel");
        if (meetModel != null) {
            setTitle(getString(R.string.edit_meeting));
            type = 1;
            serviceId = meetModel.getId();
            mMeetPlate.setText(meetModel.getPlateNumber());
            mMeetPhone.setText(meetModel.getCustomerPhone());
            mMeetName.setText(meetModel.getCustomerName());
            // Shows the bare number; confirming the payment dialog later replaces this with a
            // per-method summary.
            mMeetMoney.setText(meetModel.getDeposit() + "");
            countPay = meetModel.getDeposit();
            mMeetRemarks.setText(meetModel.getRemark());
            mStartTime.setText(DateUtils.formatTimeMin(meetModel.getCreatedOn()));
            mEndTime.setText(DateUtils.formatTimeMin(meetModel.getArrivalTime()));
            mCarType.setText(meetModel.getCarBrand());
            mEditVin.setText(meetModel.getVin());
        } else {
            type = 0;
            setTitle(getString(R.string.add_meeting));
        }
        //初始化车牌键盘工具
        keyboardUtil = new CarKeyboardUtil(this, mMeetPlate);
        // When the system soft keyboard appears, the custom plate keyboard is hidden so the two
        // never cover the screen together.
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

        // The watcher is added after the edit-mode prefill, so setting the stored plate does not
        // fire a car lookup.
        mMeetPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup starts once the text has 7 or more characters, for example a
                // 7-character plate. Each further edit past that length sends another request.
                if (s.toString().length() > 6) {
                    if (meetModel == null)
                        getCarInfo(s.toString());
                }
            }
        });
        // Loads the brand list up front so the brand dialog has data when opened; the reply fills
        // allBrandList and hotBrandList in success().
        getCarBrand(true);
    }

    /**
     * 通过扫描车牌从扫描接口获取车辆数据
     *
     * @param plateNumber
     */
    private void getCarInfo(String plateNumber) {
        // Fetches car data for the typed plate and overwrites the owner, phone, deposit label,
        // remarks, car type and VIN. The request is tagged with this activity. Only the deposit
        // text changes here; countPay, which save sends, keeps its previous value.
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl())
                .tag(this)
                .params("plateNumber", plateNumber)
                .execute(new HideCallback<ToResponse<CarModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            CarModel carModel = response.body().data;
                            mMeetPhone.setText(carModel.getOwnerPhone());
                            mMeetName.setText(carModel.getOwner());
                            mMeetMoney.setText(carModel.getDeposit() + "");
                            mMeetRemarks.setText(carModel.getRemark());
                            mCarType.setText(carModel.getCarBrand());
                            mEditVin.setText(carModel.getVin());
                            Log.e("----", "momo");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // Hides the custom plate keyboard when the screen loses the foreground; the null check
        // covers a pause before initData has created it.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Any click first closes the custom keyboard; the plate case below then reopens it.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        switch (view.getId()) {
            case R.id.tv_brand_model_meet://跳转选择车型
                showDialogBrand();
                break;
            case R.id.iv_camera_scan://拍照获取车牌
                startScanForActivit(false, false);
                break;
            // Forces focus onto the plate field and shows the custom keyboard, then suppresses the
            // system input method so only the plate keyboard is visible.
            case R.id.meet_car_plate://点击车牌，强制弹出输入键盘
                mMeetPlate.setFocusable(true);
                mMeetPlate.setFocusableInTouchMode(true);
                mMeetPlate.requestFocus();
                mMeetPlate.findFocus();
                keyboardUtil.showKeyboard();
                mMeetPlate.requestFocus();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.et_meet_money://预收金额
                showPayType();
                break;
            case R.id.iv_scan_vin://点击vin扫描框
                // VIN scanning is started only after the permission check passes; plate scanning
                // above has no such check.
                if (getPermissions(CarApplication.PERMISSION)) {
                    startScanForActivit(false, true);
                }
                break;
            case R.id.tv_meet_save://保存按钮
                upDataMeet();
                break;
            case R.id.tv_meet_end_time://预计到店时间
                DateUtils.showDateDialogMill(this, mEndTime);
                break;
            case R.id.tv_meet_start_time://预约时间
                DateUtils.showDateDialogMill(this, mStartTime);
                break;
            default:
                break;
        }
    }

    /**
     * 保存按钮
     */
    private void upDataMeet() {
        // Checks run in order: plate, name, appointment time, arrival time, deposit label. The
        // first empty one shows its toast and stops. Phone, remarks, VIN and car type may be
        // empty.
        if (TextUtils.isEmpty(mMeetPlate.getText().toString())) {
            ToastUtils.show(getString(R.string.insert_plate));
            return;
        }
        if (TextUtils.isEmpty(mMeetName.getText().toString())) {
            ToastUtils.show(R.string.insert_name);
            return;
        }
        if (TextUtils.isEmpty(mStartTime.getText().toString())) {
            ToastUtils.show(R.string.insert_meet_time);
            return;
        }
        if (TextUtils.isEmpty(mEndTime.getText().toString())) {
            ToastUtils.show(R.string.insert_come_time);
            return;
        }
        if (TextUtils.isEmpty(mMeetMoney.getText().toString())) {
            ToastUtils.show(R.string.insert_money);
            return;
        }
        // Edit mode sends a PUT with serviceId; new mode omits it. The deposit goes as countPay
        // text, for example 150.0 becomes "150.0". Passing this as the callback routes the outcome
        // to success/fail under ADD_MEETING or PUT_MEETING.
        if (type == 1) {
            RequestWay.putAddMeeting(this, serviceId, mMeetPlate.getText().toString(), mEndTime.getText().toString(),
                    mMeetName.getText().toString(), mMeetPhone.getText().toString(), mStartTime.getText().toString(),
                    mMeetRemarks.getText().toString(), countPay + "", mCarType.getText().toString(),
                    "", "", "", mCheckBillModel.getWechatPay(), mCheckBillModel.getAliPay(), mCheckBillModel.getBankPay(),
                    mCheckBillModel.getCashPay(), mCheckBillModel.getChequePay(), mCheckBillModel.getOtherPay(), this, mEditVin.getText().toString());
        } else {
            RequestWay.setAddMeeting(this, mMeetPlate.getText().toString(), mEndTime.getText().toString(),
                    mMeetName.getText().toString(), mMeetPhone.getText().toString(), mStartTime.getText().toString(),
                    mMeetRemarks.getText().toString(), countPay + "", mCarType.getText().toString(),
                    "", "", "", mCheckBillModel.getWechatPay(), mCheckBillModel.getAliPay(), mCheckBillModel.getBankPay(),
                    mCheckBillModel.getCashPay(), mCheckBillModel.getChequePay(), mCheckBillModel.getOtherPay(), this, mEditVin.getText().toString());
        }

    }

    private void showPayType() {
        // The total is rebuilt only by the confirm button, so closing through ll_back keeps the
        // previous countPay.
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), R.layout.dialog_pay_type, R.style.dialog_bottom_in, Gravity.BOTTOM);
        // Outside taps do not close the dialog, and the key listener returns false so back-key
        // handling is left to the default.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        LinearLayout mback = (LinearLayout) dialogView.findViewById(R.id.ll_back);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        LinearLayout noneShow = (LinearLayout) dialogView.findViewById(R.id.ll_none_show);
        LinearLayout owe = (LinearLayout) dialogView.findViewById(R.id.ll_owe);
        LinearLayout mOwe3 = (LinearLayout) dialogView.findViewById(R.id.ll_owe2);
        LinearLayout mOwe4 = (LinearLayout) dialogView.findViewById(R.id.ll_owe3);
        LinearLayout mOwe5 = (LinearLayout) dialogView.findViewById(R.id.ll_less);
        // These five rows are hidden, so only the six payment-method fields and confirm stay
        // visible.
        noneShow.setVisibility(View.GONE);
        owe.setVisibility(View.GONE);
        mOwe3.setVisibility(View.GONE);
        mOwe4.setVisibility(View.GONE);
        mOwe5.setVisibility(View.GONE);
        final EditText cash = (EditText) dialogView.findViewById(R.id.edit_cash);
        // A stored "0" is shown as an empty field, so an unset method appears blank rather than
        // zero.
        cash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
        final EditText wechat = (EditText) dialogView.findViewById(R.id.edit_wechat);
        wechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
        final EditText alipay = (EditText) dialogView.findViewById(R.id.edit_alipay);
        alipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
        final EditText bankcard = (EditText) dialogView.findViewById(R.id.edit_bankcard);
        bankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
        final EditText check = (EditText) dialogView.findViewById(R.id.edit_check);
        check.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
        final EditText other = (EditText) dialogView.findViewById(R.id.edit_other);
        other.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());

        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);//确定
        final TextView mChaMoneys = (TextView) dialogView.findViewById(R.id.tv_cha_moneys);//差多少钱
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // A field that is not a number, such as a lone ".", shows a toast and keeps the
                // dialog open before anything is stored.
                if (!StringUtils.isAmounts(cash, wechat, alipay, bankcard, check, other)) {
                    ToastUtils.show(R.string.insert_money);
                    return;
                }
                mcash = cash.getText().toString();
                mwechat = wechat.getText().toString();
                malipay = alipay.getText().toString();
                mbankcard = bankcard.getText().toString();
                mcheck = check.getText().toString();
                mother = other.getText().toString();
                // Blank fields are saved as "0" so the parse below always gets a number.
                mCheckBillModel.setCashPay(mcash.equals("") ? "0" : mcash);
                mCheckBillModel.setWechatPay(mwechat.equals("") ? "0" : mwechat);
                mCheckBillModel.setAliPay(malipay.equals("") ? "0" : malipay);
                mCheckBillModel.setBankPay(mbankcard.equals("") ? "0" : mbankcard);
                mCheckBillModel.setChequePay(mcheck.equals("") ? "0" : mcheck);
                mCheckBillModel.setOtherPay(mother.equals("") ? "0" : mother);
                // The label's text is copied as it is shown; nothing in this dialog writes to it.
                mCheckBillModel.setReceivable(mChaMoneys.getText().toString());
                // The summary lists only the methods that were filled. For example, cash 100 and
                // WeChat 50 give the cash entry "(100)" followed by the WeChat entry "(50)".
                if (!TextUtils.isEmpty(mcash)) {
                    stringBuilder.append("现金:").append(" (").append(mcash).append(") ");
                }
                if (!TextUtils.isEmpty(mwechat)) {
                    stringBuilder.append("微信:").append(" (").append(mwechat).append(") ");
                }
                if (!TextUtils.isEmpty(malipay)) {
                    stringBuilder.append("支付宝:").append(" (").append(malipay).append(") ");
                }
                if (!TextUtils.isEmpty(mbankcard)) {
                    stringBuilder.append("银联:").append(" (").append(mbankcard).append(") ");
                }
                if (!TextUtils.isEmpty(mcheck)) {
                    stringBuilder.append("支票:").append(" (").append(mcheck).append(") ");
                }
                if (!TextUtils.isEmpty(mother)) {
                    stringBuilder.append("其他:").append(" (").append(mother).append(") ");
                }

                // The total restarts from zero and adds every stored amount, including the charge
                // amount, which this dialog never sets. For example, 100 + 50 + 0 + 0 + 0 + 0 =
                // 150.0.
                countPay = 0.0;
                if (!TextUtils.isEmpty(mCheckBillModel.getCashPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getCashPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getWechatPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getWechatPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getAliPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getAliPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getBankPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getBankPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChequePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChequePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getOtherPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getOtherPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChargePay());
                }

                // The label shows the summary, not the total. If every field is blank the label
                // becomes empty, and upDataMeet then refuses to save with the insert_money toast
                // even though countPay is 0.0.
                mMeetMoney.setText(stringBuilder.toString());
                dialogView.dismiss();
            }
        });

        dialogView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, for example from a cancelled scan, is ignored.
        if (data != null) {
            // Request 100 handles both scan kinds. A non-empty "Plates" array fills the plate;
            // otherwise the result is treated as a VIN scan, the picture is shown, and the VIN
            // field is overwritten only when a code came back.
            if (requestCode == 100) {
                String vinCode = data.getStringExtra("vinCode");
                String[] plates = data.getStringArrayExtra("Plates");
                if (plates != null && plates.length > 0) {
                    mMeetPlate.setText(plates[0]);
                } else {
                    String imagPath = data.getStringExtra("resultPic");
                    mVinPic.setVisibility(View.VISIBLE);
                    mVinText.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().playImage2(this, getWeakReference().hashCode(), imagPath, mVinPic);
                    if (!TextUtils.isEmpty(vinCode)) {
                        mEditVin.setText(vinCode);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAR_INFO) {
                String brandName = data.getStringExtra("CarBrand");
                String carName = data.getStringExtra("CarName");
                String carType = data.getStringExtra("CarType");
                String year = data.getStringExtra("Year");
                // Only the brand extra is written to the car type; the other extras are read but
                // not shown.
                mCarType.setText(brandName);
            }
        }
    }

    @Override
    public void success(int id, String response) {
        try {
            switch (id) {
                case RequestWay.ADD_MEETING://新增预约
                    ToastUtils.show(getString(R.string.add_meeting_success), 1);
                    finish();
                    break;
                // Posts CHANGE_MEETING on the default EventBus before finishing, so subscribers
                // can refresh the edited appointment.
                case RequestWay.PUT_MEETING://编辑预约
                    ToastUtils.show(getString(R.string.put_meeting_success), 1);
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.CHANGE_MEETING));
                    finish();
                    break;
                case RequestWay.NEW_BRAND_REQUEST:
                    //获取品牌列表成功
                    allBrandList = GsonUtils.jsonToArrayList(response, UBrandModel.class);
                    hotBrandList.clear();
                    for (int i = 0; i < allBrandList.size(); i++) {
                        UBrandModel uBrandModel = allBrandList.get(i);
                        if (uBrandModel.getIsHotBrand().equals("1")) {
                            hotBrandList.add(uBrandModel);
                        }
                    }
                    break;
                // A series reply resets clickType to 0 and discards any model list. The adapter is
                // updated only if the brand dialog has already created it.
                case RequestWay.NEW_BRAND_REQUEST_C1:
                    uBrandGroupModels.clear();
                    mUVinBrandModels = GsonUtils.jsonToArrayList(response, UVinBrandModel.class);
                    if (mChildListAdapter != null) {
                        clickType = 0;
                        mChildListAdapter.setType(clickType);
                        mChildListAdapter.setDatas(mUVinBrandModels);
                        // A toast is shown when the list view does not exist or the reply is
                        // empty; otherwise the series list is made visible.
                        if (mChildListView != null && mUVinBrandModels.size() > 0) {
                            mChildListView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("暂无数据");
                        }
                    }
                    break;
                // Example trace: tapping a series with the third tab unchecked requests with gr
                // false (clickType 1) and checks the third tab at once, so this reply sets adapter
                // type 1. Tapping a group next requests with gr true (clickType 2), and the
                // following tap picks the vehicle.
                case RequestWay.NEW_BRAND_REQUEST_G1:
                    uBrandGroupModels = GsonUtils.jsonToArrayList(response, UVinBrandModel.class);
                    if (mChildListAdapter != null) {
                        if (cbb3 != null && cbb3.isChecked()) {
                            mChildListAdapter.setType(clickType);
                        }
                        mChildListAdapter.setDatas(uBrandGroupModels);
                        if (mChildListView != null && uBrandGroupModels.size() > 0) {
                            mChildListView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("暂无数据");
                        }
                    }
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int id, String result, String msg) {
        // Only appointment failures reach the user as a toast; brand-list failures leave the
        // dialog with whatever data it had.
        switch (id) {
            case RequestWay.ADD_MEETING://新增预约
            case RequestWay.PUT_MEETING://编辑预约
                ToastUtils.show(msg);
                break;
            case RequestWay.NEW_BRAND_REQUEST:
                //获取品牌失败
                break;
            case RequestWay.NEW_BRAND_REQUEST_C1:
                break;
        }
    }

    /**
     * 车型
     */
    public void showDialogBrand() {

        // Clearing both child lists makes every opening of the dialog start at the brand level.
        uBrandGroupModels.clear();
        mUVinBrandModels.clear();

        // The dialog is 12/13 of the screen height, for example 1950 px gives 1800 px, and it is
        // anchored at the bottom.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 12 / 13, R.layout.dialog_select_brand, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        mAllBrandAdapter = new BrandRecyclerAdapter(ActivityAddMeeting.this, allBrandList);
        final CheckBox cbb1 = dialog.findViewById(R.id.cb_b1);//品牌
        final CheckBox cbb2 = dialog.findViewById(R.id.cb_b2);//车系(车型)
        cbb3 = dialog.findViewById(R.id.cb_b3);//车款(车系)
        ByRecyclerView rvAllBrand = (ByRecyclerView) dialog.findViewById(R.id.rv_dialog);//所有品牌展示
        mChildListView = dialog.findViewById(R.id.lv_dialog_child);//品牌下车系车款
        final LinearLayout mLLSearch = dialog.findViewById(R.id.ll_brand_search);//搜索
        final XEditText mEditSearch = dialog.findViewById(R.id.dialog_et_car_brand);//搜索品牌
        final LinearLayout mLLInput = dialog.findViewById(R.id.ll_brand_input);//输入
        mAddNowBrand = dialog.findViewById(R.id.tv_add_now);//添加当前品牌
        mAddFinishBrand = dialog.findViewById(R.id.tv_add_finish);//添加当前品牌
        final XEditText mEditYear = dialog.findViewById(R.id.dialog_et_car_year);//年款输入
        final EditText mEditInputChild = dialog.findViewById(R.id.dialog_et_car_input);//具体车型输入
        final TextView mAddConfirm = dialog.findViewById(R.id.tv_add_confirm);//确认按钮
        // Confirms a manually typed model on top of the selected brand. A missing year shows a
        // prompt and keeps the dialog open; clickType -1000 marks a manual entry.
        mAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                } else {
                    // This builds the id from year, brand and typed model, for example "2018" +
                    // brandName + "1.6T", and writes it to mCarType like the finish button.
                    vehicleId = year + brandName + mEditInputChild.getText().toString();
                    mCarType.setText(vehicleId);
                    clickType = -1000;
                    dialog.dismiss();
                }
            }
        });

        // Uses the search text itself as the brand name when the user wants a brand that is not
        // listed. It switches to the input form, shows the finish button instead of confirm, and
        // marks the first two tabs as done.
        mAddNowBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brandStr = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(brandStr)) {
                    hideKeyboard(v.getWindowToken());
                    mLLInput.setVisibility(View.VISIBLE);
                    mLLSearch.setVisibility(View.GONE);
                    mAddNowBrand.setVisibility(View.GONE);
                    brandName = brandStr;
                    cbb1.setText(brandName);
                    cbb1.setChecked(true);
                    cbb1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb2.setChecked(true);
                    cbb2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mAddFinishBrand.setVisibility(View.VISIBLE);
                    mAddConfirm.setVisibility(View.GONE);
                }
            }
        });
        // Same composition as confirm, but it also copies brandName into brandCode and stores the
        // full text in carModelName.
        mAddFinishBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mEditYear.getText().toString();
                if (TextUtils.isEmpty(year)) {
                    showConfirmDialog("请输入年份");
                } else {
                    vehicleId = year + brandName + mEditInputChild.getText().toString();
                    mCarType.setText(vehicleId);
                    brandCode = brandName;
                    carModelName = vehicleId;
                    clickType = -1000;
                    dialog.dismiss();
                }
            }
        });

        SideBar sideBar = dialog.findViewById(R.id.dialog_brand_side_city);
        // This adapter is built on allBrandList and is used only to turn a sidebar letter into a
        // list position.
        final BrandChooseListAdapter childAdapter = new BrandChooseListAdapter(mContext, allBrandList);
        // The hot brands appear as a 4-column grid inside the header of the full brand list.
        View header = LayoutInflater.from(this).inflate(R.layout.hot_brand_header, null);
        ByRecyclerView gridView = header.findViewById(R.id.gv_hot_brand);
        hotBrandAdapter = new BranHotdRecyclerAdapter(ActivityAddMeeting.this, hotBrandList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridView.addItemDecoration(new SpacesItemDecoration(16));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityAddMeeting.this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(hotBrandAdapter);
        rvAllBrand.setLayoutManager(layoutManager);
        rvAllBrand.addHeaderView(header);
        rvAllBrand.setAdapter(mAllBrandAdapter);

        // Each non-empty change schedules a filter 100 ms later on the main thread. Earlier timers
        // are not cancelled, so every keystroke runs its own filter. Clearing the text restores
        // both full lists at once.
        mEditSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                final String bname = s.toString();
                if (s.length() > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    doSearchBrand(bname);
                                }
                            });
                } else {
                    mAddNowBrand.setVisibility(View.GONE);
                    mAllBrandAdapter.setDataList(allBrandList);
                    hotBrandAdapter.setDataList(hotBrandList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Built on the list object current at this moment; later replies push their new lists
        // through setDatas.
        mChildListAdapter = new BrandChildListAdapter(ActivityAddMeeting.this, mUVinBrandModels);
        mChildListView.setAdapter(mChildListAdapter);

        ImageView mIvClose = dialog.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The adapter position is shifted down by one. A result of 0 would give -1, which is
        // clamped to 0; for example, 5 scrolls to 4.
        sideBar.setOnStrSelectCallBack((index, selectStr) -> {
            int pos = childAdapter.getPositionForSection(selectStr) - 1;
            rvAllBrand.scrollToPosition(pos == -1 ? 0 : pos);
        });

        final LinearLayout layoutSearch = mLLSearch;
        final LinearLayout layoutInput = mLLInput;
        final TextView confirm = mAddConfirm;
        final CheckBox cbben1 = cbb1;
        final CheckBox cbben2 = cbb2;

        //热门品牌选择点击
        gridView.setOnItemClickListener((itemView, position) -> {
            layoutSearch.setVisibility(View.GONE);
            layoutInput.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            UBrandModel brands = hotBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brands.getBrandCode())) {
                brandCode = brands.getBrandCode();
            }
            if (!TextUtils.isEmpty(brands.getBrandName())) {
                brandName = brands.getBrandName();
            }
            searchChildBrand(brands.getBrandId());
            cbben1.setText(brandName);
            cbben1.setChecked(true);
            cbben2.setChecked(true);
            cbb3.setChecked(false);
            cbben1.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbben2.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });

        //品牌下车系车款
        mChildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layoutSearch.setVisibility(View.GONE);
                layoutInput.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                // Reads the item through the adapter, so it gets whichever list, series or model,
                // was last pushed with setDatas.
                UVinBrandModel mModels = (UVinBrandModel) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(mModels.getBrandName())) {
                    brandName = mModels.getBrandName();
                }
                if (!TextUtils.isEmpty(mModels.getBrandCode())) {
                    brandCode = mModels.getBrandCode();
                }
                // Below level 2 the tap drills down. An unchecked third tab means the tap came
                // from the series list and requests by family id; a checked one requests by group
                // id. The third tab is checked right away, before any reply arrives.
                if (clickType < 2) {
                    //车系
                    if (!cbb3.isChecked()) {
                        searchChildGroupBrand(false, mModels.getFamilyId());
                        cbben1.setChecked(true);
                        cbben2.setChecked(true);
                        cbb3.setChecked(true);
                    } else {
                        searchChildGroupBrand(true, mModels.getGroupId());
                    }
                    cbben1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbben2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    //车型
                    if (!TextUtils.isEmpty(mModels.getBrandCode())) {
                        brandCode = mModels.getBrandCode();
                    }
                    // At level 2 the tap is final: the vehicle id and name are stored and both
                    // child lists are cleared before the dialog closes.
                    vehicleId = mModels.getVehicleId();
                    mCarType.setText(mModels.getVehicleName());
                    mCarType.setGravity(Gravity.START);
                    mUVinBrandModels.clear();
                    uBrandGroupModels.clear();
                    dialog.dismiss();
                }
            }
        });

        //点击品牌搜索界面
        final CheckBox cbben1Reset = cbb1;
        // Returns to the brand search view, resets the tab label, and hides the child list; the
        // loaded series and model lists are kept.
        cbben1Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSearch.setVisibility(View.VISIBLE);
                layoutInput.setVisibility(View.GONE);
                mAddFinishBrand.setVisibility(View.GONE);
                cbben1Reset.setText("品牌");
                cbben1Reset.setChecked(true);
                cbben2.setChecked(false);
                cbb3.setChecked(false);
                mChildListView.setVisibility(View.GONE);
                cbben1Reset.setTextColor(getResources().getColor(R.color.colorPrimary));
                cbben2.setTextColor(getResources().getColor(R.color.text_color_3));
                cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        });

        //点击品牌车系界面
        final CheckBox cbben2L = cbb2;
        // Reopens the series list only if one is loaded. Otherwise the click's own toggle is
        // undone by unchecking, although clickType has already been set to 1.
        cbben2L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 1;
                if (mUVinBrandModels.size() > 0) {
                    layoutSearch.setVisibility(View.GONE);
                    layoutInput.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.VISIBLE);
                    cbben1Reset.setChecked(true);
                    cbben2L.setChecked(true);
                    cbb3.setChecked(false);
                    mChildListAdapter.setType(0);
                    mChildListAdapter.setDatas(mUVinBrandModels);
                    mChildListView.setVisibility(View.VISIBLE);
                    cbben1Reset.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbben2L.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
                } else {
                    cbben2L.setChecked(false);
                }
            }
        });
        // Reopens the model list only if one is loaded, keeping the current clickType for the
        // adapter; otherwise the toggle is undone.
        cbb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uBrandGroupModels.size() > 0) {
                    layoutSearch.setVisibility(View.GONE);
                    cbben1Reset.setChecked(true);
                    cbben2L.setChecked(true);
                    cbb3.setChecked(true);
                    mChildListAdapter.setType(clickType);
                    mChildListAdapter.setDatas(uBrandGroupModels);
                    mChildListView.setVisibility(View.VISIBLE);
                    layoutInput.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.VISIBLE);
                    cbben1Reset.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbben2L.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cbb3.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    cbb3.setChecked(false);
                }
            }
        });

        //所有品牌展示点击事件
        rvAllBrand.setOnItemClickListener((itemView, position) -> {
            layoutSearch.setVisibility(View.GONE);
            layoutInput.setVisibility(View.VISIBLE);
            UBrandModel brands = mAllBrandAdapter.getDataList().get(position);
            if (!TextUtils.isEmpty(brands.getBrandCode())) {
                brandCode = brands.getBrandCode();
            }
            if (!TextUtils.isEmpty(brands.getBrandName())) {
                brandName = brands.getBrandName();
            }
            searchChildBrand(brands.getBrandId());
            cbben1Reset.setText(brandName);
            cbben1Reset.setChecked(true);
            cbben2L.setChecked(true);
            cbb3.setChecked(false);
            cbben1Reset.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbben2L.setTextColor(getResources().getColor(R.color.colorPrimary));
            cbb3.setTextColor(getResources().getColor(R.color.text_color_3));
        });
    }

    /**
     * 进行模糊搜索
     */
    private void doSearchBrand(String s) {
        // Filters by plain case-sensitive substring on the brand name, for example "Audi" matches
        // "ud". The hot list is filtered separately with the same text.
        if (allBrandList != null) {
            ArrayList<UBrandModel> tempList = new ArrayList<>();
            for (UBrandModel mBr : allBrandList) {
                if (mBr.getBrandName().contains(s)) {
                    tempList.add(mBr);
                }
            }
            if (mAllBrandAdapter != null)
                mAllBrandAdapter.setDataList(tempList);
            ArrayList<UBrandModel> tempList2 = new ArrayList<>();
            for (UBrandModel mBr : hotBrandList) {
                if (mBr.getBrandName().contains(s)) {
                    tempList2.add(mBr);
                }
            }
            if (hotBrandAdapter != null)
                hotBrandAdapter.setDataList(tempList2);
        }
    }

    /**
     * 获取品牌列表
     */
    public void getCarBrand(boolean isAll) {
        // The reply is handled in success() under the brand-list id, which fills allBrandList and
        // hotBrandList.
        RequestWay.getBrandList(ActivityAddMeeting.this, 1, "", 1200, isAll, this);
    }


    /**
     * 获取品牌下车系
     *
     * @param brandId
     */
    public void searchChildBrand(String brandId) {
        // Requests the series of one brand with the level-0 URL; the reply fills mUVinBrandModels
        // in success().
        RequestWay.getBrandChildList(ActivityAddMeeting.this, brandId, CarApi.getBrandChildUrl(0), this);
    }

    /**
     * 获取车系下车款
     *
     * @param gr
     * @param groupId
     */
    public void searchChildGroupBrand(boolean gr, String groupId) {
        // Sets the level before sending, so clickType already reads 1 or 2 when the reply arrives;
        // the same value chooses the URL.
        clickType = gr ? 2 : 1;
        RequestWay.getBrandChildGroupList(ActivityAddMeeting.this, groupId, CarApi.getBrandChildUrl(clickType), this);
    }

}
