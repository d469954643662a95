/*
 * Shows what is known about one car after a scan or search: the car record, recent repair records,
 * any open work order, member cards and packages, and the owner's balance, with buttons to open a
 * bill, improve the record or manage cards. initData reads the intent extras and picks how to find
 * the car: by plate, by car id when the plate is a no-plate marker, by a phone search, or, for a
 * new car, by asking for an id. A successful car load stores carId and then starts four follow-up
 * requests that fill the header view, which is inflated once and added to mListView. The fields
 * carId, carPlace and serviceId are shared by the network callbacks and the click handlers; a
 * non-empty serviceId makes the billing buttons ask first instead of opening a bill. EventBus
 * registration in initData is paired with unregistration in onDestroy, and the subscribed handler
 * reloads the car.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.IndexGridView2Adapter;
import cn.melvonor.carrepair.adapter.PopupPackgerAdapter;
import cn.melvonor.carrepair.adapter.PopupPackgerParentAdapter;
import cn.melvonor.carrepair.adapter.ScannerFixListAdapter;
import cn.melvonor.carrepair.adapter.ScannerFixListAdapter2;
import cn.melvonor.carrepair.adapter.ScannerPackageAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.model.MaintainModel;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.PackgeMapModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.SpaceItemDecoration;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScannerResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBalance;
    private TextView mMemberCount;
    private TextView mPagerCount;
    private TextView mBaoXian, mNianShen, mBaoYang;
    private TextView mYuYueDate;
    private TextView mCarPlate;
    private TextView mOwnerName, mMoreList;
    private TextView mOwnerPhone;
    private TextView mOwnerDing;
    private TextView mServiceOrder;
    /**
     * Car record last loaded by getCarInfo or getCarInfoSearch; the header texts are filled from
     * it.
     */
    private CarModel mCarModel;
    private ImageView ivServiceOpen, ivServiceQuick, ivImProve, ivCardMake, ivCall;
    private LinearLayout llCheckMore;
    private View viewBack;
    /**
     * Outer list whose only visible content is the header added in initView; its own adapter
     * starts empty and is never filled here.
     */
    ByRecyclerView mListView;
    private CustomGridView mGridViewService;
    /**
     * Replaced whole by each search response in getCarInfoSearch.
     */
    private List<CarModel> searchCarList = new ArrayList<>();
    //    服务项
    private int[] itemServiceImages = {R.drawable.icon_xiuli,
            R.drawable.beauty_icon, R.drawable.icon_don_info, R.drawable.serve_icon};
    /**
     * Paired by index with itemServiceImages; the loop in initData walks this array's length and
     * reads both arrays, so the image array must be at least as long.
     */
    private String[] itemServiceNames = {"维修服务", "洗美快修", "完善信息", "卡券办理"};
    private List<IndexModel> mListService = new ArrayList<>();

    /**
     * Cleared and refilled in place by getMaintenanceRecords; the item click handler in initView
     * reads positions from this same list.
     */
    private List<MaintainModel.DataBean> mMaintainModels = new ArrayList<>();
    /**
     * Handed to scannerPackageAdapter in initView, then replaced by the response list in
     * getMemberPackageInfo and reordered there; the package item click reads positions from
     * whichever list this field holds at tap time.
     */
    private List<MemberPackageModel> mMemberPackageModelList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private ScannerFixListAdapter scannerFixListAdapter;
    private ScannerPackageAdapter scannerPackageAdapter;
    private ByRecyclerView mListProject;
    private ScannerFixListAdapter2 scannerFixListAdapterProject;

    private ServiceDetailModel mServiceDetailModel;

    /**
     * carId starts from the intent and is overwritten by each car load and by a CAR_ID reply;
     * carPlace starts from the intent and is overwritten by a search result.
     */
    private String carId, carPlace;
    /**
     * Id of an open work order for this car; empty means none, which lets the billing buttons open
     * a new bill directly.
     */
    private String serviceId;

    @Override
    protected void initData() {
        // Must run first: it binds every header view and creates the adapters that the responses
        // below write into.
        initView();
        setTitle(getString(R.string.scan_result));
        setOnClickBack(true);
        // Needed for the SCANNER_RESULT event handled in CallEvent; undone in onDestroy.
        EventBus.getDefault().register(this);

        // Builds one grid entry per service name with its matching image.
        for (int i = 0; i < itemServiceNames.length; i++) {
            IndexModel indexModel = new IndexModel();
            indexModel.setName(itemServiceNames[i]);
            indexModel.setImage(itemServiceImages[i]);
            mListService.add(indexModel);
        }

        // The list only carries the header, so pulling to refresh and loading more are turned off.
        mListView.setRefreshEnabled(false);
        mListView.setLoadMoreEnabled(false);
        scannerFixListAdapter = new ScannerFixListAdapter(this, new ArrayList<>());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(scannerFixListAdapter);
        carId = getIntent().getStringExtra("carId");
        carPlace = getIntent().getStringExtra("carPlate");
        String phone = getIntent().getStringExtra("carPhone");
        serviceId = getIntent().getStringExtra("serviceId");
        // When the newCar extra is false the car is looked up; otherwise it is treated as having
        // no record yet.
        boolean b = getIntent().getBooleanExtra("newCar", false);
        if (!b) {
            if (!TextUtils.isEmpty(carPlace)) {
                // A real plate is looked up through the scan endpoint (type 0); a no-plate marker
                // sends the car id with type 1 instead. If both plate and phone extras are empty,
                // nothing is loaded.
                if (!"无牌".equals(carPlace) && !"无".equals(carPlace)) {//车牌号
                    getCarInfo(carPlace, 0);
                } else {
                    getCarInfo(carId, 1);
                }

            } else if (!TextUtils.isEmpty(phone)) {
                getCarInfoSearch(phone);
            }
        } else {
            // For a new car only the plate is shown, and getCarId asks for an id whose reply
            // arrives in success under CAR_ID.
            mCarPlate.setText(carPlace);
            ToastUtils.show("请开单,没有该车牌的相关记录!", Toast.LENGTH_LONG);
            getCarId();
        }
        mGridViewService.setAdapter(new IndexGridView2Adapter(this, mListService));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // mRecyclerView already has its adapter from initView; this adds spacing between package
        // cards and lays them out horizontally.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.px2dip(this, 40)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the cards of carId and keeps two groups: member cards (type 0, except the card named
     * "套餐会员") and package cards (type 1 with at least one unused entry). It writes each group's
     * size into the two header labels, then shows member cards first and package cards after them.
     */
    private void getMemberPackageInfo() {
        OkGo.<ToResponse<List<MemberPackageModel>>>get(CarApi.getCarCardUrl())
                .tag(this)
                .params("carId", carId)
                .execute(new HideCallback<ToResponse<List<MemberPackageModel>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<MemberPackageModel>>> response) {
                        if (response.body().success) {
                            mMemberPackageModelList = response.body().data;
                            List<MemberPackageModel> memberList = new ArrayList<>();
                            List<MemberPackageModel> construction = new ArrayList<>();
                            // A null data list leaves both labels and the shown list as they were.
                            if (mMemberPackageModelList != null) {

                                for (int i = 0; i < mMemberPackageModelList.size(); i++) {
                                    // Example: cards [type 0 "A", type 0 "套餐会员", type 1 with
                                    // entries used and unused, type 1 with all entries used] give
                                    // one member card and one package, so the labels read "会员卡
                                    // (1)" and "套餐 (1)".
                                    if (mMemberPackageModelList.get(i).getCardType() == 0 && !mMemberPackageModelList.get(i).getCardName().equals("套餐会员")) {
                                        memberList.add(mMemberPackageModelList.get(i));
                                    }
                                    if (mMemberPackageModelList.get(i).getCardType() == 1) {
                                        List<MemberPackageModel.PackgerBean> packgerBeans = mMemberPackageModelList.get(i).getFrequencyCardDescription();
                                        // A package with no entry list is never counted.
                                        if (packgerBeans != null) {
                                            // Counts the card's unused entries; one is enough for
                                            // the card to be kept.
                                            int ii = 0;
                                            for (int j = 0; j < packgerBeans.size(); j++) {
                                                if (!packgerBeans.get(j).isUsed()) {
                                                    ii++;
                                                }
                                            }
                                            if (ii > 0) {
                                                construction.add(mMemberPackageModelList.get(i));
                                            }
                                        }

                                    }

                                }
                                mMemberCount.setText("会员卡 (" + memberList.size() + ")");
                                mPagerCount.setText("套餐 (" + construction.size() + ")");
                                // Rewrites the response list in place so the order given to the
                                // adapter matches the positions the item click in initView reads.
                                mMemberPackageModelList.clear();
                                mMemberPackageModelList.addAll(memberList);
                                mMemberPackageModelList.addAll(construction);
                                scannerPackageAdapter.setDatas(mMemberPackageModelList);
                            }

                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });

    }

    /**
     * With type 0 the request goes to the scan URL; with type 1 it goes to the car info URL built
     * from the carId field, not from the parameter. Either way the parameter is also sent as
     * plateNumber.
     */
    private void getCarInfo(String carId, int type) {
        OkGo.<ToResponse<CarModel>>get(type == 0 ? CarApi.getCarScanUrl() : CarApi.getCarInfo(this.carId))
                .tag(this)
                .params("plateNumber", carId)
                .execute(new DialogCallback<ToResponse<CarModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<CarModel>> response) {
                        if (response.body().success) {
                            mCarModel = response.body().data;
                            mCarPlate.setText(mCarModel.getPlateNumber());
                            mOwnerName.setText(mCarModel.getOwner());
                            mOwnerPhone.setText(mCarModel.getOwnerPhone());
                            // Remaining days that are zero or negative are shown as "0"; for
                            // example -3 shows "0" and 12 shows "12".
                            mBaoXian.setText(mCarModel.getInsuranceTimeLeft() > 0 ? (mCarModel.getInsuranceTimeLeft() + "") : "0");
                            mBaoYang.setText(mCarModel.getMaintenanceTimeLeft() > 0 ? (mCarModel.getMaintenanceTimeLeft() + "") : "0");
                            mNianShen.setText(mCarModel.getAnnualReviewTimeLeft() > 0 ? (mCarModel.getAnnualReviewTimeLeft() + "") : "0");
                            // A non-empty reservation is parsed as a long and formatted by
                            // DateUtils.formatTimeNotYear; empty shows "无".
                            mYuYueDate.setText(TextUtils.isEmpty(mCarModel.getReservation()) ?
                                    "无" : DateUtils.formatTimeNotYear(Long.parseLong(mCarModel.getReservation())));
                            // Must be set before the four calls below, since each builds its
                            // request from the carId field.
                            ScannerResultActivity.this.carId = mCarModel.getId();
                            mServiceOrder.setText("¥" + mCarModel.getChargeAmount());
                            mOwnerDing.setText("¥" + mCarModel.getDeposit());
                            getMaintenanceRecords();
                            getUnComplatedCar();
                            getMemberPackageInfo();
                            // Reads the owner phone text, so it has to run after the phone field
                            // above has been set.
                            getUserCardInfo();
                        } else {
                            ToastUtils.show("没有该车牌号的相关记录,请选择开单!");
                        }
                    }
                });
    }

    /**
     * The key may be a plate or a phone. Each result overwrites the header, so the last car in the
     * list is the one shown and kept in mCarModel, carId and carPlace.
     */
    private void getCarInfoSearch(String carId) {
        OkGo.<ToResponse<List<CarModel>>>get(CarApi.getCarOrPhoneScanUrl())
                .tag(this)
                .params("key", carId)
                .execute(new DialogCallback<ToResponse<List<CarModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<CarModel>>> response) {
                        if (response.body().success) {
                            searchCarList = response.body().data;
                            // With an empty result list the header, carId and carPlace stay as
                            // they were, but the four follow-up requests below still run.
                            for (int i = 0; i < searchCarList.size(); i++) {
                                mCarModel = searchCarList.get(i);
                                ScannerResultActivity.this.carId = mCarModel.getId();
                                carPlace = mCarModel.getPlateNumber();
                                mCarPlate.setText(searchCarList.get(i).getPlateNumber());
                                mOwnerName.setText(searchCarList.get(i).getOwner());
                                mOwnerPhone.setText(searchCarList.get(i).getOwnerPhone());
                                // Unlike getCarInfo, the remaining-day counts here pass through
                                // DateUtils.formatDay with no clamp to zero.
                                mBaoXian.setText(DateUtils.formatDay(searchCarList.get(i).getInsuranceTimeLeft()));
                                mBaoYang.setText(DateUtils.formatDay(searchCarList.get(i).getMaintenanceTimeLeft()));
                                mNianShen.setText(DateUtils.formatDay(searchCarList.get(i).getAnnualReviewTimeLeft()));
                                mYuYueDate.setText(TextUtils.isEmpty(searchCarList.get(i).getReservation())
                                        ? "无" : DateUtils.formatTimeNotYear(Long.parseLong(searchCarList.get(i).getReservation())));
                                mServiceOrder.setText("¥" + searchCarList.get(i).getChargeAmount());
                                mOwnerDing.setText("¥" + searchCarList.get(i).getDeposit());

                            }
                            // Runs once after the loop, so every follow-up uses the last car's id.
                            getMaintenanceRecords();
                            getUnComplatedCar();
                            getMemberPackageInfo();
                            getUserCardInfo();
                        } else {
                            ToastUtils.show("没有该车牌记录,请开单!");
                            // With no record, opens the bill page for carPlace and closes this
                            // screen.
                            CarApi.startServiceBillUniApp(ScannerResultActivity.this, CarApi.getScanServiceOpenLow(carPlace));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<List<CarModel>>> response) {
                        // Server or network errors show a dialog rather than a toast.
                        ToastUtils.getInstance().showDialogMessage(ScannerResultActivity.this, "服务器异常", true, false);
                    }
                });
    }

    /**
     * Asks for this car's open work order id and stores whatever comes back in serviceId,
     * replacing the intent value. A non-empty id starts a detail request whose reply lands in
     * success under SERVICE_ORDER_DETAIL.
     */
    private void getUnComplatedCar() {//查询工单id
        OkGo.<ToResponse<String>>get(CarApi.getUnComplateUrl(carId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().isSuccess()) {

                            serviceId = response.body().data;
                            if (!TextUtils.isEmpty(serviceId)) {
                                RequestWay.getServiceOrderDetail(ScannerResultActivity.this, serviceId, ScannerResultActivity.this);
                            }
                            System.out.println("ID===========" + response.body().data);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<String>> response) {
                        ToastUtils.show("服务器错误!");
                    }
                });
    }

    /**
     * Fetches the first page of at most five repair records for carId.
     */
    private void getMaintenanceRecords() {
        OkGo.<ToResponse<MaintainModel>>get(CarApi.getCarHistory(carId))
                .tag(this)
                .params("carId", carId)
                .params("index", 1)
                .params("pageSize", 5)
                .execute(new DialogCallback<ToResponse<MaintainModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MaintainModel>> response) {
                        if (response.body().success) {
                            MaintainModel maintainModel = response.body().data;
                            // Refilled in place because the item click handler in initView indexes
                            // this list.
                            mMaintainModels.clear();
                            mMaintainModels.addAll(maintainModel.getData());
                            scannerFixListAdapterProject.setDatas(mMaintainModels);
                            // No records: the list and the divider are hidden and the box gets the
                            // full shadow background; otherwise it gets the top-only background
                            // and the list shows.
                            if (mMaintainModels.size() == 0) {
                                llCheckMore.setBackgroundResource(R.drawable.dialog_big_shadow);
                                mListProject.setVisibility(View.GONE);
                                viewBack.setVisibility(View.GONE);
                            } else {
                                llCheckMore.setBackgroundResource(R.drawable.dialog_big_shadow_top);
                                mListProject.setVisibility(View.VISIBLE);
                                viewBack.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    /**
     * Shown when a billing button is pressed while an open work order exists; type 0 is the repair
     * bill and any other value the quick bill.
     */
    private void showNewService(int type) {
        // Dialog is three quarters of the screen width and a fifth of its height; on a 1080x1920
        // screen that is 810x384.
        int width = ScreenUtils.getScreenWidth(this) * 3 / 4;
        int height = ScreenUtils.getScreenHeight(this) / 5;
        final CustomDialog dialog = new CustomDialog(this, width, height, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView mTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView mContext = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        mContext.setText("该车牌号码已存在工单!");
        ImageView mClose = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        mClose.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(type == 0 ? "维修服务" : "洗美快修");
        TextView mConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView mCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        mCancel.setText("查看详情");
        mConfirm.setText("继续开单");
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // "查看详情" opens the existing work order by serviceId instead of a new bill.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarApi.startServiceBillUniApp(ScannerResultActivity.this, CarApi.getScanServiceOpenDetails(serviceId));
                dialog.dismiss();
            }
        });
        // "继续开单" opens a new bill of the chosen type for carPlace and then closes this screen.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    CarApi.startServiceBillUniApp(ScannerResultActivity.this, CarApi.getScanServiceOpenLow(carPlace));
                } else {
                    CarApi.startServiceBillUniApp(ScannerResultActivity.this, CarApi.getScanServiceOpenQuick(carPlace));

                }
                finish();
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        // Inflated without a parent because it is attached later as a header of mListView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scanner_result_header, null);
        mBalance = view.findViewById(R.id.tv_owner_balance);
        mMemberCount = view.findViewById(R.id.tv_member_count);
        mPagerCount = view.findViewById(R.id.tv_pager_count);
        mBaoXian = view.findViewById(R.id.tv_baoxian);
        mNianShen = view.findViewById(R.id.tv_nianshen);
        mBaoYang = view.findViewById(R.id.tv_baoyang);
        mYuYueDate = view.findViewById(R.id.tv_yuyue_date);
        mCarPlate = view.findViewById(R.id.tv_results);
        mOwnerName = view.findViewById(R.id.tv_owner_name);
        mMoreList = view.findViewById(R.id.tv_more_list);
        mOwnerPhone = view.findViewById(R.id.tv_owner_phone_number);
        mOwnerDing = view.findViewById(R.id.tv_owner_ding);
        mServiceOrder = view.findViewById(R.id.tv_owner_service);
        mGridViewService = view.findViewById(R.id.grid_view_scanner_service);

        mRecyclerView = view.findViewById(R.id.recycler_member_package);

        ivServiceOpen = view.findViewById(R.id.iv_service_open);
        ivServiceQuick = view.findViewById(R.id.iv_service_quick);
        ivImProve = view.findViewById(R.id.iv_improve);
        ivCardMake = view.findViewById(R.id.iv_card_make);
        mListProject = view.findViewById(R.id.list_project);
        ivCall = view.findViewById(R.id.iv_dian_call);
        llCheckMore = view.findViewById(R.id.ll_check_more);
        viewBack = view.findViewById(R.id.view_back);

        ivServiceOpen.setOnClickListener(this);
        ivServiceQuick.setOnClickListener(this);
        ivImProve.setOnClickListener(this);
        ivCardMake.setOnClickListener(this);
        ivCall.setOnClickListener(this);

        // Created with the initial empty list; getMemberPackageInfo swaps the data in later
        // through setDatas.
        scannerPackageAdapter = new ScannerPackageAdapter(this, mMemberPackageModelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(scannerPackageAdapter);
        // Only package cards (type 1) react to a tap, opening the package breakdown; member cards
        // do nothing.
        scannerPackageAdapter.setItemClickListener(new ScannerPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MemberPackageModel memberPackageModel = mMemberPackageModelList.get(position);
                if (memberPackageModel.getCardType() == 1) {
                    showConstructionJob(memberPackageModel);
                }
            }
        });
        mListView.addHeaderView(view);

        // Tapping the phone text dials whatever it shows, with no empty check, unlike the call
        // icon in onClick.
        mOwnerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneCall(mOwnerPhone.getText().toString());
            }
        });
        // Reads carId at tap time, so it passes the id from the latest car load.
        mMoreList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScannerResultActivity.this, ActivityCarFixList.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            }
        });
        mMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mPagerCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        scannerFixListAdapterProject = new ScannerFixListAdapter2(this, mMaintainModels);
        mListProject.setLayoutManager(new LinearLayoutManager(this));
        mListProject.setAdapter(scannerFixListAdapterProject);
        // Records with status above -1 and not 110 open in the bill app; otherwise the bill
        // details page opens. For example status 0 opens the bill app, while -1 or 110 open the
        // details page.
        mListProject.setOnItemClickListener((itemView,position)->{
            if (mMaintainModels.get(position).getStatus() > -1 && mMaintainModels.get(position).getStatus() != 110) {
                CarApi.startServiceBillUniApp(mContext, CarApi.getScanServiceOpenDetails(mMaintainModels.get(position).getId()));
            } else {
                CarApi.startBillDetailsInfor(mContext,mMaintainModels.get(position).getId());
            }

        });
    }


    /**
     * Groups a package's entries by project name, counting used and unused entries per project,
     * and shows them in a bottom dialog with two levels: the project list, and the entries of one
     * project with a back button.
     */
    private void showConstructionJob(MemberPackageModel memberPackageModel) {
        // A HashMap, so the project order in the dialog does not follow the order of the entries.
        Map<String, List<MemberPackageModel.PackgerBean>> stringListMap = new HashMap<>();
        for (MemberPackageModel.PackgerBean usePackgeBean : memberPackageModel.getFrequencyCardDescription()) {
            if (stringListMap.containsKey(usePackgeBean.getProjectName())) {
                stringListMap.get(usePackgeBean.getProjectName()).add(usePackgeBean);
            } else {
                List<MemberPackageModel.PackgerBean> packgerBeanList = new ArrayList<>();
                packgerBeanList.add(usePackgeBean);
                stringListMap.put(usePackgeBean.getProjectName(), packgerBeanList);
            }
        }
        Iterator iterator = stringListMap.entrySet().iterator();
        List<PackgeMapModel> packgeMapModelList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            PackgeMapModel packgeMapModel = new PackgeMapModel();
            packgeMapModel.setProjectName(key);
            List<MemberPackageModel.PackgerBean> data = (List<MemberPackageModel.PackgerBean>) entry.getValue();
            packgeMapModel.setValue(data);
            // count is used entries and count1 unused; entries [wash used, wash unused, wax
            // unused] give wash "1"/"1" and wax "0"/"1".
            int count = 0, count1 = 0;
            for (MemberPackageModel.PackgerBean bean : data) {
                if (bean.isUsed()) {
                    count++;
                } else {
                    count1++;
                }
            }
            packgeMapModel.setCount(count + "");
            packgeMapModel.setNotUse(count1 + "");
            packgeMapModelList.add(packgeMapModel);
            Log.e("-------key===", key);
        }
        Log.e("TAG--", GsonUtils.toJson(stringListMap));
        // Full screen width and three quarters of the height, anchored to the bottom.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this) * 3 / 4;
        final CustomDialog dialogView = new CustomDialog(this, width, height, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        List<MemberPackageModel.PackgerBean> packgerBeanList = memberPackageModel.getFrequencyCardDescription();
        TextView mTitle = dialogView.findViewById(R.id.tv_title);
        LinearLayout layout = dialogView.findViewById(R.id.ll_pack);
        ListView listView = dialogView.findViewById(R.id.lv_dialog_parent);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new PopupPackgerParentAdapter(this, packgeMapModelList));

        // Starts with every entry of the card; a project tap swaps in that project's entries only.
        PopupPackgerAdapter packgerAdapter = new PopupPackgerAdapter(this, packgerBeanList);
        ListView mListView = dialogView.findViewById(R.id.lv_dialog_construction);
        mListView.setAdapter(packgerAdapter);
        ImageView mBack = dialogView.findViewById(R.id.iv_back_co);
        // Switches to the entry level: hides the project list, shows the back button and entry
        // box, and titles it with the project name plus "使用详情".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.setVisibility(View.GONE);
                mBack.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                mTitle.setText(packgeMapModelList.get(i).getProjectName() + "使用详情");
                packgerAdapter.setDatas(packgeMapModelList.get(i).getValue());
            }
        });
        // Returns to the project level and restores the card name as the title.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                mTitle.setText(memberPackageModel.getCardName());

            }
        });


        mTitle.setText(memberPackageModel.getCardName());
        // Tapping the title closes the whole dialog.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        TextView mConfirm = dialogView.findViewById(R.id.tv_confirm);
        mConfirm.setVisibility(View.GONE);
        // Reads the adapter's current data, so the position matches the project entries on screen.
        // A used entry only shows a toast; an unused one opens a bill for the shown plate and that
        // entry's project id, then closes the dialog.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (packgerAdapter.getDatas().get(i).isUsed()) {
                    ToastUtils.show("此次已核销");
                } else {
                    CarApi.startServiceBillUniApp(ScannerResultActivity.this, CarApi.getScanServiceOpenLow(mCarPlate.getText().toString(), packgerAdapter.getDatas().get(i).getProjectId()));
                    dialogView.dismiss();

                }

            }
        });
        dialogView.show();
    }


    /**
     * Receives replies from RequestWay calls made with this activity as the listener; requestType
     * tells which request answered.
     */
    @Override
    public void success(int requestType, String json) {
        switch (requestType) {
            case RequestWay.SERVICE_ORDER_DETAIL://获取服务信息
                mServiceDetailModel = GsonUtils.fromJson(json, ServiceDetailModel.class);
                break;
            case RequestWay.CAR_ID:
                // For this request the reply body itself is taken as the car id.
                carId = json;
                break;
        }
    }

    @Override
    public void fail(int requestType, String msg, String code) {

    }

    private void getCarId() {
        // Asks for the id of the plate in carPlace with two empty arguments; the answer comes back
        // through success under CAR_ID.
        RequestWay.getCarID(this, carPlace, "", "", this);
    }

    /**
     * Event 16 reloads the car as the first load does: by plate, or by id for a no-plate car. Other
     * event codes are ignored.
     */
    @Subscribe
    public void CallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.SCANNER_RESULT:
                // Uses carPlace as it stands at event time, which a phone search may have
                // overwritten.
                getCarInfo(carPlace, "无牌".equals(carPlace) || "无".equals(carPlace) ? 1 : 0);
                break;
        }
    }

    /**
     * Looks up the owner's balance by the phone number currently shown in the header, so it
     * depends on the car load having filled that field. A failed response leaves the balance text
     * unchanged.
     */
    private void getUserCardInfo() {
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", mOwnerPhone.getText().toString())
                .tag(this)
                .execute(new HideCallback<ToResponse<UserCardModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        if (response.body().success) {
                            double memberCardBalance = response.body().data.getBalacne();
                            // Balance is formatted by StringUtils.getDoubleFormat and prefixed
                            // with "¥".
                            mBalance.setText("¥" + StringUtils.getDoubleFormat(memberCardBalance));
                        }
                    }
                });

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_scanner_result;
    }

    /**
     * Handles the five header icons that initView points at this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dian_call:
                // Only dials when the header shows a number; otherwise asks for one.
                if (!TextUtils.isEmpty(mOwnerPhone.getText().toString())) {
                    showPhoneCall(mOwnerPhone.getText().toString());
                } else {
                    ToastUtils.show("请输入电话号码!");
                }

                break;
            case R.id.iv_service_open://开单
                // With no open work order the bill opens at once; otherwise showNewService asks
                // whether to view it or open another.
                if (TextUtils.isEmpty(serviceId)) {
                    CarApi.startServiceBillUniApp(this, CarApi.getScanServiceOpenLow(carPlace));
                } else {
                    showNewService(0);
                }
                break;
            case R.id.iv_service_quick:
                if (TextUtils.isEmpty(serviceId)) {
                    CarApi.startServiceBillUniApp(this, CarApi.getScanServiceOpenQuick(carPlace));
                } else {
                    showNewService(1);
                }
                break;
            case R.id.iv_improve://完善信息
                Intent intent = new Intent(this, ActivityImproveInfo.class);
                intent.putExtra("carId", carId);
                intent.putExtra("plate", carPlace);
                // Started for a result with request code 10, passing the current carId and
                // carPlace.
                startActivityForResult(intent, 10);
                break;
            case R.id.iv_card_make:
                Intent intent1 = new Intent(this, ActivityAllVIPManager.class);
                // Takes plate, name and phone from the header texts, so it passes what is shown,
                // even before a load finishes.
                intent1.putExtra("plate", mCarPlate.getText().toString());
                intent1.putExtra("name", mOwnerName.getText().toString());
                intent1.putExtra("phone", mOwnerPhone.getText().toString());
                startActivity(intent1);
                break;
        }
    }

}
