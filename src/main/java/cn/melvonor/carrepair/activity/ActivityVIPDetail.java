/*
 * Shows a membership card package passed in through the intent, lets the user edit the plates to
 * attach to it, takes payment in a bottom dialog and registers the membership with a POST, then
 * updates the cars and shows the print button. initData reads the extras and wires the views. The
 * submit button opens showPayType, whose confirm button stores the entered amounts in
 * mCheckBillModel and calls makeBillPay. makeBillPay copies those amounts into mFreeAdd, which is
 * also the print payload, and posts them; on success putCar sends the plate list in one batch.
 * Replies to RequestWay calls come back through success and fail, keyed by a method code, and
 * chain image upload, car lookup, car update and car add, while EventBus brings new plates in
 * through onPlateEvent and sends the plate list out as a CarListEvent on leaving.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.VIPPlateGridViewAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.CarListEvent;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.model.FreeAdd;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity passes itself as the listener to every RequestWay call, so each reply lands in
 * success or fail below. It also serves as the adapter's add/delete callback for the plate grid.
 */
public class ActivityVIPDetail extends BaseActivity implements VIPPlateGridViewAdapter.OnAddItemClick {

    private static final int REQUEST_CODE_LICENSE_PLATE =122 ;
    @BindView(R.id.mType)
    TextView mType;
    @BindView(R.id.mDate)
    TextView mDate;
    @BindView(R.id.mDes)
    TextView mDes;
    @BindView(R.id.mRLView)
    LinearLayout mRLView;
    @BindView(R.id.tv_add_car_number)
    TextView mEditCarPlate;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.mScanner)
    ImageView mScanner;
    @BindView(R.id.mEditName)
    TextView mEditName;
    @BindView(R.id.mEditPhoneNumber)
    TextView mEditPhoneNumber;
    @BindView(R.id.mSubmit)
    TextView mSubmit;
    @BindView(R.id.mPrint)
    TextView mPrint;
    @BindView(R.id.mVipTip)
    TextView mVipTip;
    @BindView(R.id.mCarListView)
    CustomGridView mCarListView;

    /**
     * The plate list is shared by reference with mCarNumberAdapter, so onPlateEvent and
     * onDeletePlate change it in place and then only notify the adapter. putCar, the print button,
     * the success loop and the CarListEvent posts all read this same list.
     */
    private List<CarNumberModel> mCarList;
    private VIPPlateGridViewAdapter mCarNumberAdapter;
    /**
     * After a successful registration, plates equal to the first entry of this list are skipped
     * when success requests car details.
     */
    private List<String> mChooseList;
    /**
     * name and phone keep the intent values. putCar, bindPlate, the CAR_INFO_DETAIL update and the
     * car-add call in fail use these fields, not whatever the user later types into mEditName or
     * mEditPhoneNumber.
     */
    private String name;
    private String phone;
    private MemberPackageModel mMemberPackageModel;
    //支付
    private String mowePhone;
    private String moweUnit;
    private String mowe;
    private String mother;
    private String mbankcard;
    private String mcheck;
    private String malipay;
    private String mwechat;
    private String mcash;
    private String mRelief;
    /**
     * Running amounts parsed by the dialog's text listeners, one per payment field plus relief.
     * They outlive a single dialog and are zeroed only by the back key, ll_back, or the balance
     * checkbox's clear step.
     */
    private double dcash, dalipay, dbankcard, dcheck, dother, dwechat, dowe, dRelief;
    /**
     * Keeps the dialog's entered values as strings between openings, so showPayType can refill the
     * fields. A stored "0" is shown as an empty field.
     */
    private ServiceCheckBillModel mCheckBillModel;
    /**
     * balacne holds the member balance from getUserCardInfo and stays 0 until that call succeeds.
     * blanceId is the matching card id and is sent only when the balance is used.
     */
    private double balacne;
    /**
     * cbb is true while the balance checkbox is ticked in the current dialog. showPayType resets
     * it to false on every opening, and every difference formula adds balacne only when it is set.
     */
    private boolean cbb;
    private CarKeyboardUtil keyboardUtil;
    private UserCardModel userCardModel;
    private String blanceId;
    /**
     * Sum of all paid amounts, rebuilt on each confirm after showPayType has reset it to 0.0.
     */
    private Double countPay =0.0;
    /**
     * One instance is reused for both the registration data and the print job. The print button
     * sets plates and price, and makeBillPay sets the payment parts.
     */
    private FreeAdd mFreeAdd;
    private CarModel mCarModel;
    /**
     * Tracks whether the package description under mVipTip is expanded; it starts collapsed.
     */
    private boolean isOpen;
    /**
     * Set once an image upload succeeds. CAR_ID replies only lead to a car detail request while
     * this is true.
     */
    private boolean picChange;
    /**
     * The upload reply text, passed as the image argument when CAR_INFO_DETAIL triggers
     * setUpdateCarInfo.
     */
    private String carImageName;
    private String carId;
    private String carAvatarUrl;
    /**
     * This plate field is shared between getCarInfoDetail and fail. fail reads whatever value it
     * holds when a failure arrives.
     */
    private String carNumber;

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_vip_package;
    }

    @Override
    protected void initData() {
        // The guard avoids registering twice if initData runs again on the same instance.
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle(getString(R.string.vip_detail));
        mFreeAdd=new FreeAdd();
        Intent intent = getIntent();
        // Both lists are cast unchecked from serializable extras. The adapter is built on the same
        // mCarList object.
        mCarList = (List<CarNumberModel>) intent.getSerializableExtra("plate");
        mChooseList = (List<String>) intent.getSerializableExtra("chooseList");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        mCarNumberAdapter = new VIPPlateGridViewAdapter(this, mCarList);
        mCarListView.setAdapter(mCarNumberAdapter);
        mCarNumberAdapter.setOnAddItemClick(this);
        mEditName.setText(name);
        mEditPhoneNumber.setText(phone);
        mCheckBillModel = new ServiceCheckBillModel();

        // Every later step depends on this package: price, name, id and description. A missing
        // package ends the screen in the else branch.
        mMemberPackageModel= (MemberPackageModel) getIntent().getSerializableExtra("memberPackageModel");

        if (mMemberPackageModel!=null){
            // The fullwidth yen sign is replaced by the regular one, and a leading space is added
            // before the description.
            mDes.setText(" "+mMemberPackageModel.getDescription().replace("￥","¥"));
            mType.setText(mMemberPackageModel.getCardName());
            mDate.setText("有效期"+mMemberPackageModel.getValidityDay()+"个月");
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit checks only that the phone text is non-empty and at least 11
                    // characters. For example, "1380013" (7 characters) is rejected with a prompt,
                    // while any 11-or-more character text passes on to the pay dialog.
                    String s = mEditPhoneNumber.getText().toString();
                    if (TextUtils.isEmpty(s)){
                        ToastUtils.show("请输入手机号");
                        return;
                    }
                    if (s.length()<11){
                        ToastUtils.show("请输入11位的手机号");
                        return;
                    }
                    showPayType();

                }
            });

        }else {
            // finish does not return from initData, so the mVipTip, mAvatar and mPrint listeners
            // below are still attached.
            ToastUtils.show("数据异常");
            finish();
        }

        mVipTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Each tap flips isOpen. When open, mDes is visible with the down arrow and
              // top-rounded background; when closed, mDes is gone with the next arrow and the
              // rounded detail background.
              isOpen= !isOpen;
              if (isOpen){
                  mVipTip.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_down_arrow),null);
                  mDes.setVisibility(View.VISIBLE);
                  mVipTip.setBackground(getResources().getDrawable(R.drawable.vip_bg_top_radius));
              }else {
                  mVipTip.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.next_icon),null);
                  mDes.setVisibility(View.GONE);
                  mVipTip.setBackground(getResources().getDrawable(R.drawable.dialog_bg_bill_detail_round));
              }
            }
        });


        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no car image URL, a tap starts the photo picker only after the permission
                // check passes; otherwise the existing image is shown through showAvatar.
                if (TextUtils.isEmpty(carAvatarUrl)) {
                    if (getPermissions(CarApplication.PERMISSION)){
                        takePhoto(mAvatar);
                    }
                } else {
                    showAvatar(true, carAvatarUrl, mAvatar);
                }
            }
        });
        mPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print data uses the chosen plates and parseDouble. parseDouble
                // stays 0 until the pay dialog has opened, and back or ll_back in that dialog
                // reset it to 0.
                List<String> list=new ArrayList<>();
                for (CarNumberModel carNumberModel : mCarList) {
                    list.add(carNumberModel.getCarNumber());
                }
                mFreeAdd.setPlates(list);
                mFreeAdd.setPrice(parseDouble);
                // Printing runs only inside getBaseInfo's success path, after the store settings
                // are attached to mFreeAdd.
                getBaseInfo();


            }
        });
    }

    @Override
    protected void takePhoto(ImageView mTakePhoto) {
        // Only the single-picture callback acts. It shows the compressed file in the given view
        // and uploads it, and the reply comes back to success as UPDATE_IMAGE.
        PhotoUtils.postPhoto(mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {

            }

            @Override
            public void onSelectSuccess(LocalMedia picture) {
                File file = new File(picture.getCompressPath());
                mTakePhoto.setImageURI(Uri.parse(file.getAbsolutePath()));
                RequestWay.setUpdateImage(mContext, file, ActivityVIPDetail.this);
            }
        });

    }
    /**
     * Fetches the store settings, stores them in mFreeAdd and then hands mFreeAdd to PrintManager.
     * If the response is unsuccessful, a failure dialog is shown and nothing is printed.
     */
    private void getBaseInfo() {//门店信息,获取后打印
        OkGo.<ToResponse<FreeAdd.FactoryModel>>get(CarApi.getFactorySetUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<FreeAdd.FactoryModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<FreeAdd.FactoryModel>> response) {
                        if (response.body().success) {
                            FreeAdd.FactoryModel data = response.body().data;
                            mFreeAdd.setFactoryModel(data);
                            PrintManager.getInstance().getPrintContentCard(ActivityVIPDetail.this,mFreeAdd);
                        } else {
                            showConfirmDialog("获取打印数据失败");
                        }
                    }

                });
    }

    /**
     * Looks up a car by plate number. On success it fills owner name and phone, remembers the car
     * id and loads the car picture into mAvatar without cache. Unsuccessful responses change
     * nothing.
     */
    private void getCarInfo(String s) {
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl())
                .tag(this)
                .params("plateNumber", s)
                .execute(new HideCallback<ToResponse<CarModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            mCarModel = response.body().data;
                            // carId and mCarModel keep the last successful lookup.
                            carId = mCarModel.getId();
                            mEditName.setText(mCarModel.getOwner());
                            mEditPhoneNumber.setText(mCarModel.getOwnerPhone());
                            GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), mCarModel.getCarPicture(), mAvatar);
                        }

                    }
                });
    }
    //余额查询
    private void getUserCardInfo() {
        // Queries the balance by the phone text currently in mEditPhoneNumber.
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile",mEditPhoneNumber.getText().toString())
                .tag(this)
                .execute(new DialogCallback<ToResponse<UserCardModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        if (response.body().success) {
                            userCardModel = response.body().data;
                            balacne = userCardModel.getBalacne();
                            blanceId =userCardModel.getId();

                        }
                        // showPayType runs whether the lookup succeeded or not. On failure,
                        // balacne and blanceId keep their earlier values.
                        showPayType();
                    }
                });

    }

    private double parseDouble;
    /**
     * Builds and shows the payment dialog for the package price. Every amount field's listener
     * recomputes the difference shown in tv_cha_moneys as price minus all entered amounts, minus
     * the balance when cbb is set. Confirm is accepted only when that difference is zero.
     */
    private void showPayType() {
        if (mMemberPackageModel!=null){
            // parseDouble is set from the package price on every opening, so a price zeroed by
            // back or ll_back is restored here.
            parseDouble = mMemberPackageModel.getCardPrice();


                // Each opening starts with no accumulated payment and the balance unticked, even
                // if the previous dialog had it ticked.
                countPay=0.0;
                cbb = false;

            final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this), R.layout.dialog_pay_type, R.style.dialog_bottom_in,
                    Gravity.BOTTOM);
            // Outside taps do not close the dialog, so the reset paths below are the ways out
            // besides confirm.
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back clears the price, the running amounts and the stored model values, so
                    // the next opening starts with empty fields and a fresh difference.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        parseDouble = 0.0;
                        dcash = 0.0;
                        dwechat = 0.0;
                        dalipay = 0.0;
                        dbankcard = 0.0;
                        dcheck = 0.0;
                        dother = 0.0;
                        dowe = 0.0;
                        dRelief = 0.0;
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
                    }

                    // Returning false lets the dialog still handle the back key itself after this
                    // reset.
                    return false;
                }
            });
            //返回
            LinearLayout ll_back = dialog.findViewById(R.id.ll_back);
            // Same reset as the back key, followed by an explicit dismiss.
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parseDouble = 0.0;
                    dcash = 0.0;
                    dwechat = 0.0;
                    dalipay = 0.0;
                    dbankcard = 0.0;
                    dcheck = 0.0;
                    dother = 0.0;
                    dowe = 0.0;
                    dRelief = 0.0;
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
                    dialog.dismiss();
                }
            });

            //余额
            CheckBox cbBalance = dialog.findViewById(R.id.cb_balance);
            LinearLayout ll_mym = dialog.findViewById(R.id.ll_mym);
            LinearLayout ll_owe2 = dialog.findViewById(R.id.ll_owe2);
            LinearLayout ll_owe3 = dialog.findViewById(R.id.ll_owe3);
            // The balance row is shown only for a positive balance, so it stays hidden while
            // balacne is still 0.
            ll_mym.setVisibility(balacne > 0 ? View.VISIBLE : View.GONE);
            TextView edit_mym = dialog.findViewById(R.id.edit_mym);
            edit_mym.setText(StringUtils.getDoubleFormat(balacne));
            TextView tv_pay_moneys = dialog.findViewById(R.id.tv_pay_moneys);
            tv_pay_moneys.setText(String.valueOf(parseDouble));
            final XEditText edit_cash = dialog.findViewById(R.id.edit_cash);
            // Each field is refilled from mCheckBillModel before its listener is attached below,
            // so these setText calls do not change the running d-values.
            edit_cash.setText(mCheckBillModel.getCashPay().equals("0") ? "" : mCheckBillModel.getCashPay());
            final XEditText edit_wechat = dialog.findViewById(R.id.edit_wechat);
            edit_wechat.setText(mCheckBillModel.getWechatPay().equals("0") ? "" : mCheckBillModel.getWechatPay());
            final XEditText edit_alipay = dialog.findViewById(R.id.edit_alipay);
            edit_alipay.setText(mCheckBillModel.getAliPay().equals("0") ? "" : mCheckBillModel.getAliPay());
            final XEditText edit_bankcard = dialog.findViewById(R.id.edit_bankcard);
            edit_bankcard.setText(mCheckBillModel.getBankPay().equals("0") ? "" : mCheckBillModel.getBankPay());
            final XEditText edit_check = dialog.findViewById(R.id.edit_check);
            edit_check.setText(mCheckBillModel.getChequePay().equals("0") ? "" : mCheckBillModel.getChequePay());
            final XEditText edit_less = dialog.findViewById(R.id.edit_less);
            edit_less.setText(mCheckBillModel.getRelief().equals("0") ? "" : mCheckBillModel.getRelief());
            final XEditText edit_other = dialog.findViewById(R.id.edit_other);
            edit_other.setText(mCheckBillModel.getOtherPay().equals("0") ? "" : mCheckBillModel.getOtherPay());
            final XEditText edit_owe = dialog.findViewById(R.id.edit_owe);
            edit_owe.setText(mCheckBillModel.getChargePay().equals("0") ? "" : mCheckBillModel.getChargePay());
            final XEditText edit_oweUnit = dialog.findViewById(R.id.edit_oweUnit);
            edit_oweUnit.setText(mCheckBillModel.getHolder());
            final XEditText edit_oweUnit_phone = dialog.findViewById(R.id.edit_oweUnit_phone);
            edit_oweUnit_phone.setText(mCheckBillModel.getHolderPhone());

            TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
            final TextView tv_cha_moneys = dialog.findViewById(R.id.tv_cha_moneys);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any nonzero difference blocks confirm, whether money is still due or too
                    // much was entered. For example, price 500 with cash 600 shows -100.00 and is
                    // refused.
                    if (Double.parseDouble(tv_cha_moneys.getText().toString()) > 0 || Double.parseDouble(tv_cha_moneys.getText().toString()) < 0) {//需要收款

                        ToastUtils.getInstance().showPromptConfirm(mContext, "存在差额:" + "¥" + tv_cha_moneys.getText().toString());
                        return;
                    }
                    // The raw texts are copied before the holder phone check, so a refused confirm
                    // still leaves them in mCheckBillModel and they reappear when the dialog is
                    // opened again.
                    mcash = edit_cash.getText().toString();
                    mwechat = edit_wechat.getText().toString();
                    malipay = edit_alipay.getText().toString();
                    mbankcard = edit_bankcard.getText().toString();
                    mcheck = edit_check.getText().toString();
                    mother = edit_other.getText().toString();
                    mowe = edit_owe.getText().toString();
                    moweUnit = edit_oweUnit.getText().toString();
                    mowePhone = edit_oweUnit_phone.getText().toString();
                    mRelief = edit_less.getText().toString();
                    //Receivable 需收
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
                    // With the balance ticked, the whole formatted balance and the card id go into
                    // the model. Otherwise the balance part is "0".
                    if (cbb) {
                        mCheckBillModel.setBalacne(StringUtils.getDoubleFormat(balacne));
                        mCheckBillModel.setVipCardId(userCardModel.getId());
                    } else {
                        mCheckBillModel.setBalacne("0");
                    }

                    // An owed amount requires a phone for the holder. The phone field is prefilled
                    // from mEditPhoneNumber when an owed amount is typed, so this only triggers if
                    // it was cleared.
                    if (!TextUtils.isEmpty(mowe) && TextUtils.isEmpty(mowePhone)) {
                        ToastUtils.getInstance().showPromptConfirm(mContext, "请输入挂账单位电话!");
                        return;
                    }

                    // Empty fields are skipped so parseDouble never sees an empty string. Any
                    // other text that is not a number would throw here.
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
                    if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {//挂账
                        countPay += Double.parseDouble(mCheckBillModel.getChargePay());
                    }
                    // The balance counts only up to the price. For example, balance 800 with price
                    // 500 adds 500, and balance 200 with price 500 adds 200.
                    if (cbb) {
                        if (balacne > parseDouble) {
                            countPay += parseDouble;
                        } else {
                            countPay += balacne;
                        }
                    }

                    // makeBillPay reads the m-strings set above, so it must run after they are
                    // copied.
                    makeBillPay();
                    dialog.dismiss();
                }
            });

            // The first difference uses the d-values left from the last dialog, not the refilled
            // texts. Those values are zero after a back or ll_back reset.
            String doubleFormat = StringUtils.getDoubleFormat((parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief)));
            tv_cha_moneys.setText(doubleFormat);

            //余额
            cbBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticking the balance first computes t, the amount still due from the other
                    // fields, and then picks one of three outcomes.
                    if (!cbb) {//选中
                        cbb = true;
                        cbBalance.setChecked(true);
                        double t = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        // Case: the balance covers what is due and something is due. For example,
                        // price 500, nothing entered, balance 800: t is 500, the fields are
                        // cleared and locked, the difference becomes 0.00 and the remaining
                        // balance 300.00 is shown.
                        if (balacne > t) {
                            if (t > 0) {
                                edit_cash.setEnabled(false);
                                edit_alipay.setEnabled(false);
                                edit_wechat.setEnabled(false);
                                edit_bankcard.setEnabled(false);
                                edit_check.setEnabled(false);
                                edit_less.setEnabled(false);
                                edit_other.setEnabled(false);
                                edit_owe.setEnabled(false);

                                // The amounts are zeroed before the fields are cleared, so the
                                // price is paid from the balance alone while the box stays ticked.
                                dcash = 0;
                                dwechat = 0;
                                dalipay = 0;
                                dbankcard = 0;
                                dcheck = 0;
                                dother = 0;
                                dowe = 0;
                                dRelief = 0;

                                edit_cash.setText("");
                                edit_alipay.setText("");
                                edit_wechat.setText("");
                                edit_bankcard.setText("");
                                edit_check.setText("");
                                edit_other.setText("");
                                edit_less.setText("");
                                edit_owe.setText("");

                                // This is set after the fields are cleared, so 0.00 is what stays
                                // shown even if clearing triggers the fields' change listeners.
                                tv_cha_moneys.setText("0.00");
                                // With every d-value now 0, ta equals the full price, so ye is
                                // balance minus price.
                                double ta = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                                double ye = balacne - ta;//余额
                                edit_mym.setText(StringUtils.getDoubleFormat(ye));

                                Log.e("---", "cha");
                            } else {//没有差额
                                // Case: the entered amounts already cover the price (t is 0 or
                                // less). The balance cannot be used, the dialog says so and the
                                // box is unticked again.
                                showConfirmDialog("超出需付金额:" + "¥" + balacne);
                                cbb = false;
                                cbBalance.setChecked(false);
                            }
                        } else {
                            // Case: the balance is too small. It is subtracted on top of the
                            // entered amounts and the fields stay editable. For example, price
                            // 500, cash 100, balance 200 gives 200.00 still due.
                            double differences = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + balacne);
                            tv_cha_moneys.setText(StringUtils.getDoubleFormat(differences));
                        }

                    } else {//取消
                        // Unticking restores the full balance display, recomputes the difference
                        // without the balance and unlocks every field.
                        edit_mym.setText(StringUtils.getDoubleFormat(balacne));
                        double cha = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief);
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(cha));

                        edit_cash.setEnabled(true);
                        edit_alipay.setEnabled(true);
                        edit_wechat.setEnabled(true);
                        edit_bankcard.setEnabled(true);
                        edit_check.setEnabled(true);
                        edit_less.setEnabled(true);
                        edit_other.setEnabled(true);
                        edit_owe.setEnabled(true);

                        cbb = false;
                        cbBalance.setChecked(false);
                    }
                }
            });

            //现金
            edit_cash.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each amount listener follows the same pattern: parse the field, or use 0
                    // when it is empty, then recompute the difference including the balance when
                    // cbb is set. For example, price 500 with cash 200 shows 300.00.
                    if (editable.toString().length() > 0) {
                        dcash = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dcash = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            //支付宝
            edit_alipay.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same recompute as the cash field, for the edit_alipay amount.
                    if (editable.toString().length() > 0) {
                        dalipay = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));

                    } else {
                        dalipay = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            //微信
            edit_wechat.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        dwechat = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dwechat = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            //银行卡
            edit_bankcard.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {

                        dbankcard = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dbankcard = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            //支票
            edit_check.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        dcheck = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dcheck = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            //其他
            edit_other.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        dother = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dother = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }
                }
            });
            //优惠
            edit_less.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        dRelief = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        dRelief = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }
                }
            });
            //挂账
            edit_owe.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Entering an owed amount reveals the holder rows and prefills them with the
                    // name and phone from the main form. Clearing it empties and hides them again.
                    if (editable.toString().length() > 0) {//有挂账
                        edit_oweUnit.setText(mEditName.getText().toString());
                        edit_oweUnit_phone.setText(mEditPhoneNumber.getText().toString());
                        ll_owe2.setVisibility(View.VISIBLE);
                        ll_owe3.setVisibility(View.VISIBLE);

                        dowe = StringUtils.parseAmount(editable.toString());
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    } else {
                        edit_oweUnit.setText("");
                        edit_oweUnit_phone.setText("");
                        ll_owe2.setVisibility(View.GONE);
                        ll_owe3.setVisibility(View.GONE);

                        dowe = 0;
                        double totle = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe + dwechat + dRelief + (cbb ? balacne : 0));
                        tv_cha_moneys.setText(StringUtils.getDoubleFormat(totle));
                    }

                }
            });
            // The dialog is shown only after every listener is attached, so no user edit can miss
            // a recompute.
            dialog.show();
        }else {
            // Without a package the price is unknown, so the screen is closed instead of opening
            // the dialog.
            ToastUtils.show("数据出错了");
            finish();
        }

    }

    /**
     * Normalises the confirmed strings and copies them into both mCheckBillModel and mFreeAdd,
     * then posts the registration for the package id.
     */
    private void makeBillPay() {//办理会员
        // Empty texts become "0" here, so the Double.parseDouble calls below never get an empty
        // string.
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);
        mCheckBillModel.setChargePay(TextUtils.isEmpty(mowe) ? "0" : mowe);
        mCheckBillModel.setHolder(TextUtils.isEmpty(moweUnit) ? "" : moweUnit);
        mCheckBillModel.setHolderPhone(TextUtils.isEmpty(mowePhone) ? "" : mowePhone);
        mCheckBillModel.setReceivable("" + parseDouble);
        mCheckBillModel.setRelief(TextUtils.isEmpty(mRelief) ? "0" : mRelief);
        mCheckBillModel.setBalacne(cbb ? StringUtils.getDoubleFormat(balacne) : "0");
        // mFreeAdd is created in initData, so this branch guards only against it having been
        // cleared since then.
        if (mFreeAdd==null){
            mFreeAdd=new FreeAdd();
        }
        // mFreeAdd receives the same amounts as doubles, since the print job reads them from this
        // object.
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
        mFreeAdd.setBlancePay(Double.parseDouble(mCheckBillModel.getBalacne()));
        mFreeAdd.setProjects(new ArrayList<>());
        // The card id is sent only when the balance was used in this payment; otherwise an empty
        // string is stored.
        mFreeAdd.setVipCardId(cbb?blanceId:"");
        mFreeAdd.setOwner(mEditPhoneNumber.getText().toString());
        mFreeAdd.setName(mEditName.getText().toString());
        mFreeAdd.setPhone(mEditPhoneNumber.getText().toString());
        // The validity value is DateUtils.getLateYearL() divided by 1000, stored as a decimal
        // string.
        mFreeAdd.setValidityDay("" + DateUtils.getLateYearL() / 1000L);
        mFreeAdd.setRemark("");
        mFreeAdd.setPlateNumber(mEditCarPlate.getText().toString());
        mFreeAdd.setDiscountDescription(mMemberPackageModel.getDescription());
        // An empty discount is stored as 0. Any other text is parsed and throws if it is not a
        // number.
        mFreeAdd.setDiscount(TextUtils.isEmpty(mMemberPackageModel.getDiscount())?0:Double.parseDouble(mMemberPackageModel.getDiscount()));
        mFreeAdd.setCardName(mMemberPackageModel.getCardName());

        // With isSpliceUrl(true), OkGo appends these params to the URL query of the POST instead
        // of sending them in the body.
        OkGo.<ToResponse<Boolean>>post(CarApi.getVip(mMemberPackageModel.getId()))
                .tag(this)
                .isSpliceUrl(true)
                .params("Owner",mEditPhoneNumber.getText().toString())
                .params("WechatPay", mCheckBillModel.getWechatPay())
                .params("AliPay", mCheckBillModel.getAliPay())
                .params("BankPay", mCheckBillModel.getBankPay())
                .params("CashPay", mCheckBillModel.getCashPay())
                .params("ChequePay", mCheckBillModel.getChequePay())
                .params("OtherPay", mCheckBillModel.getOtherPay())
                .params("ChargePay", mCheckBillModel.getChargePay())
                .params("Relief", mCheckBillModel.getRelief())
                .params("BlancePay", mCheckBillModel.getBalacne())
                .params("Holder",TextUtils.isEmpty(mCheckBillModel.getHolder())?"":mCheckBillModel.getHolder())
                .params("HolderPhone",!TextUtils.isEmpty(mCheckBillModel.getHolderPhone())?mCheckBillModel.getHolderPhone():"")
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityVIPDetail.this) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // On success the cars are updated in a batch and the screen switches from
                        // submit to print. The batch reply later reaches success as
                        // CAR_ADD_PACKAGE_BATCH.
                        if (response.body().isSuccess()) {
                            putCar();
                            mPrint.setVisibility(View.VISIBLE);
                            mSubmit.setVisibility(View.GONE);
                            showConfirmDialog(false,"成功办理"+mMemberPackageModel.getCardName());


                        }else {
                            // Error code 500 passes the server's error message and the package id
                            // to getUpVip. Its reply comes back to success or fail as VIPUP.
                            if (response.body().errorCode==500){//已存在
                                //调用升级或者续期接口
                                RequestWay.getUpVip(ActivityVIPDetail.this,response.body().errorMessage, mMemberPackageModel.getId(),ActivityVIPDetail.this);
                            }else {
                                ToastUtils.show("错误:"+response.body().errorMessage, Toast.LENGTH_LONG);
                            }
                        }
                    }

                });
    }

    /**
     * Adds a car for the given plate using the intent name and phone.
     */
    private void bindPlate(String s) {
      RequestWay.getAddCar(this,s,name,phone,this);
    }

    @Override
    public void success(int method, String json) {
        // These method codes identify which RequestWay call answered. 998 is the image upload,
        // 10015 is the batch car update started by putCar, and 1034 is the renewal.
        switch (method) {
            // The upload reply text is kept as the image name for the later car update.
            case RequestWay.UPDATE_IMAGE://上传图片
                picChange=true;
                carImageName=json;
                break;
            case RequestWay.CAR_INFO_DETAIL:
                // A parsed car is updated with its own id, plate and owner, the intent phone and
                // the uploaded image name; the other fields are sent empty. An unparsable reply is
                // ignored.
                CarModel carModel = GsonUtils.fromJson(json, CarModel.class);
                if (carModel != null){
                    RequestWay.setUpdateCarInfo(
                            this,
                            carModel.getId(),
                            carModel.getPlateNumber(),
                            carModel.getOwner(),
                            phone,
                            carImageName,
                            "",
                            "",
                            "",
                            "",
                            "",
                            this);
                }
                break;
            case RequestWay.CAR_ID://车辆信息
                // The car id reply leads to a detail request only after an image was uploaded, so
                // the new picture can be attached to the car.
                if (picChange) {
                    getCarInfoDetail();
                }
                break;
            // The batch car update and the renewal both count as a completed membership. They
            // notify listeners with SCANNER_RESULT, confirm to the user and switch to printing.
            case RequestWay.CAR_ADD_PACKAGE_BATCH://车辆信息批量
            case RequestWay.VIPUP:
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.SCANNER_RESULT));
                showConfirmDialog("会员办理成功");
                mPrint.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.GONE);
                // Detail requests go out for every plate except ones equal to the first chosen
                // plate. For example, chosen first "A" and plates [A, B, C] give requests for B
                // and C.
                if (mChooseList.size()>0){
                    String s = mChooseList.get(0);
                    for (int i = 0; i < mCarList.size(); i++) {

                        // carNumber is set for every plate, matched or not, so after the loop it
                        // holds the last plate in mCarList.
                        carNumber=mCarList.get(i).getCarNumber();
                        if (!s.equals(carNumber)){
                            getCarInfoDetail();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends carNumber as it stands at call time. The reply arrives as CAR_INFO_DETAIL.
     */
    private void getCarInfoDetail() {
        RequestWay.getCarInfo(this,carNumber,this);
    }

    @Override
    public void fail(int method, String url, String message) {
        switch (method) {
            case RequestWay.CAR_INFO_DETAIL:
                // Only this exact server message leads to adding the car. Any other 1020 failure
                // is shown to the user.
                if ("无效的车辆".equals(message)){
                    RequestWay.getAddCar(this,carNumber,name,phone,this);
                }else {
                    showConfirmDialog("失败:" + message);
                }
                break;
            // These failures are only reported; nothing is retried.
            case RequestWay.UPDATE_IMAGE:
            case RequestWay.CAR_ID:
            case RequestWay.VIPUP:
            case RequestWay.CAR_ADD_PACKAGE_BATCH:
                showConfirmDialog("失败:" + message);
                break;

        }
    }
    /**
     * Requests a car id from the typed plate, name and phone. The reply arrives in success as
     * CAR_ID.
     */
    private void getCarId() {
        RequestWay.getCarID(this,mEditCarPlate.getText().toString(), mEditName.getText().toString(), mEditPhoneNumber.getText().toString(),this);
    }

    //车辆信息批量
    private void putCar() {
        // Every plate gets the intent name and phone before the whole list is sent in one batch
        // call.
        for (int i = 0; i < mCarList.size(); i++) {
            CarNumberModel carNumberModel = mCarList.get(i);
            carNumberModel.setOwner(name);
            carNumberModel.setOwnerPhone(phone);
        }
        RequestWay.getCarBatch(this,mCarList,this);
    }

    @OnClick({R.id.ll_back, R.id.tv_add_car_number})
    public void onClick(View v) {
        // The plate keyboard is hidden first so it does not stay on screen after leaving or
        // opening the plate dialog.
        if (keyboardUtil!=null&&keyboardUtil.isShow()){
            keyboardUtil.hideKeyboard();
        }
        switch (v.getId()) {
            case R.id.ll_back:
                // The current plate list is posted before finishing so the previous screen can
                // pick up any additions or deletions.
                EventBus.getDefault().post(new CarListEvent(1, mCarList));
                finish();
                break;
            case R.id.tv_add_car_number:
                // New plates are expected back through onPlateEvent, which appends them to
                // mCarList.
                Intent intent = new Intent(this, VIPAddPlateDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
    /**
     * Shows a centred prompt sized to three quarters of the screen width and a fifth of its
     * height. Its cancel button is relabelled for upgrade and its confirm button for renewal.
     */
    public void showTip(){
        int i = ScreenUtils.getScreenWidth(ActivityVIPDetail.this) * 3 / 4;
        int i1 = ScreenUtils.getScreenHeight(ActivityVIPDetail.this) / 5;
        final CustomDialog dialogUtil = new CustomDialog(ActivityVIPDetail.this,i,i1,
                R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialogUtil.setCanceledOnTouchOutside(false);
        dialogUtil.show();
        TextView tv_dialog_content = dialogUtil.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("该手机号已办过会员,请选择升级或续期");
        TextView mTvDialogConfirm = (TextView) dialogUtil.findViewById(R.id.tv_dialog_confirm);
        TextView mTvDialogCancel = (TextView) dialogUtil.findViewById(R.id.tv_dialog_cancel);

        // Confirm maps to upOrCon(0) and cancel to upOrCon(1), following the flag rule stated on
        // upOrCon.
        mTvDialogCancel.setText("升级");
        mTvDialogConfirm.setText("续期");
        mTvDialogConfirm.setOnClickListener(v -> {
            //续期
            upOrCon(0);
            dialogUtil.dismiss();
        });
        mTvDialogCancel.setOnClickListener(v -> {
            //升级
            upOrCon(1);
            dialogUtil.dismiss();
        });

    }

    //0 续期 1 升级
    public void upOrCon(int flag){
        // Flag 0 calls getUpVip with the package id in both id positions. Its reply arrives as
        // VIPUP.
        if (flag==0){
            RequestWay.getUpVip(this,mMemberPackageModel.getId(),mMemberPackageModel.getId(),this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after super.onBackPressed, which has already started finishing the
        // activity; the list object is still valid to send.
        EventBus.getDefault().post(new CarListEvent(1, mCarList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration guard in initData, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlateEvent(PlateEvent event) {
        // Each event appends a new plate model holding only the plate text. Duplicates are not
        // checked.
        String plate = event.getPlate();
        CarNumberModel carNumberModel = new CarNumberModel();
        carNumberModel.setCarNumber(plate);
        mCarList.add(carNumberModel);
        mCarNumberAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before removing the plate at the given position from mCarList.
     */
    @Override
    public void onDeletePlate(int position) {
        CustomDialog dialogUtil = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialogUtil.show();
        dialogUtil.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) dialogUtil.findViewById(R.id.tv_dialog_content);
        tv_content.setText("确定删除吗？");

        TextView tv_dialog_cancel = (TextView) dialogUtil.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setVisibility(View.VISIBLE);

        dialogUtil.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when the dialog opened, then refreshes the grid
                // from the same list.
                mCarList.remove(position);
                mCarNumberAdapter.notifyDataSetChanged();
                dialogUtil.dismiss();
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.dismiss();
            }
        });
    }

    /**
     * The adapter's add callback has an empty body here; new plates come in through onPlateEvent.
     */
    @Override
    public void onAddPlate() {

    }

}
