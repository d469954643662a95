/*
 * Sells a package card to a customer. The screen loads the package detail, lets the operator edit
 * the price and per-project counts, collects the payment split across several methods in a bottom
 * dialog, posts the sale, then registers the customer's cars and offers printing. initData reads
 * the intent extras and starts getDetail. The submit button opens showPayType; its confirm calls
 * makeBillPay; that request's success calls putCar; the batch result arrives in success(), which
 * reveals the print button that calls getBaseInfo. The payment dialog keeps its running amounts in
 * activity fields (the d fields, parseDouble, cbb, mCheckBillModel), so they persist between
 * openings until a back action clears them.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.CarPlateMenuAdapter;
import cn.melvonor.carrepair.adapter.PackageDetailAdapter;
import cn.melvonor.carrepair.adapter.VIPPlateGridViewAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.event.CarListEvent;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.model.FreeAdd;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for three adapters: PackageDetailAdapter reports count taps through
 * changeCount, CarPlateMenuAdapter reports removals through delete, and VIPPlateGridViewAdapter
 * reports add and delete taps through onAddPlate and onDeletePlate. Results of RequestWay calls
 * come back through success and fail with a type code that says which request finished.
 */
public class ActivityPackageDetail extends BaseActivity implements PackageDetailAdapter.CountClickInterface, CarPlateMenuAdapter.IdeletePlate, VIPPlateGridViewAdapter.OnAddItemClick {


    /**
     * ButterKnife binds these views from the layout returned by getActivityLayout, so the ids here
     * must exist in that layout.
     */
    @BindView(R.id.list_view)
    CustomListView mListView;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.ll_view)
    LinearLayout mRLView;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.et_name)
    TextView mEditName;
    @BindView(R.id.et_phone_number)
    TextView mEditPhoneNumber;
    @BindView(R.id.tv_money)
    TextView mMoney;
    @BindView(R.id.et_car_plate)
    TextView mEditCarPlate;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_pak_tip)
    TextView mPakTip;
    @BindView(R.id.lv_car_number)
    CustomGridView mCarListView;
    @BindView(R.id.edit_remark)
    EditText mRemark;
    @BindView(R.id.tv_print)
    TextView mPrint;
    @BindView(R.id.ll_scanner)
    ImageView mScanner;
    @BindView(R.id.lv_car)
    CustomListView mLvCar;

    /**
     * Plain plate strings shown by adapterCar. makeBillPay rebuilds this list from mCarList before
     * each sale, and the print button copies it into mFreeAdd.
     */
    private List<String> carList = new ArrayList<>();
    private CarPlateMenuAdapter adapterCar;

    /**
     * Plate models passed in through the "plate" extra. The grid adapter holds this same list
     * object, so onPlateEvent and onDeletePlate change it in place and only need
     * notifyDataSetChanged to refresh the grid.
     */
    private List<CarNumberModel> mCarList;
    private List<String> mChooseList;
    private PackageDetailAdapter adapter;
    private boolean isOpen;
    /**
     * Projects of the package. The value is null until getDetail returns, and then it is the same
     * list held by mFreeAdd, so edits from changePrice and changeCount go straight into the
     * request body.
     */
    private List<FreeAdd.ProjectsBean> projects;
    private String carId;
    private CarModel mCarModel;
    private String carNumber;
    private String name;
    private String phone;
    private VIPPlateGridViewAdapter mCarNumberAdapter;
    /**
     * Holds the payment split as strings, with "0" meaning unused. showPayType reads it to prefill
     * the dialog, the confirm handler writes it, and both back paths reset it.
     */
    private ServiceCheckBillModel mCheckBillModel;
    private MemberPackageModel mMemberPackageModel;
    /**
     * Package detail returned by getDetail. makeBillPay creates an empty one if the detail has not
     * arrived yet, fills it with the payment and customer data, and the print flow reuses it
     * afterwards.
     */
    private FreeAdd mFreeAdd;
    private String carAvatarUrl;
    private String carImageName;
    private List<CarModel> searchCarList;
    private boolean isPause;
    private String blanceId;
    private double balacne;
    private UserCardModel userCardModel;

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_member_package;
    }

    /**
     * parseDouble is the amount due in the current payment dialog. Each d field holds the number
     * currently typed into one payment input. isAdd records whether the price or a count was
     * edited, and cbb records whether the balance checkbox is ticked.
     */
    private List<ProjectModel.DataBean> dataBeanList = new ArrayList<>();
    private boolean setPlateIn = true;
    private Double countPay = 0d;
    private double dcash;
    private double dwechat;
    private double dalipay;
    private double dbankcard;
    private double dcheck;
    private double dother;
    private double dowe;
    private double dRelief;
    private double parseDouble;
    private boolean isAdd = false;
    private boolean cbb = false;

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle("套餐卡详情");

        Intent intent = getIntent();
        // The lists are cast from Serializable extras. mCarList is handed to the grid adapter
        // without a null check, and later code calls size() and add() on it.
        mCarList = (List<CarNumberModel>) intent.getSerializableExtra("plate");
        mChooseList = (List<String>) intent.getSerializableExtra("chooseList");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        mCarNumberAdapter = new VIPPlateGridViewAdapter(this, mCarList);
        mCarListView.setAdapter(mCarNumberAdapter);
        mCarNumberAdapter.setOnAddItemClick(this);

        mEditName.setText(name);
        mEditPhoneNumber.setText(phone);
        // projects is still null at this point because getDetail has not returned; getDetail later
        // hands the real list to the adapter through setData.
        adapter = new PackageDetailAdapter(this, projects);
        mListView.setAdapter(adapter);
        adapter.setCountClickInterface(this);
        mCheckBillModel = new ServiceCheckBillModel();

        // Without the package model the screen cannot price or post anything, so a missing extra
        // shows an error toast and finishes. Otherwise the detail request starts and the header
        // shows the card price, validity in months and card name.
        mMemberPackageModel = (MemberPackageModel) getIntent().getSerializableExtra("memberPackageModel");
        if (mMemberPackageModel != null) {
            getDetail();
            mMoney.setText(StringUtils.getDoubleFormat(mMemberPackageModel.getCardPrice()) + "元");
            mTime.setText("有效期" + mMemberPackageModel.getValidityDay() + "个月");
            mType.setText(mMemberPackageModel.getCardName());
        } else {
            ToastUtils.show("数据异常");
            finish();
        }
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtils.showDateDialog(ActivityPackageDetail.this, mDate);
            }
        });

        // Tapping the price opens changePrice in price mode; a confirmed edit sets isAdd, which
        // switches makeBillPay to the JSON request.
        mMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(0);
            }
        });

        // With no avatar URL yet, the tap takes a photo once the permissions in
        // CarApplication.PERMISSION are granted; otherwise the existing avatar is shown. takePhoto
        // and showAvatar come from the base class.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(carAvatarUrl)) {
                    if (getPermissions(CarApplication.PERMISSION)) {
                        takePhoto(mAvatar);
                    }
                } else {
                    showAvatar(true, carAvatarUrl, mAvatar);
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("------", GsonUtils.toJson(mCarList));
                // A phone number is required. The plate check blocks only when all three hold: the
                // plate grid is empty, setPlateIn is false, and the typed plate is blank.
                String phoneNumber = mEditPhoneNumber.getText().toString();
                String carPlate = mEditCarPlate.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                if (mCarList.size() == 0 && !setPlateIn && TextUtils.isEmpty(carPlate)) {
                    ToastUtils.show("请输入车牌号");
                    return;
                }
                showPayType();
            }
        });

        // The print button becomes visible only after a successful batch in success(), which runs
        // after makeBillPay has ensured mFreeAdd exists. The plates and the price currently shown
        // (for example "268.00元" becomes 268.0) are copied in before the factory info is fetched.
        mPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFreeAdd.setPlates(carList);
                mFreeAdd.setPrice(Double.valueOf(mMoney.getText().toString().replace("元", "")));
                getBaseInfo();
            }
        });

        // The plate menu adapter is built over carList but is not attached to a view here;
        // delete() still relies on it for notifyDataSetChanged.
        adapterCar = new CarPlateMenuAdapter(ActivityPackageDetail.this, carList);
        adapterCar.setIdeletePlate(this);
    }

    /**
     * ButterKnife routes these three ids here. Leaving through the back bar posts the current
     * plate list in a CarListEvent so the previous screen can pick up added or removed plates.
     */
    @OnClick({R.id.ll_back, R.id.tv_pak_tip, R.id.tv_add_car_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                EventBus.getDefault().post(new CarListEvent(1, mCarList));
                finish();
                break;
            case R.id.tv_pak_tip:
                // Toggles the project list open or closed, swapping the arrow icon and the rounded
                // background so the header matches the list below it.
                isOpen = !isOpen;
                if (isOpen) {
                    mPakTip.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.icon_down_arrow), null);
                    mListView.setVisibility(View.VISIBLE);
                    mPakTip.setBackground(getResources().getDrawable(R.drawable.vip_bg_top_radius));
                } else {
                    mPakTip.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.next_icon), null);
                    mListView.setVisibility(View.GONE);
                    mPakTip.setBackground(getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round));
                }
                break;
            case R.id.tv_add_car_number:
                // Opens the add-plate screen. New plates arrive later through onPlateEvent on
                // EventBus, not through an activity result.
                Intent intent = new Intent(ActivityPackageDetail.this, VIPAddPlateDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取工厂信息
     */
    private void getBaseInfo() {
        ((GetRequest) OkGo.<ToResponse<FreeAdd.FactoryModel>>get(CarApi.getFactorySetUrl()).tag(this))
                .execute(new DialogCallback<ToResponse<FreeAdd.FactoryModel>>(ActivityPackageDetail.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<FreeAdd.FactoryModel>> response) {
                        if (response.body().success) {
                            FreeAdd.FactoryModel factoryModel = response.body().data;
                            mFreeAdd.setFactoryModel(factoryModel);
                            PrintManager.getInstance().getPrintContentCard(ActivityPackageDetail.this, mFreeAdd);
                        } else {
                            showConfirmDialog("获取打印数据失败");
                        }
                    }
                });
    }

    /**
     * Loads the package detail by the card model's id. On success it stores mFreeAdd, shares its
     * project list with the adapter, and turns the validity value (months, parsed as an integer)
     * into an end date in mDate through DateUtils.getCusMonth. An unsuccessful body leaves the
     * screen unchanged.
     */
    private void getDetail() {
        ((GetRequest) OkGo.<ToResponse<FreeAdd>>get(CarApi.getFrequencyDetailUrl(mMemberPackageModel.getId())).tag(this))
                .execute(new DialogCallback<ToResponse<FreeAdd>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<FreeAdd>> response) {
                        if (response.body().success) {
                            mFreeAdd = response.body().getData();
                            projects = mFreeAdd.getProjects();
                            adapter.setData(projects);
                            if (!TextUtils.isEmpty(mFreeAdd.getValidityDay())) {
                                String endDate = DateUtils.getCusMonth(Integer.valueOf(mFreeAdd.getValidityDay()));
                                mDate.setText(endDate);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the payment dialog, in which the amount due is split across cash, WeChat, Alipay,
     * bank card, cheque, other, charge, relief and optionally the card balance. The dialog keeps
     * tvCha equal to the amount due minus everything entered, and confirm is allowed only when
     * that difference formats to zero. Without the package model it shows an error toast and
     * finishes instead.
     */
    private void showPayType() {

        if (mMemberPackageModel != null) {
            // Both branches leave parseDouble equal to the price shown in mMoney; for example
            // "268.00元" becomes 268.0. countPay restarts at zero for each opening because the
            // confirm handler adds to it.
            String payMoney = mMoney.getText().toString().replace("元", "");
            if (Double.parseDouble(payMoney) != mMemberPackageModel.getCardPrice()) {
                parseDouble = Double.parseDouble(payMoney);
            } else {
                parseDouble = mMemberPackageModel.getCardPrice();
            }
            countPay = 0d;

            final CustomDialog dialogView = new CustomDialog(this,
                    ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this),
                    R.layout.dialog_pay_type,
                    R.style.dialog_bottom_in,
                    Gravity.BOTTOM);
            // Touching outside cannot close the dialog, so it closes only through the back key,
            // the back bar or confirm. Both back routes clear the entered amounts.
            dialogView.setCanceledOnTouchOutside(false);
            dialogView.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Clears every amount, the holder fields and the balance choice so the next
                    // opening starts empty. The listener returns false, so the dialog still
                    // handles the back key itself and closes.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 只对按下返回键做相应处理
                        parseDouble = 0;
                        dcash = 0;
                        dwechat = 0;
                        dalipay = 0;
                        dbankcard = 0;
                        dcheck = 0;
                        dother = 0;
                        dowe = 0;
                        dRelief = 0;
                        mCheckBillModel.setCashPay("0");
                        mCheckBillModel.setWechatPay("0");
                        mCheckBillModel.setAliPay("0");
                        mCheckBillModel.setBankPay("0");
                        mCheckBillModel.setChequePay("0");
                        mCheckBillModel.setOtherPay("0");
                        mCheckBillModel.setChargePay("0");
                        mCheckBillModel.setRelief("0");
                        mCheckBillModel.setHolderPhone("");
                        mCheckBillModel.setHolder("");
                        mCheckBillModel.setBalacne("0");
                        mCheckBillModel.setVipCardId("");
                        cbb = false;
                    }
                    return false;
                }
            });
            LinearLayout mLLBack = (LinearLayout) dialogView.findViewById(R.id.ll_back);
            mLLBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same reset as the back key path, but it also clears isAdd before closing, so
                    // a later sale takes the form-parameter request unless the price or a count is
                    // edited again.
                    parseDouble = 0;
                    dcash = 0;
                    dwechat = 0;
                    dalipay = 0;
                    dbankcard = 0;
                    dcheck = 0;
                    dother = 0;
                    dowe = 0;
                    dRelief = 0;
                    mCheckBillModel.setCashPay("0");
                    mCheckBillModel.setWechatPay("0");
                    mCheckBillModel.setAliPay("0");
                    mCheckBillModel.setBankPay("0");
                    mCheckBillModel.setChequePay("0");
                    mCheckBillModel.setOtherPay("0");
                    mCheckBillModel.setChargePay("0");
                    mCheckBillModel.setRelief("0");
                    mCheckBillModel.setHolderPhone("");
                    mCheckBillModel.setHolder("");
                    mCheckBillModel.setBalacne("0");
                    mCheckBillModel.setVipCardId("");
                    cbb = false;
                    isAdd = false;
                    dialogView.dismiss();
                }
            });
            final CheckBox cbBalance = (CheckBox) dialogView.findViewById(R.id.cb_balance);

            LinearLayout mLlMym = (LinearLayout) dialogView.findViewById(R.id.ll_mym);
            final LinearLayout mLL2 = (LinearLayout) dialogView.findViewById(R.id.ll_owe2);
            final LinearLayout mLL3 = (LinearLayout) dialogView.findViewById(R.id.ll_owe3);
            TextView tvPayMoneys = (TextView) dialogView.findViewById(R.id.tv_pay_moneys);
            // Shows the amount due as String.valueOf, for example 268.0, not through StringUtils
            // formatting.
            tvPayMoneys.setText(String.valueOf(parseDouble));

            final TextView mMym = (TextView) dialogView.findViewById(R.id.edit_mym);
            mMym.setText(StringUtils.getDoubleFormat(balacne));
            // The balance row appears only when balacne is above zero.
            mLlMym.setVisibility(balacne > 0d ? View.VISIBLE : View.GONE);
            final EditText cash = (EditText) dialogView.findViewById(R.id.edit_cash);
            // Inputs are prefilled from mCheckBillModel, with "0" shown as blank. The prefill runs
            // before the text watchers below are attached, so it does not update the d fields; the
            // opening difference relies on those fields still holding the last dialog's values.
            cash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
            final EditText wechat = (EditText) dialogView.findViewById(R.id.edit_wechat);
            wechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
            final EditText alipay = (EditText) dialogView.findViewById(R.id.edit_alipay);
            alipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
            final EditText bankcard = (EditText) dialogView.findViewById(R.id.edit_bankcard);
            bankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
            final EditText check = (EditText) dialogView.findViewById(R.id.edit_check);
            check.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
            final EditText less = (EditText) dialogView.findViewById(R.id.edit_less);
            less.setText(mCheckBillModel.getRelief().equals("0") ? "" : mCheckBillModel.getRelief());
            final EditText other = (EditText) dialogView.findViewById(R.id.edit_other);
            other.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());
            final EditText owe = (EditText) dialogView.findViewById(R.id.edit_owe);
            owe.setText(mCheckBillModel.getChargePay().equals("0") ? "" : mCheckBillModel.getChargePay());
            // The charge holder rows follow the charge amount: they stay hidden while it is "0"
            // and show when a charge amount exists.
            mLL2.setVisibility(mCheckBillModel.getChargePay().equals("0") ? View.GONE : View.VISIBLE);
            mLL3.setVisibility(mCheckBillModel.getChargePay().equals("0") ? View.GONE : View.VISIBLE);
            final EditText chargeUnit = (EditText) dialogView.findViewById(R.id.edit_oweUnit);
            chargeUnit.setText(mCheckBillModel.getHolder());
            final EditText chargeUnitPhone = (EditText) dialogView.findViewById(R.id.edit_oweUnit_phone);
            chargeUnitPhone.setText(mCheckBillModel.getHolderPhone());
            TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
            final TextView tvCha = (TextView) dialogView.findViewById(R.id.tv_cha_moneys);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tvCha holds the formatted difference. Any non-zero value, for example
                    // "-20.00" after overpaying 20, shows a prompt and keeps the dialog open.
                    if (Double.parseDouble(tvCha.getText().toString()) > 0 || Double.parseDouble(tvCha.getText().toString()) < 0) {
                        ToastUtils.getInstance().showPromptConfirm(mContext, "存在差额:¥" + tvCha.getText().toString());
                    } else {
                        // EditText text is never null, so blank inputs come through as empty
                        // strings here; makeBillPay turns them into "0".
                        mcash = cash.getText().toString();
                        mwechat = wechat.getText().toString();
                        malipay = alipay.getText().toString();
                        mbankcard = bankcard.getText().toString();
                        mcheck = check.getText().toString();
                        mother = other.getText().toString();
                        mowe = owe.getText().toString();
                        moweUnit = chargeUnit.getText().toString();
                        mowePhone = chargeUnitPhone.getText().toString();
                        mRelief = less.getText().toString();

                        mCheckBillModel.setCashPay(mcash);
                        mCheckBillModel.setWechatPay(mwechat);
                        mCheckBillModel.setAliPay(malipay);
                        mCheckBillModel.setBankPay(mbankcard);
                        mCheckBillModel.setChequePay(mcheck);
                        mCheckBillModel.setOtherPay(mother);
                        mCheckBillModel.setChargePay(mowe);
                        mCheckBillModel.setHolder(moweUnit);
                        mCheckBillModel.setHolderPhone(mowePhone);
                        mCheckBillModel.setReceivable(parseDouble + "");
                        mCheckBillModel.setRelief(mRelief);

                        // Records the balance use when cbb is set: the full amount due if the
                        // balance exceeds it, otherwise the whole balance. For example, a due of
                        // 300 with a balance of 500 records "300.00", and with a balance of 120
                        // records "120.00". Equal values and an unticked box record "0" and no
                        // card id.
                        if (balacne > parseDouble && cbb) {
                            mCheckBillModel.setBalacne(StringUtils.getDoubleFormat(parseDouble));
                            mCheckBillModel.setVipCardId(userCardModel.getId());
                        } else if (balacne < parseDouble && cbb) {
                            mCheckBillModel.setBalacne(StringUtils.getDoubleFormat(balacne));
                            mCheckBillModel.setVipCardId(userCardModel.getId());
                        } else {
                            mCheckBillModel.setBalacne("0");
                            mCheckBillModel.setVipCardId("");
                        }

                        // A charge amount requires a holder phone. By this point mCheckBillModel
                        // already holds the dialog values, so an early return leaves them there
                        // for the next prefill.
                        if (!TextUtils.isEmpty(mowe) && TextUtils.isEmpty(mowePhone)) {
                            ToastUtils.getInstance().showPromptConfirm(mContext, "请输入挂账单位电话!");
                            return;
                        }

                        // countPay adds up every non-blank method plus the balance part. Blank
                        // strings are skipped because Double.parseDouble would throw on them.
                        if (!TextUtils.isEmpty(mCheckBillModel.getCashPay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getCashPay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getWechatPay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getWechatPay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getAliPay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getAliPay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getBankPay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getBankPay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getChequePay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getChequePay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getOtherPay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getOtherPay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                            countPay += Double.parseDouble(mCheckBillModel.getChargePay());
                        }

                        if (!TextUtils.isEmpty(mCheckBillModel.getRelief())) {
                            countPay += Double.parseDouble(mCheckBillModel.getRelief());
                        }

                        if (cbb) {
                            if (balacne > parseDouble) {
                                countPay += parseDouble;
                            } else {
                                countPay += balacne;
                            }
                        }
                        // makeBillPay reads the m strings captured above, so they must be set
                        // before this call.
                        makeBillPay();
                        dialogView.dismiss();
                    }
                }
            });

            // Opening difference, for example 300 due with 100 cash still remembered in dcash
            // gives "200.00". The balance is left out here even if cbb is still set.
            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
            final String doubleFormat = StringUtils.getDoubleFormat(v);
            tvCha.setText(doubleFormat);

            cbBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking the balance while it covers the remainder (balance above remainder
                    // and remainder positive) locks the other inputs, zeroes them and sets the
                    // difference to "0.00". mMym then shows what would be left; for example, a
                    // balance of 500 against 300 due shows "200.00".
                    if (!cbb) {
                        cbb = true;
                        cbBalance.setChecked(true);
                        double v1 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        if (balacne > v1) {
                            if (v1 > 0) {
                                cash.setEnabled(false);
                                alipay.setEnabled(false);
                                wechat.setEnabled(false);
                                bankcard.setEnabled(false);
                                check.setEnabled(false);
                                less.setEnabled(false);
                                other.setEnabled(false);
                                owe.setEnabled(false);

                                dcash = 0;
                                dwechat = 0;
                                dalipay = 0;
                                dbankcard = 0;
                                dcheck = 0;
                                dother = 0;
                                dowe = 0;
                                dRelief = 0;
                                cash.setText("");
                                alipay.setText("");
                                wechat.setText("");
                                bankcard.setText("");
                                other.setText("");
                                less.setText("");
                                owe.setText("");
                                tvCha.setText("0.00");
                                double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                                double v3 = balacne - v2;
                                mMym.setText(StringUtils.getDoubleFormat(v3));
                                Log.e("---", "cha");
                            } else {
                                showConfirmDialog("超出需付金额:¥" + balacne);
                                cbb = false;
                                cbBalance.setChecked(false);
                            }

                        } else {
                            // A balance that does not exceed the remainder is subtracted from it.
                            // For example, 300 due with a 100 balance and nothing else entered
                            // shows "200.00"; the inputs stay editable for the rest.
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + balacne);
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    } else {
                        // Unticking restores the full balance display, recomputes the difference
                        // without it and re-enables every input.
                        mMym.setText(StringUtils.getDoubleFormat(balacne));
                        double v1 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        tvCha.setText(StringUtils.getDoubleFormat(v1));
                        cash.setEnabled(true);
                        alipay.setEnabled(true);
                        wechat.setEnabled(true);
                        bankcard.setEnabled(true);
                        check.setEnabled(true);
                        less.setEnabled(true);
                        other.setEnabled(true);
                        owe.setEnabled(true);
                        cbb = false;
                        cbBalance.setChecked(false);
                    }
                }
            });



            cash.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A leading dot is rejected by clearing the field. That setText fires this
                    // watcher again with an empty string, which zeroes dcash and recomputes the
                    // difference.
                    if (s.toString().startsWith(".")) {
                        cash.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            // Each payment watcher stores its parsed value in its own d field and
                            // recomputes the difference from all fields, adding the balance only
                            // while cbb is set. For example, 300 due with 120 cash and 80 WeChat
                            // gives "100.00".
                            dcash = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dcash = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });

            alipay.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the cash watcher, applied to dalipay.
                    if (s.toString().startsWith(".")) {
                        alipay.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dalipay = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dalipay = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });

            wechat.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the cash watcher, applied to dwechat.
                    if (s.toString().startsWith(".")) {
                        wechat.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dwechat = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dwechat = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });

            bankcard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the cash watcher, applied to dbankcard.
                    if (s.toString().startsWith(".")) {
                        bankcard.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dbankcard = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dbankcard = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });
            check.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the cash watcher, applied to dcheck.
                    if (s.toString().startsWith(".")) {
                        check.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dcheck = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dcheck = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });
            other.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rules as the cash watcher, applied to dother.
                    if (s.toString().startsWith(".")) {
                        other.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dother = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dother = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });
            less.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Relief is counted as a payment, so entering 50 relief on 300 due leaves a
                    // difference of "250.00".
                    if (s.toString().startsWith(".")) {
                        less.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            dRelief = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dRelief = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                        }
                    }
                }
            });
            owe.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Besides updating dowe, a non-empty charge amount shows the holder rows and
                    // prefills them with the customer's name and phone. Clearing the amount
                    // empties and hides them again, so the holder phone check at confirm applies
                    // only while a charge exists.
                    if (s.toString().startsWith(".")) {
                        owe.setText("");
                    } else {
                        if (s.toString().length() > 0) {
                            mLL2.setVisibility(View.VISIBLE);
                            mLL3.setVisibility(View.VISIBLE);
                            chargeUnit.setText(mEditName.getText().toString());
                            chargeUnitPhone.setText(mEditPhoneNumber.getText().toString());
                            dowe = Double.parseDouble(s.toString());
                            double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v));
                        } else {
                            dowe = 0;
                            double v2 = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0d));
                            tvCha.setText(StringUtils.getDoubleFormat(v2));
                            chargeUnit.setText("");
                            chargeUnitPhone.setText("");
                            mLL2.setVisibility(View.GONE);
                            mLL3.setVisibility(View.GONE);
                        }
                    }
                }
            });

            dialogView.show();
        } else {
            ToastUtils.show("数据出错了");
            finish();
        }
    }

    /**
     * Raw dialog strings captured on confirm. makeBillPay reads them and substitutes "0" or "" for
     * blanks.
     */
    private String mRelief;
    private String mcash;
    private String mwechat;
    private String malipay;
    private String mbankcard;
    private String mcheck;
    private String mother;
    private String mowe;
    private String moweUnit;
    private String mowePhone;

    /**
     * Normalises the captured amounts into mCheckBillModel, rebuilds carList from mCarList, fills
     * mFreeAdd and posts the sale. When isAdd is set (the price or a count was edited), the whole
     * mFreeAdd is sent as JSON to the add URL so the edited price and projects travel with it.
     * Otherwise the amounts go as form parameters to the plain URL. Either success continues to
     * putCar.
     */
    private void makeBillPay() {
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);
        mCheckBillModel.setChargePay(TextUtils.isEmpty(mowe) ? "0" : mowe);
        mCheckBillModel.setHolder(TextUtils.isEmpty(moweUnit) ? "" : moweUnit);
        mCheckBillModel.setHolderPhone(TextUtils.isEmpty(mowePhone) ? "" : mowePhone);
        mCheckBillModel.setReceivable(parseDouble + "");
        mCheckBillModel.setRelief(!TextUtils.isEmpty(mRelief) ? mRelief : "0");
        // The card id comes from blanceId here, while the confirm handler set it from
        // userCardModel; this line overwrites that value.
        mCheckBillModel.setVipCardId(cbb ? blanceId : "");

        if (mFreeAdd == null) {
            mFreeAdd = new FreeAdd();
        }
        // carList is rebuilt from mCarList so that the first plate can be sent as PlateNumber and
        // the print flow later has the full list.
        carList.clear();
        for (CarNumberModel carNumberModel : mCarList) {
            carList.add(carNumberModel.getCarNumber());
        }

        if (isAdd) {
            mFreeAdd.setWechatPay(Double.parseDouble(mCheckBillModel.getWechatPay()));
            mFreeAdd.setAliPay(Double.parseDouble(mCheckBillModel.getAliPay()));
            mFreeAdd.setBankPay(Double.parseDouble(mCheckBillModel.getBankPay()));
            mFreeAdd.setCashPay(Double.parseDouble(mCheckBillModel.getCashPay()));
            mFreeAdd.setChequePay(Double.parseDouble(mCheckBillModel.getChequePay()));
            mFreeAdd.setOtherPay(Double.parseDouble(mCheckBillModel.getOtherPay()));
            mFreeAdd.setChargePay(Double.parseDouble(mCheckBillModel.getChargePay()));
            mFreeAdd.setRelief(Double.parseDouble(mCheckBillModel.getRelief()));
            mFreeAdd.setHolder(mCheckBillModel.getHolder());
            mFreeAdd.setHolderPhone(mCheckBillModel.getHolderPhone());
            // getBalacne holds either "0" or a value formatted by the confirm handler, so it
            // parses as a number here.
            mFreeAdd.setBlancePay(Double.parseDouble(mCheckBillModel.getBalacne()));
            mFreeAdd.setProjects(projects);
            mFreeAdd.setVipCardId(cbb ? blanceId : "");
            mFreeAdd.setOwner(mEditPhoneNumber.getText().toString());
            mFreeAdd.setName(mEditName.getText().toString());
            mFreeAdd.setPhone(mEditPhoneNumber.getText().toString());
            // The validity day is the package's validity in months, sent as a
            // string. The unedited path below sends "12" instead.
            mFreeAdd.setValidityDay(mMemberPackageModel.getValidityDay() + "");
            mFreeAdd.setRemark(mRemark.getText().toString());
            // In this branch an empty plate grid sends an empty plate; the other branch falls back
            // to the typed plate instead.
            mFreeAdd.setPlateNumber(carList.size() > 0 ? carList.get(0) : "");
            mFreeAdd.setDiscountDescription(mMemberPackageModel.getDescription());
            mFreeAdd.setDiscount(!TextUtils.isEmpty(mMemberPackageModel.getDiscount()) ? Double.parseDouble(mMemberPackageModel.getDiscount()) : 0d);
            mFreeAdd.setCardName(mMemberPackageModel.getCardName());

            OkGo.<ToResponse<Boolean>>post(CarApi.getFrequencyAddUrl(mMemberPackageModel.getId())).tag(this)
                    .isSpliceUrl(true)
                    .upJson(GsonUtils.toJson(mFreeAdd))
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            // The sale is recorded before the cars are registered; a failed sale
                            // shows the server message and skips putCar.
                            if (response.body().isSuccess()) {
                                putCar();
                            } else {
                                ToastUtils.show(response.body().errorMessage, 1);
                            }
                        }
                    });
        } else {
            // mFreeAdd is still filled on this path even though the request sends form parameters,
            // because the print button later reads it.
            mFreeAdd.setWechatPay(Double.parseDouble(mCheckBillModel.getWechatPay()));
            mFreeAdd.setAliPay(Double.parseDouble(mCheckBillModel.getAliPay()));
            mFreeAdd.setBankPay(Double.parseDouble(mCheckBillModel.getBankPay()));
            mFreeAdd.setCashPay(Double.parseDouble(mCheckBillModel.getCashPay()));
            mFreeAdd.setChequePay(Double.parseDouble(mCheckBillModel.getChequePay()));
            mFreeAdd.setOtherPay(Double.parseDouble(mCheckBillModel.getOtherPay()));
            mFreeAdd.setChargePay(Double.parseDouble(mCheckBillModel.getChargePay()));
            mFreeAdd.setRelief(Double.parseDouble(mCheckBillModel.getRelief()));
            mFreeAdd.setHolder(mCheckBillModel.getHolder());
            mFreeAdd.setHolderPhone(mCheckBillModel.getHolderPhone());
            mFreeAdd.setProjects(projects);
            mFreeAdd.setOwner(mEditPhoneNumber.getText().toString());
            mFreeAdd.setName(mEditName.getText().toString());
            mFreeAdd.setPhone(mEditPhoneNumber.getText().toString());
            mFreeAdd.setValidityDay("12");
            mFreeAdd.setRemark(mRemark.getText().toString());
            mFreeAdd.setPlateNumber(carList.size() > 0 ? carList.get(0) : mEditCarPlate.getText().toString());
            mFreeAdd.setDiscountDescription(mMemberPackageModel.getDescription());
            mFreeAdd.setDiscount(TextUtils.isEmpty(mMemberPackageModel.getDiscount()) ? 0d : Double.parseDouble(mMemberPackageModel.getDiscount()));
            mFreeAdd.setCardName(mMemberPackageModel.getCardName());
            mFreeAdd.setBlancePay(cbb ? Double.parseDouble(mCheckBillModel.getBalacne()) : 0d);
            mFreeAdd.setVipCardId(cbb ? blanceId : "");

            // Parameter names are sent as written here, with mixed case such as "blancePay" beside
            // "CashPay", so renaming any of them changes what the server receives.
            OkGo.<ToResponse<Boolean>>post(CarApi.getFrequencyUrl(mMemberPackageModel.getId())).tag(this)
                    .isSpliceUrl(true)
                    .params("Owner", mEditPhoneNumber.getText().toString())
                    .params("PlateNumber", carList.size() > 0 ? carList.get(0) : mEditCarPlate.getText().toString())
                    .params("WechatPay", mCheckBillModel.getWechatPay())
                    .params("AliPay", mCheckBillModel.getAliPay())
                    .params("BankPay", mCheckBillModel.getBankPay())
                    .params("CashPay", mCheckBillModel.getCashPay())
                    .params("ChequePay", mCheckBillModel.getChequePay())
                    .params("OtherPay", mCheckBillModel.getOtherPay())
                    .params("CardNumber", cbb ? blanceId : "")
                    .params("ChargePay", mCheckBillModel.getChargePay())
                    .params("Relief", mCheckBillModel.getRelief())
                    .params("blancePay", mCheckBillModel.getBalacne())
                    .params("Holder", TextUtils.isEmpty(mCheckBillModel.getHolder()) ? "" : mCheckBillModel.getHolder())
                    .params("HolderPhone", !TextUtils.isEmpty(mCheckBillModel.getHolderPhone()) ?
                            mCheckBillModel.getHolderPhone() : "")
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (response.body().isSuccess()) {
                                putCar();
                            } else {
                                ToastUtils.show(response.body().errorMessage, 1);
                            }
                        }
                    });
        }
    }

    /**
     * Handles RequestWay results by type. An uploaded image name and a car id are stored. A
     * finished car batch ends the flow: submit is hidden, print is shown, a scanner-result event
     * is posted, and a success dialog names the card.
     */
    @Override
    public void success(int type, String object) {
        if (type == RequestWay.UPDATE_IMAGE) {
            carImageName = object;
        } else if (type == RequestWay.CAR_ID) {
            carId = object;
        } else if (type == RequestWay.CAR_ADD_PACKAGE_BATCH) {
            mPrint.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.GONE);
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.SCANNER_RESULT));
            showConfirmDialog("卡券办理成功" + mMemberPackageModel.getCardName());
        }
    }

    /**
     * 添加车辆信息
     */
    private void putCar() {

        // Stamps the current name and phone onto every plate model before the batch request, so
        // all cars are registered to the customer entered on screen.
        for (int i = 0; i < mCarList.size(); i++) {
            CarNumberModel carNumberModel = mCarList.get(i);
            carNumberModel.setOwner(mEditName.getText().toString());
            carNumberModel.setOwnerPhone(mEditPhoneNumber.getText().toString());
        }
        RequestWay.getCarBatch(this, mCarList, this);
    }

    /**
     * Only car batch failures are reported. The server message is appended only when
     * CarExtra.isContainChinese accepts it; otherwise a generic failure text is shown.
     */
    @Override
    public void fail(int type, String object, String message) {
        if (type == RequestWay.CAR_ADD_PACKAGE_BATCH) {
            if (CarExtra.isContainChinese(message)) {
                showConfirmDialog("卡券办理失败" + message);
            } else {
                showConfirmDialog("卡券办理失败");
            }
        }

    }

    /**
     * 扫描获取车辆信息
     */
    private void getCarInfo(String carNumber) {
        ((GetRequest) OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl()).tag(this)
                .params("plateNumber", carNumber))
                .execute(new HideCallback<ToResponse<CarModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            mCarModel = response.body().data;
                            carId = mCarModel.getId();
                            if (!TextUtils.isEmpty(mCarModel.getOwner())) {
                                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                                    mEditName.setText(mCarModel.getOwner());
                                }
                            }

                            if (!TextUtils.isEmpty(mCarModel.getOwnerPhone())) {
                                if (TextUtils.isEmpty(mEditPhoneNumber.getText().toString())) {
                                    mEditPhoneNumber.setText(mCarModel.getOwnerPhone());
                                }
                            }
                            if (!TextUtils.isEmpty(mCarModel.getCarPicture())) {
                                GlideLoader.getInstance()
                                        .playImageNoCache(getWeakReference()
                                                .hashCode(), mCarModel.getCarPicture(), mAvatar);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the fields from mCarModel, which getCarInfo sets, so it needs a successful getCarInfo
     * first; the response body is only checked for success. It also stores the avatar name and
     * URL, so a later avatar tap shows the image instead of taking a photo.
     */
    private void getCarIdInfo() {
        ((GetRequest) OkGo.<ToResponse<CarModel>>get(CarApi.getCarUrl(carId)).tag(this))
                .execute(new HideCallback<ToResponse<CarModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            mEditCarPlate.setText(mCarModel.getPlateNumber());
                            mEditName.setText(mCarModel.getOwner());
                            mEditPhoneNumber.setText(mCarModel.getOwnerPhone());
                            carImageName = mCarModel.getCarAvatar();
                            carAvatarUrl = mCarModel.getCarAvatarUrl();
                            GlideLoader.getInstance()
                                    .playImageNoCache(getWeakReference()
                                            .hashCode(), mCarModel.getCarAvatarUrl(), mAvatar);
                        }
                    }
                });
    }

    /**
     * Searches by plate or phone. Each result overwrites the same three fields, so the last entry
     * wins, and an empty list leaves them untouched. Transport errors show a server error dialog.
     */
    private void getCarInfoSearch(String searchWord) {
        ((GetRequest) OkGo.<ToResponse<List<CarModel>>>get(CarApi.getCarOrPhoneScanUrl()).tag(this)
                .params("key", searchWord))
                .execute(new HideCallback<ToResponse<List<CarModel>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<CarModel>>> response) {
                        if (response.body().success) {
                            searchCarList = response.body().data;
                            for (int i = 0; i < searchCarList.size(); i++) {
                                CarModel model = searchCarList.get(i);
                                mEditCarPlate.setText(model.getPlateNumber());
                                mEditName.setText(model.getOwner());
                                mEditPhoneNumber.setText(model.getOwnerPhone());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<List<CarModel>>> response) {
                        showConfirmDialog("服务器异常");
                    }
                });
    }

    /**
     * 修改项目金额或者次数
     */
    public void changePrice(int type) {
        // Type 0 edits the price shown in mMoney; any other type sets the quantity and count of
        // the first project. The dialog is sized to three quarters of the screen width and a
        // quarter of its height.
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_type)).setText(type == 0 ? "价格" : "次数");
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint("");
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // The keyboard is requested in a posted runnable so it runs after the focus request has
        // taken effect on the shown dialog. Dismissal by any route hides it again.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);

            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentPrice.getText().toString().trim();
                // Blank input is ignored and the dialog stays open. The price text is not
                // validated here; showPayType and the print button parse it later.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Setting isAdd sends the next sale through the JSON add request, which carries
                // the edited price and projects.
                isAdd = true;
                if (type == 0) {
                    mMoney.setText(content + "元");
                } else {
                    if (projects != null && projects.size() > 0) {
                        projects.get(0).setQuantity(Integer.parseInt(content));
                        projects.get(0).setCount(Integer.parseInt(content));
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改项目次数
     */
    @Override
    public void changeCount(int position) {
        // Called by PackageDetailAdapter with a row position. It sets both quantity and count of
        // that project to the entered number and marks the sale as edited through isAdd.
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_type)).setText("次数");
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint("");
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);

            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                isAdd = true;
                // position comes from the adapter showing projects, so it indexes the same list.
                projects.get(position).setQuantity(Integer.parseInt(content));
                projects.get(position).setCount(Integer.parseInt(content));
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes a plate string from carList. makeBillPay rebuilds carList from mCarList, so this
     * removal lasts only until the next sale attempt.
     */
    @Override
    public void delete(int pos) {
        carList.remove(pos);
        adapterCar.notifyDataSetChanged();
    }

    /**
     * The system back key also posts the plate list, matching the back bar, so the previous screen
     * sees changes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new CarListEvent(1, mCarList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAddPlate() {
        
    }

    /**
     * Each plate posted on EventBus is wrapped in a new CarNumberModel and appended without a
     * duplicate check, then the grid is refreshed.
     */
    @Subscribe
    public void onPlateEvent(PlateEvent plateEvent) {
        String plate = plateEvent.getPlate();
        CarNumberModel bean = new CarNumberModel();
        bean.setCarNumber(plate);
        mCarList.add(bean);
        mCarNumberAdapter.notifyDataSetChanged();
    }

    /**
     * Removes a plate from the grid only after the user confirms in a prompt; cancel just closes
     * it.
     */
    @Override
    public void onDeletePlate(final int position) {
        CustomDialog dialogEdit = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 7,
                R.layout.dialog_prompt_cofirm,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialogEdit.show();
        dialogEdit.setCanceledOnTouchOutside(false);

        ((TextView) dialogEdit.findViewById(R.id.tv_dialog_content)).setText("确定删除吗？");
        TextView tvCancel = (TextView) dialogEdit.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        dialogEdit.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarList.remove(position);
                mCarNumberAdapter.notifyDataSetChanged();

                dialogEdit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEdit.dismiss();
            }
        });
    }

    /**
     * 根据车牌获取车辆信息
     */
    private void getCarInfoDetail() {
        RequestWay.getCarInfo(this, carNumber, this);
    }

}
