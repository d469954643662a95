/*
 * Shows one customer's vehicle record and lets staff edit its name, plate and phone. initData
 * fills the fields from the "client" intent extra, then looks the car up by plate. A successful
 * lookup stores mCarModel and carId and then starts the member-card and balance requests. The save
 * button, the car-fix-list link and the more-info title all read carId, so they only carry an id
 * after that first lookup succeeds. Tapping a package card opens a bottom dialog that groups the
 * card's uses by project and can start a service bill for an unused one. A custom plate keyboard
 * and a plate scanner both write into the plate field.
 */
package cn.melvonor.carrepair.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.PopupPackgerAdapter;
import cn.melvonor.carrepair.adapter.PopupPackgerParentAdapter;
import cn.melvonor.carrepair.adapter.ScannerPackageAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.PackgeMapModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityClientDetail extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.edit_name)
    XEditText mEditName;
    @BindView(R.id.edit_car_plate)
    XEditText mEditCarPlate;
    @BindView(R.id.edit_phone_number)
    XEditText mEditPhoneNumber;
    @BindView(R.id.edit_vin)
    TextView mEditVin;
    @BindView(R.id.date_choose)
    TextView mDateChoose;
    @BindView(R.id.tv_baoxian)
    TextView mBaoXian;
    @BindView(R.id.member_count)
    TextView mMemberCount;
    @BindView(R.id.pager_count)
    TextView mPagerCount;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.oil_plate_number)
    TextView mEngineNum;
    @BindView(R.id.car_type)
    TextView mCarType;
    @BindView(R.id.tv_baoyang)
    TextView mBaoYang;
    @BindView(R.id.service_order)
    TextView mServiceOrder;
    @BindView(R.id.tv_yueyue_date)
    TextView mYuYueDate;
    @BindView(R.id.tv_year_shen)
    TextView mNianShen;
    @BindView(R.id.tv_owner_ding)
    TextView mOwnerDing;
    @BindView(R.id.choose_from)
    TextView mChooseFrom;
    @BindView(R.id.take_photo)
    QMUIRadiusImageView mTakePhoto;
    @BindView(R.id.title_other)
    TextView mOtherTitle;
    @BindView(R.id.recycle_package)
    RecyclerView mRecyclerView;

    /**
     * Set only by getCarInfo on success. It stays null until then, so save and both navigation
     * intents send null if the lookup fails or has not returned yet.
     */
    private String carId;

    /**
     * Starts as the empty list given to the adapter. getMemberPackageInfo replaces it with the
     * server list and refills it with membership cards first, then package cards. Adapter click
     * positions index into this list, so the two must stay in the same order.
     */
    private List<MemberPackageModel> mMemberPackageModelList = new ArrayList<>();
    private ScannerPackageAdapter scannerPackageAdapter;
    /**
     * Filled by getCarInfo and passed whole to ActivityImproveInfo. It is null while the lookup is
     * pending or after it fails.
     */
    private CarModel mCarModel;
    /**
     * Custom plate keyboard bound to mEditCarPlate. It is created in initData before any click or
     * soft-keyboard callback can use it.
     */
    private CarKeyboardUtil keyboardUtil;
    @Override
    public int getActivityLayout() {
        return R.layout.activity_client_detail;
    }

    @Override
    protected void initData() {
        // Registers this activity for system soft-keyboard show/hide events, so keyBoardShow can
        // close the custom plate keyboard.
        setTitle(getString(R.string.client_deitail));
        setOnClickBack(true);

        keyboardUtil = new CarKeyboardUtil(this, mEditCarPlate);
        SoftKeyBoardListener.setListener(this, this);

        final ClientModel.ClientData client = (ClientModel.ClientData) getIntent().getSerializableExtra("client");
        // Without a "client" extra the fields stay blank and no car lookup runs. The adapter and
        // click handlers below are still set up.
        if (client != null){
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(),client.getAvatar(), mTakePhoto);
            mEditName.setText(client.getName());
            mEditCarPlate.setText(client.getCar());
            mEditPhoneNumber.setText(client.getPhone());
            mEditVin.setText(client.getVin());
            mDateChoose.setText(DateUtils.formatDate(client.getCreatedOn()));
            mEngineNum.setText(client.getEngineNumber());
            mCarType.setText(client.getBrand());

            // The avatar preview opens only when the client has a non-empty avatar URL; otherwise
            // the tap does nothing.
            mTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(client.getAvatar())){
                        showAvatar(false, client.getAvatar(),mTakePhoto);
                    }
                }
            });
            // Looks the car up by the plate as received, not by the field text, which the user may
            // edit later.
            getCarInfo(client.getCar());
        }
        scannerPackageAdapter = new ScannerPackageAdapter(this, mMemberPackageModelList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Cards scroll horizontally in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(scannerPackageAdapter);
        scannerPackageAdapter.setItemClickListener(new ScannerPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only package cards (cardType 1) react to a tap. Such cards reach this list only
                // if they have a non-null use list with at least one unused entry, which
                // showConstructionJob relies on.
                MemberPackageModel memberPackageModel = mMemberPackageModelList.get(position);
                if (memberPackageModel.getCardType() == 1) {
                    showConstructionJob(memberPackageModel);
                }
            }
        });

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityClientDetail.this, ActivityCarFixList.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });

        mMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Reuses the title bar's secondary text as a "more info" link. It forwards the current
        // field texts, not the saved ones, along with carId and mCarModel.
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setText("更多信息");
        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AppContext, ActivityImproveInfo.class);
                intent.putExtra("serviceId", "");
                intent.putExtra("carId", carId);
                intent.putExtra("carModel", mCarModel);
                intent.putExtra("ownerName", mEditName.getText().toString());
                intent.putExtra("ownerPhone", mEditPhoneNumber.getText().toString());
                intent.putExtra("plate", mEditCarPlate.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Any tap here first closes the custom keyboard if it is open. Tapping the plate field then
     * reopens it, so the tap works as a refresh of the keyboard, not a toggle.
     */
    @OnClick({R.id.edit_car_plate, R.id.iv_camera_scan})
    public void onClick(View view) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        switch (view.getId()) {
            case R.id.edit_car_plate:
                // The field is made focusable and focused so the custom keyboard has a target. The
                // system input method is then suppressed so only the custom keyboard appears.
                mEditCarPlate.setFocusable(true);
                mEditCarPlate.setFocusableInTouchMode(true);
                mEditCarPlate.requestFocus();
                mEditCarPlate.findFocus();

                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.iv_camera_scan:
                startScanForActivit(false, false);
                break;
        }
    }

    /**
     * Fetches the car by plate number. On success it fills the reminder counters, reservation,
     * amounts and carId, then starts the two follow-up requests. Both follow-ups need carId or the
     * phone field, which is why they run from here and not from initData.
     */
    private void getCarInfo(String plate){
        OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl()).tag(this)
                .params("plateNumber",plate).execute(new DialogCallback<ToResponse<CarModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                if (response.body().success){
                    mCarModel = response.body().data;
                    // Counters that are zero or negative all show as "0"; for example -5 becomes
                    // "0" and 12 stays "12".
                    mBaoXian.setText(mCarModel.getInsuranceTimeLeft() > 0 ? mCarModel.getInsuranceTimeLeft() + "": "0");
                    mBaoYang.setText(mCarModel.getMaintenanceTimeLeft() > 0 ? mCarModel.getMaintenanceTimeLeft() + "" : "0");
                    mNianShen.setText(mCarModel.getAnnualReviewTimeLeft()  > 0 ? mCarModel.getAnnualReviewTimeLeft() +"" : "0");
                    // Reservation arrives as a millisecond timestamp in string form. An empty
                    // value shows the fixed placeholder text instead of a date.
                    mYuYueDate.setText(TextUtils.isEmpty(mCarModel.getReservation()) ? "无" : DateUtils.formatTimeNotYear(Long.parseLong(mCarModel.getReservation())));
                    carId = mCarModel.getId();
                    mServiceOrder.setText("¥" + mCarModel.getChargeAmount());
                    mOwnerDing.setText("¥" + mCarModel.getDeposit());

                    getMemberPackageInfo();
                    getUserCardInfo();
                }else {
                    ToastUtils.show("没有该车牌号的相关记录,请选择开单!");
                }
            }
        });
    }

    /**
     * Looks up the stored-value balance by the phone field's current text and shows it with a
     * currency sign. Failures are silent because a HideCallback is used and there is no else
     * branch.
     */
    private void getUserCardInfo() {
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl()).tag(this)
                .params("mobile", mEditPhoneNumber.getText().toString()).execute(new HideCallback<ToResponse<UserCardModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                if (response.body().success) {
                    double balacne = response.body().data.getBalacne();
                    mBalance.setText("¥" + StringUtils.getDoubleFormat(balacne));
                }
            }


        });
    }

    /**
     * Fetches the car's cards and splits them into two groups. Type-0 cards, except the one with
     * the fixed package-member name, are membership cards. Type-1 cards with at least one unused
     * entry are package cards. The two counts label the tabs, and the adapter gets membership
     * cards followed by package cards.
     */
    private void getMemberPackageInfo() {
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getCarCardUrl()).tag(this)
                .params("carId", carId).execute(new HideCallback<ToResponse<List<MemberPackageModel>>>() {
            @Override
            public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                if (response.body().success) {
                    mMemberPackageModelList = response.body().data;
                    List<MemberPackageModel> moreCards = new ArrayList<>();
                    List<MemberPackageModel> packCards = new ArrayList<>();
                    // A null data list returns early, leaving both count labels and the adapter as
                    // they were.
                    if (mMemberPackageModelList == null) {
                        return;
                    }
                    for (int i = 0; i < mMemberPackageModelList.size(); i++) {
                        if (mMemberPackageModelList.get(i).getCardType() == 0 && !mMemberPackageModelList.get(i).getCardName().equals("套餐会员")) {
                            moreCards.add(mMemberPackageModelList.get(i));
                        }

                        // Example: a type-1 card whose entries are used, unused, unused counts 2
                        // and is kept. A card with every entry used counts 0 and is dropped. A
                        // card with a null entry list is skipped entirely.
                        if (mMemberPackageModelList.get(i).getCardType() == 1) {
                            List<MemberPackageModel.PackgerBean> packgerBeanList = mMemberPackageModelList.get(i).getFrequencyCardDescription();
                            if (packgerBeanList == null) {
                                continue;
                            }

                            int count = 0;
                            for (int j = 0; j < packgerBeanList.size(); j++) {
                                if (!packgerBeanList.get(j).isUsed()) {
                                    count++;
                                }
                            }
                            if (count > 0) {
                                packCards.add(mMemberPackageModelList.get(i));
                            }
                        }
                    }
                    mMemberCount.setText("会员卡 (" + moreCards.size() + ")");
                    mPagerCount.setText("套餐 (" + packCards.size() + ")");

                    // Clearing is done after the loop because moreCards and packCards are separate
                    // lists. The server list object is reused as the adapter's data.
                    mMemberPackageModelList.clear();
                    mMemberPackageModelList.addAll(moreCards);
                    mMemberPackageModelList.addAll(packCards);
                    scannerPackageAdapter.setDatas(mMemberPackageModelList);
                }else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });
    }

    /**
     * RequestWay result callback. Only a successful update is handled: it tells client-list
     * screens to refresh through EventBus, then shows a confirmation dialog.
     */
    @Override
    public void success(int requestCode, String response) {
        if (requestCode == RequestWay.UPDATE_CAR_INFO){
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_CLIENT_LIST));
            showConfirmDialog(true,"保存成功");
        }
    }

    /**
     * Sends only carId, trimmed plate, name and phone; every other field of the update request is
     * passed as an empty string.
     */
    private void updateInfo() {
        RequestWay.setUpdateCarInfo(this, carId,mEditCarPlate.getText().toString().trim(),
                mEditName.getText().toString().trim(), mEditPhoneNumber.getText().toString().trim(),
                "", "","","", "","",this);
    }

    @Override
    public void fail(int requestCode, String response, String errorCode) {
        // Both the update request and the car-id request share one generic error dialog; other
        // request codes are ignored.
        if (requestCode == RequestWay.UPDATE_CAR_INFO || requestCode == RequestWay.CAR_ID){
            showConfirmDialog(getString(R.string.data_request_error));
        }
    }




    /**
     * Builds a two-level bottom dialog for a package card. The top level lists one row per project
     * name with used and unused counts. Picking a row swaps to that project's individual entries,
     * and picking an unused entry starts a service bill.
     */
    private void showConstructionJob(final MemberPackageModel memberPackageModel) {
        //获取包含有项目名称对应多个项目
        Map<String, List<MemberPackageModel.PackgerBean>> hashMap = new HashMap<>();
        // Entries are grouped by project name. A HashMap is used, so the order of the group rows
        // is not the server's order.
        for (MemberPackageModel.PackgerBean packgerBean : memberPackageModel.getFrequencyCardDescription()) {
            if (hashMap.containsKey(packgerBean.getProjectName())) {
                hashMap.get(packgerBean.getProjectName()).add(packgerBean);
            } else {
                List<MemberPackageModel.PackgerBean> arrayList = new ArrayList<>();
                arrayList.add(packgerBean);
                hashMap.put(packgerBean.getProjectName(), arrayList);
            }
        }
        Iterator it = hashMap.entrySet().iterator();
        final List<PackgeMapModel> list = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            PackgeMapModel packgeMapModel = new PackgeMapModel();
            packgeMapModel.setProjectName(key);
            List<MemberPackageModel.PackgerBean> packgerBeans = (List<MemberPackageModel.PackgerBean>) entry.getValue();
            packgeMapModel.setValue(packgerBeans);
            // Example: entries A(used), A(unused), B(unused) give row A with count "1" and notUse
            // "1", and row B with count "0" and notUse "1".
            int count = 0;
            int noUse = 0;
            for (MemberPackageModel.PackgerBean packgerBean : packgerBeans) {
                if (packgerBean.isUsed()) {
                    count++;
                } else {
                    noUse++;
                }
            }
            packgeMapModel.setCount(count+"");
            packgeMapModel.setNotUse(noUse+"");

            list.add(packgeMapModel);
            Log.e("-------key===", key);
        }

        Log.e("TAG--", GsonUtils.toJson(hashMap));
        // The dialog spans the full screen width and three quarters of the screen height, and
        // slides in from the bottom.
        final CustomDialog customDialog =
                new CustomDialog(ActivityClientDetail.this,
                        ScreenUtils.getScreenWidth(ActivityClientDetail.this),
                        ScreenUtils.getScreenHeight(ActivityClientDetail.this) * 3 / 4,
                        R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.setCanceledOnTouchOutside(true);
        final List<MemberPackageModel.PackgerBean> packgerBeanList = memberPackageModel.getFrequencyCardDescription();
        final TextView mTitle = (TextView) customDialog.findViewById(R.id.tv_title);
        final LinearLayout layout = (LinearLayout) customDialog.findViewById(R.id.ll_pack);
        ListView listViewParent = (ListView) customDialog.findViewById(R.id.lv_dialog_parent);
        listViewParent.setVisibility(View.VISIBLE);
        PopupPackgerParentAdapter parentAdapter = new PopupPackgerParentAdapter(this, list);
        listViewParent.setAdapter(parentAdapter);
        // Until a group is picked, the detail adapter holds the card's full entry list; picking a
        // group replaces it with that group's entries.
        final PopupPackgerAdapter packgerAdapter = new PopupPackgerAdapter(this, packgerBeanList);
        ListView listView = (ListView) customDialog.findViewById(R.id.lv_dialog_construction);
        listView.setAdapter(packgerAdapter);
        final ImageView mBack = (ImageView) customDialog.findViewById(R.id.iv_back_co);
        final ListView finalListViewParent = listViewParent;
        // Switching to detail mode hides the group list and shows the back arrow and detail
        // layout. The title is renamed after the chosen project.
        listViewParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finalListViewParent.setVisibility(View.GONE);
                mBack.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                mTitle.setText(list.get(position).getProjectName() + "使用详情");
                packgerAdapter.setDatas(list.get(position).getValue());
            }
        });

        // Back restores group mode and the card-name title. The detail adapter keeps its last data
        // until another group is picked.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalListViewParent.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                mTitle.setText(memberPackageModel.getCardName());
            }
        });
        mTitle.setText(memberPackageModel.getCardName());
        // Tapping the title closes the dialog, since there is no confirm button; the next line
        // hides it.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        TextView mConfirm = (TextView) customDialog.findViewById(R.id.tv_confirm);
        mConfirm.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Used entries cannot be billed again and only show a toast. An unused entry opens
                // the service bill screen with the current plate text and that entry's project id,
                // then closes the dialog.
                if (packgerAdapter.getDatas().get(position).isUsed()) {
                    ToastUtils.show("此次已核销");
                    return;
                }
                CarApi.startServiceBillUniApp(ActivityClientDetail.this,
                        CarApi.getScanServiceOpenLow(mEditCarPlate.getText().toString(), packgerAdapter.getDatas().get(position).getProjectId()));
                customDialog.dismiss();
            }
        });
        customDialog.show();

    }

    /**
     * When the system keyboard appears, the custom plate keyboard is closed so the two never show
     * at once.
     */
    @Override
    public void keyBoardShow(int height) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void keyBoardHide(int height) {

    }

    /**
     * Handles the plate-scan result. Only request code 100 with RESULT_OK is read. The first entry
     * of the "Plates" array replaces the plate field, and an empty or missing array leaves the
     * field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String[] number;
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    number = data.getStringArrayExtra("Plates");
                    if (number != null && number.length > 0) {
                        System.out.println("number+" + number[0]);
                        if (!TextUtils.isEmpty(number[0])) {
                            mEditCarPlate.setText(number[0]);
                        }
                    }
                }
            }
        }
    }
}
