/*
 * Drives a deprecated home screen that shows revenue and visit statistics above role-based
 * shortcut sections. The first visible lazy load builds the list header, banner and role menu, and
 * registers a broadcast receiver. After that, each resume and each pull-to-refresh asks RequestWay
 * for the report, and its success and fail callbacks write the figures into header text views.
 * Cached role strings choose which of four IndexModel lists get entries, and addTab wires four
 * tabs to four list sections so that picking a tab scrolls the list and scrolling moves the tab.
 * Day and month pickers change the date range sent with the report request, and plate lookups open
 * a result screen.
 */
package cn.melvonor.carrepair.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityAllSearch;
import cn.melvonor.carrepair.activity.ActivityMeetingList;
import cn.melvonor.carrepair.activity.ActivityMessage;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.adapter.v2.MainIndexRecyclerAdapter;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.BannerModel;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.model.IndexReportModel;
import cn.melvonor.carrepair.model.ItemTab;
import cn.melvonor.carrepair.model.MeetMessage;
import cn.melvonor.carrepair.model.RoleModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.IndexItemModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CalendarList;
import cn.melvonor.carrepair.view.CustomDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sivin.Banner;
import com.sivin.BannerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * The view fields below are bound by ButterKnife to the fragment layout, but initView re-points
 * most of them at views inside the inflated list header. Every later setText, visibility change or
 * click listener therefore acts on the header row inside the RecyclerView.
 */
@Deprecated
public class MainIndexv2Fragment extends BaseFragment implements View.OnClickListener,RequestCallback {

    @BindView(R.id.id_banner)Banner mBanner;
    @BindView(R.id.swipe_refresh_layout)SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.my_recycleView) ByRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)TextView mTitle;
    @BindView(R.id.tv_project_total)TextView mProjectTotal;
    @BindView(R.id.tv_new_vip)TextView mNewVip;
    @BindView(R.id.tv_total_car)TextView mTotalCar;
    @BindView(R.id.tv_first_car)TextView mFirstCar;
    @BindView(R.id.tv_totalReceived)TextView mTotalReceived;
    @BindView(R.id.tv_totalChargeAmount)TextView mTotalChargeAmount;
    @BindView(R.id.tv_totalExpenditure)TextView mTotalExpenditure;
    @BindView(R.id.tv_choose_port)TextView mChoosePort;
    @BindView(R.id.iv_scan_car)ImageView mScannerCar;
    @BindView(R.id.et_car_plate)TextView mCarPlate;
    @BindView(R.id.tv_day_select)TextView mDaySelect;
    @BindView(R.id.tv_mount_select)TextView mMountSelect;
    @BindView(R.id.ll_title_data)LinearLayout mTitleData;
    @BindView(R.id.ll_search)LinearLayout mSearch;

    /**
     * Set once the lazy load has run, so that initView, the menu build and receiver registration
     * happen a single time even if the fragment becomes visible again.
     */
    private boolean hasDataLoaded = false;
    /**
     * Backing list of the recycler adapter. The same instance is handed to
     * MainIndexRecyclerAdapter, so clearing or adding here followed by notifyDataSetChanged is how
     * sections change.
     */
    private List<IndexItemModel> mItemList = new ArrayList<>();
    /**
     * Shortcut entries for the boss section. mListService, mListShop and mListMoney hold the
     * reception, purchasing and finance sections and are filled by setChangeRole according to the
     * cached roles.
     */
    private List<IndexModel> mList2 =new ArrayList<>();
    private List<IndexModel> mListService =new ArrayList<>();
    private List<IndexModel> mListShop =new ArrayList<>();
    private List<IndexModel> mListMoney =new ArrayList<>();
    private List<ItemTab> listTitle =new ArrayList<>();
    private String indexRole;
    private MainIndexRecyclerAdapter mMainIndexRecyclerAdapter;
    /**
     * Count of entries last parsed from the WARNING_NUMBER response, which is passed to the
     * adapter's setTypeLow.
     */
    private int size;

    private ArrayList<BannerModel> bannerModels = new ArrayList<>();

    /**
     * Start and end of the range picked in the calendar dialog. They keep their values between
     * dialog openings, and an empty string means that end of the range was not chosen.
     */
    private String startDateC = "";
    private String endDateC = "";

    /**
     * Maps a section index to a tab index for the scroll listener. addTab fills it as identity
     * pairs 0→0 through 3→3.
     */
    private SparseIntArray posMap = new SparseIntArray();
    /**
     * Shared by initView, the tab listener and the scroll listener. It must be created in initView
     * before addTab attaches those listeners, because both call into it.
     */
    private LinearLayoutManager manager;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_main_v2_index;
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are inherited flags. All three must hold, so the work waits
        // until the view exists and is shown, and it runs only once.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();

            // The receiver is registered only when none exists yet and an activity is attached.
            // onDestroy unregisters it with the same activity.
            if (mMeetBroadcastReceiver == null && getActivity()!=null) {
                mMeetBroadcastReceiver = new MeetBroadcastReceiver();

                IntentFilter filter = new IntentFilter();
                filter.addAction("cn.melvonor.carrepair.meet");
                getActivity().registerReceiver(mMeetBroadcastReceiver, filter);
            }

            hasDataLoaded = true;
        }
    }

    @Override
    public void onResume() {
        TTUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        super.onResume();
        // Each resume refetches the count behind setTypeLow and the report with null dates, which
        // success then writes into the header.
        RequestWay.getAccessoriesData(getActivity(), this);
        RequestWay.getIndexReportData(getActivity(), null, null, this);

        // Resets the selectors to the default state to match the null-date request above: the day
        // selector is highlighted and labelled today, the month selector is plain and labelled
        // this month. Any range picked earlier is only reflected visually until the next resume.
        mMountSelect.setText("本月");
        mDaySelect.setText("今日");
        mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
        mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
        mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
        mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mChoosePort.setText("今日营收  (元)");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a receiver that was never registered, which happens when lazyLoad never
        // passed its checks.
        if (getActivity() != null && mMeetBroadcastReceiver != null){
            getActivity().unregisterReceiver(mMeetBroadcastReceiver);
        }
    }

    @Override
    public void initView() {
        // The cached factory name becomes the title text, with an empty string when nothing is
        // cached.
        String role = (String) AppCacheUtils.get(getActivity(), "factoryname", "");
        /*工厂名称*/
        mTitle.setText(role);
        if (mSwipeRefreshLayout!=null){
            // A pull-to-refresh re-requests the report with default dates. The spinner is stopped
            // after a fixed 1000 ms whatever the response, and the null checks cover the layout
            // having gone away before the delayed call runs.
            mSwipeRefreshLayout.setOnRefreshListener(()->{
                RequestWay.getIndexReportData(getActivity(), null, null, this);
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.postDelayed(()->{
                        if (mSwipeRefreshLayout != null){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    },1000);
                }
            });
        }
        // Counts stored MeetMessage rows whose count column equals 1. A non-zero result is given
        // to the adapter's setTypeLow before the network count arrives and replaces it.
        List<MeetMessage> all = LitePal.where("count == ?", "1").find(MeetMessage.class);

        // Builds exactly three banner entries. The switch gives index 0, 1 and 2 each its own
        // image URL.
        for (int i=0;i<3;i++){
            BannerModel bannerModel = new BannerModel();
            switch (i){
                case 0:
                    bannerModel.setUrl("http://update.autoparts.example/img/bannerad.png");
                    break;
                case 1:
                    bannerModel.setUrl("http://update.autoparts.example/img/bannerad1.png");
                    break;
                case 2:
                    bannerModel.setUrl("http://update.autoparts.example/img/bannerad2.png");
                    break;
            }
            bannerModels.add(bannerModel);
        }

        // Banner adapter that loads each entry's URL through GlideLoader. Its tips hook leaves the
        // title view untouched.
        BannerAdapter adapter = new BannerAdapter<BannerModel>(bannerModels) {
            @Override
            public void bindImage(ImageView imageView, BannerModel bannerModel) {
                GlideLoader.getInstance().playImage2(AppManager.getAppManager().getCurrentActivity(),CarApplication.getInstance().hashCode(),bannerModel.getUrl(),imageView);
            }

            @Override
            protected void bindTips(TextView title, BannerModel bannerModel) {

            }
        };
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.main_index_header, null);
        mBanner = (Banner) inflate.findViewById(R.id.id_banner);
        mSearch = (LinearLayout) inflate.findViewById(R.id.ll_search);
        mScannerCar = (ImageView) inflate.findViewById(R.id.iv_scan_car);
        mProjectTotal = (TextView) inflate.findViewById(R.id.tv_project_total);
        mNewVip = (TextView) inflate.findViewById(R.id.tv_new_vip);
        mTotalCar = (TextView) inflate.findViewById(R.id.tv_total_car);
        mFirstCar = (TextView) inflate.findViewById(R.id.tv_first_car);
        mTotalReceived = (TextView) inflate.findViewById(R.id.tv_totalReceived);
        mTotalChargeAmount = (TextView) inflate.findViewById(R.id.tv_totalChargeAmount);
        mTotalExpenditure = (TextView) inflate.findViewById(R.id.tv_totalExpenditure);
        mCarPlate = (TextView) inflate.findViewById(R.id.et_car_plate);
        mDaySelect = (TextView) inflate.findViewById(R.id.tv_day_select);
        mMountSelect = (TextView) inflate.findViewById(R.id.tv_mount_select);
        mTitleData = (LinearLayout) inflate.findViewById(R.id.ll_title_data);
        mChoosePort = (TextView) inflate.findViewById(R.id.tv_choose_port);

        mRecyclerView.addHeaderView(inflate);
        mScannerCar.setOnClickListener(this);
        mDaySelect.setOnClickListener(this);
        mMountSelect.setOnClickListener(this);
        mCarPlate.setOnClickListener(this);

        // notifyDataHasChanged makes the banner pick up the three entries already added to
        // bannerModels.
        mBanner.setBannerAdapter(adapter);
        mBanner.notifyDataHasChanged();
        manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mMainIndexRecyclerAdapter = new MainIndexRecyclerAdapter(getContext(),mItemList);
        // The stored-message count is applied only when positive, leaving the adapter's own
        // default otherwise.
        if (all.size() > 0){
            mMainIndexRecyclerAdapter.setTypeLow(all.size());
        }
        mRecyclerView.setAdapter(mMainIndexRecyclerAdapter);
        // initMenu must come after the adapter and manager exist, because setChangeRole ends in
        // addTab, which notifies the adapter and registers listeners that use the manager.
        initMenu();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onCallEvent(PostMessageEvent messageEvent) {

    }



    public void initMenu(){
        // Reads the temporary role, which is passed only to the reception screen when no known
        // role is cached.
        indexRole = (String) AppCacheUtils.getTempRole(getContext(), "role", "");
        setChangeRole();
    }

    /**
     * Clearing every list first means a repeated call rebuilds the sections rather than appending
     * to the ones from earlier.
     */
    public void setChangeRole() {
        mItemList.clear();
        mList2.clear();
        mListService.clear();
        mListShop.clear();
        mListMoney.clear();
        listTitle.clear();

        String roles = (String) AppCacheUtils.get(getActivity(), "roles", "");
        // Roles are matched by substring, so one cached string can carry several roles. The first
        // matching branch wins in this order: boss, receptionist or cashier, purchaser, finance.
        // For example, a string holding both receptionist and finance takes the second branch and
        // then also gets the finance entries.
        if (roles.contains("老板")) {
            // Item names and icons are read by the same index, so each RoleModel name array must
            // be no longer than its icon array.
            for (int i = 0; i < RoleModel.itemNameForBoss.length; i++) {
                IndexModel entity = new IndexModel();
                entity.setName(RoleModel.itemNameForBoss[i]);
                entity.setImage(RoleModel.iconNameForBoss[i]);
                mList2.add(entity);
            }

            for (int i = 0; i < RoleModel.itemNameForRec.length; i++) {
                IndexModel entity = new IndexModel();
                entity.setName(RoleModel.itemNameForRec[i]);
                entity.setImage(RoleModel.iconNameForRec[i]);
                mListService.add(entity);
            }

            // The boss gets the receptionist shortcuts plus four extra entries for learning,
            // workshop, work order and appointment records, all appended to the reception section.
            IndexModel entity10 = new IndexModel();
            entity10.setName("学习");
            entity10.setImage(R.drawable.icon_index_s_j);
            mListService.add(entity10);

            IndexModel entity11 = new IndexModel();
            entity11.setName("车间");
            entity11.setImage(R.drawable.icon_index_s_k);
            mListService.add(entity11);

            IndexModel entity12 = new IndexModel();
            entity12.setName("施工单");
            entity12.setImage(R.drawable.icon_index_s_l);
            mListService.add(entity12);

            IndexModel entity13 = new IndexModel();
            entity13.setName("预约记录");
            entity13.setImage(R.drawable.icon_index_s_n);
            mListService.add(entity13);

            for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                IndexModel entity2 = new IndexModel();
                entity2.setName(RoleModel.itemNameForShop[i]);
                entity2.setImage(RoleModel.iconNameForShop[i]);
                mListShop.add(entity2);
            }

            for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                IndexModel entity2 = new IndexModel();
                entity2.setName(RoleModel.itemNameForFinance[i]);
                entity2.setImage(RoleModel.iconNameForFinance[i]);
                mListMoney.add(entity2);
            }

            // Builds the title tabs from bossRole_a, and only the first is marked shown.
            for (int i = 0; i < RoleModel.bossRole_a.length; i++) {
                ItemTab aTab = new ItemTab();
                aTab.setName(RoleModel.bossRole_a[i]);
                if (i == 0)
                    aTab.setShow(true);
                listTitle.add(aTab);
            }

        } else if (roles.contains("接待员") || roles.contains("收银员")) {

            for (int i = 0; i < RoleModel.itemNameForRec.length; i++) {
                IndexModel entity = new IndexModel();
                entity.setName(RoleModel.itemNameForRec[i]);
                entity.setImage(RoleModel.iconNameForRec[i]);
                mListService.add(entity);
            }
            ItemTab tab = new ItemTab();
            tab.setName("接待");
            tab.setShow(true);
            listTitle.add(tab);

            IndexModel entity10 = new IndexModel();
            entity10.setName("学习");
            entity10.setImage(R.drawable.icon_index_s_j);
            mListService.add(entity10);

            IndexModel entity11 = new IndexModel();
            entity11.setName("车间");
            entity11.setImage(R.drawable.icon_index_s_k);
            mListService.add(entity11);

            // Within the receptionist branch, extra roles in the same string add sections.
            // Construction adds a work-order entry to reception, and purchasing and finance add
            // their full lists and title tabs.
            if (roles.contains("施工员")) {
                IndexModel entity12 = new IndexModel();
                entity12.setName("施工单");
                entity12.setImage(R.drawable.icon_index_s_l);
                mListService.add(entity12);
            }

            if (roles.contains("采购员")) {
                for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                    IndexModel entity2 = new IndexModel();
                    entity2.setName(RoleModel.itemNameForShop[i]);
                    entity2.setImage(RoleModel.iconNameForShop[i]);
                    mListShop.add(entity2);
                }
                ItemTab tab2 = new ItemTab();
                tab2.setName("采购");
                listTitle.add(tab2);
            }

            if (roles.contains("财务")) {
                for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                    IndexModel entity2 = new IndexModel();
                    entity2.setName(RoleModel.itemNameForFinance[i]);
                    entity2.setImage(RoleModel.iconNameForFinance[i]);
                    mListMoney.add(entity2);
                }
                ItemTab tab3 = new ItemTab();
                tab3.setName("财务");
                listTitle.add(tab3);
            }

        } else if (roles.contains("采购员")) {
            // A purchaser without boss or receptionist roles loses the search bar and the
            // statistics block in the header.
            if (mSearch != null)mSearch.setVisibility(View.GONE);
            if (mTitleData != null)mTitleData.setVisibility(View.GONE);

            for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                IndexModel entity2 = new IndexModel();
                entity2.setName(RoleModel.itemNameForShop[i]);
                entity2.setImage(RoleModel.iconNameForShop[i]);
                mListShop.add(entity2);
            }

            ItemTab tab2 = new ItemTab();
            tab2.setName("采购");
            tab2.setShow(true);
            listTitle.add(tab2);

            // For the purchaser branch, the work-order entry goes into the purchasing section
            // rather than reception.
            if (roles.contains("施工员")) {
                IndexModel entity12 = new IndexModel();
                entity12.setName("施工单");
                entity12.setImage(R.drawable.icon_index_s_l);
                mListShop.add(entity12);
            }

            if (roles.contains("财务")) {
                for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                    IndexModel entity2 = new IndexModel();
                    entity2.setName(RoleModel.itemNameForFinance[i]);
                    entity2.setImage(RoleModel.iconNameForFinance[i]);
                    mListMoney.add(entity2);
                }
                ItemTab tab3 = new ItemTab();
                tab3.setName("财务");
                listTitle.add(tab3);
            }


        } else if (roles.contains("财务")) {
            // The finance branch hides search but keeps the statistics visible, and puts a
            // construction role's work-order entry into the purchasing section.
            if (mSearch !=null){
                mSearch.setVisibility(View.GONE);
            }

            if (mTitleData !=null){
                mTitleData.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                IndexModel entity2 = new IndexModel();
                entity2.setName(RoleModel.itemNameForFinance[i]);
                entity2.setImage(RoleModel.iconNameForFinance[i]);
                mListMoney.add(entity2);
            }

            ItemTab tab2 = new ItemTab();
            tab2.setName("财务");
            listTitle.add(tab2);

            if (roles.contains("施工员")) {
                IndexModel entity12 = new IndexModel();
                entity12.setName("施工单");
                entity12.setImage(R.drawable.icon_index_s_l);
                mListShop.add(entity12);
            }

        }else {
            // With no recognised role, the reception screen is opened for a result under request
            // code 10087, carrying the temporary role. onActivityResult here acts only on the
            // license-plate request code.
            Intent mainToRv = new Intent(getActivity(),ActivityReception.class);
            mainToRv.putExtra("reName",indexRole);
            startActivityForResult(mainToRv,10087);
        }
        // 初始化Tab
        addTab(0);
    }


    // 回传车牌号后查询车辆信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the license-plate request with a non-empty number extra
        // leads to a lookup.
        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("number");
                if (!TextUtils.isEmpty(content)) {
                    ToastUtils.show(content);
                    getCarInfo(content);
                }
            }
        }
    }

    @OnClick({R.id.tv_meeting, R.id.tv_edit, R.id.tv_search_plate_or_phone, R.id.et_car_plate, R.id.tv_day_select, R.id.tv_mount_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_plate_or_phone:
                // The text is classified by raw length before trimming. Eight or nine characters
                // are sent as a plate, exactly eleven as a phone number, and anything else gets an
                // error toast. For example, an 11-character entry goes out as the carPhone extra,
                // and 10 characters matches neither case.
                String phoneOrCar = mCarPlate.getText().toString();
                if (!TextUtils.isEmpty(phoneOrCar)) {
                    Intent toResult = new Intent(getActivity(), ScannerResultActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on the same intent whichever extra is added.
                    toResult.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (phoneOrCar.length() >= 8 && phoneOrCar.length() < 10 ){
                        toResult.putExtra("carPlate",phoneOrCar.trim());
                        startActivity(toResult);
                    }else if (phoneOrCar.length() == 11){
                        toResult.putExtra("carPhone",phoneOrCar.trim());
                        startActivity(toResult);
                    }else {
                        ToastUtils.show("不是车牌号或者手机号!");
                    }
                } else {
                    ToastUtils.show(getString(R.string.input_phone_or_car_number2));
                }
                break;
            case R.id.et_car_plate:
                // Tapping the plate field opens the full search screen instead of editing in
                // place.
                start(ActivityAllSearch.class);
                break;
            case R.id.tv_edit:
                start(ActivityMessage.class);
                break;
            case R.id.tv_meeting:
                start(ActivityMeetingList.class);
                break;
            case R.id.tv_day_select:
                showDateDialog();
                break;
            case R.id.tv_mount_select:
                showMountDateDialog();
                break;
        }
    }

    public void showDateDialog() {
        // The dialog is sized to the full screen width and height and centred. The calendar,
        // submit and cancel views are looked up only after show, once the content exists.
        CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()),
                R.layout.dialog_date, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        CalendarList calendarList = (CalendarList) dialog.findViewById(R.id.calendar_list);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The calendar reports a start and an optional end. They are only stored here and take
        // effect when submit is pressed.
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String date1, String date2) {
                startDateC = date1;
                endDateC = date2;
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit resets the month label and picks one of three cases. A start with no end
                // shows that single day. A start and an end show both with their first five
                // characters dropped, so values shaped yyyy-MM-dd show as MM-dd/MM-dd. With no
                // start, the today label is shown.
                mMountSelect.setText("本月");
                if (!TextUtils.isEmpty(startDateC) && TextUtils.isEmpty(endDateC)){
                    mDaySelect.setText(startDateC);
                    mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                    mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                    mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                    mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                    mChoosePort.setText(startDateC+"营收");
                }else if (!TextUtils.isEmpty(startDateC) && !TextUtils.isEmpty(endDateC)){
                    mDaySelect.setText(startDateC.substring(5)+"/"+endDateC.substring(5));
                    mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                    mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                    mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                    mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                    mChoosePort.setText("区间营收");
                }else{
                    mDaySelect.setText("今日");
                    mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                    mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                    mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                    mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                    mChoosePort.setText("今日营收");
                }
                // The stored range is sent as it stands, including empty strings when nothing was
                // picked.
                RequestWay.getIndexReportData(getActivity(),startDateC,endDateC,MainIndexv2Fragment.this);
                dialog.dismiss();
            }
        });

    }

    public void showMountDateDialog() {
        // The picker offers only year and month columns, for years from 2018 to the current year,
        // and opens on the current date.
        TimePickerView pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Choosing a month highlights the month selector, returns the day selector to its
                // plain today state and sets the revenue label to the monthly total.
                String format = DateUtils.formatDateYM(date);
                mMountSelect.setText(format);
                mMountSelect.setTextColor(getResources().getColor(R.color.day_color));
                mMountSelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                mDaySelect.setTextColor(getResources().getColor(R.color.text_color_6));
                mDaySelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                mDaySelect.setText("今日");
                mChoosePort.setText("本月总营收");
                // The request range is the formatted year-month with -01 appended as start and -31
                // as end.
                RequestWay.getIndexReportData(getActivity(),format+"-01",format+"-31",MainIndexv2Fragment.this);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRange(2018,Calendar.getInstance().get(Calendar.YEAR))
                .setDecorView(null)
                .build();
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }

    private void getCarInfo(String carPlate) {
        // The request is tagged with this fragment so OkGo can cancel it by tag, and the plate is
        // sent as the plateNumber query parameter.
        GetRequest<ToResponse<CarModel>> get = OkGo.<ToResponse<CarModel>>get(CarApi.getCarScanUrl()).tag(this);
        get.params("plateNumber",carPlate);

        get.execute(new DialogCallback<ToResponse<CarModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                // The result screen opens for every response that reaches onSuccess. An
                // unsuccessful body adds the newCar flag. Error code 403 also triggers the
                // application's login flow before the screen starts.
                Intent intent1 = new Intent(getActivity(), ScannerResultActivity.class);
                intent1.putExtra("carPlate", carPlate);
                if (!response.body().success) {
                    intent1.putExtra("newCar",true);
                    if (response.body().errorCode == 403){
                        CarApplication.getInstance().toLogin();
                    }
                }
                startActivity(intent1);
            }
        });
    }

    @Override
    public void success(int flag, String info) {
        // Both cases parse the JSON text with GsonUtils. Syntax and cast exceptions are printed
        // and swallowed, so a bad body leaves the header or adapter showing earlier values.
        switch (flag) {
            case RequestWay.WARNING_NUMBER:
                try {
                    AccessoriesModel accessoriesModel = GsonUtils.fromJson(info, AccessoriesModel.class);
                    List<AccessoriesModel.Accessories> data = accessoriesModel.getData();
                    // The number of returned accessories drives the adapter's setTypeLow.
                    size = data.size();
                    mMainIndexRecyclerAdapter.setTypeLow(size);

                }catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.INDEX_REPORT:
                try {
                    IndexReportModel indexReportModel = GsonUtils.fromJson(info, IndexReportModel.class);
                    int newVip = indexReportModel.getNewVip();
                    int totalCar = indexReportModel.getTotalCar();
                    int fistCar = indexReportModel.getFistCar();
                    double totalReceived = indexReportModel.getTotalReceived();
                    double totalChargeAmount = indexReportModel.getTotalChargeAmount();
                    double totalExpenditure = indexReportModel.getTotalExpenditure();
                    // The project total is the sum of received and charge amounts. For example,
                    // 120.5 received plus 79.5 charged shows 200 formatted by getDoubleFormat.
                    // Expenditure is not part of the sum.
                    double v = indexReportModel.getTotalReceived() + indexReportModel.getTotalChargeAmount();
                    mProjectTotal.setText(StringUtils.getDoubleFormat(v));
                    // Integer counts are turned into text by concatenation with an empty string.
                    mNewVip.setText(newVip + "");
                    mTotalCar.setText(totalCar + "");
                    mFirstCar.setText(fistCar + "");
                    mTotalReceived.setText(StringUtils.getDoubleFormat(totalReceived));
                    mTotalChargeAmount.setText(StringUtils.getDoubleFormat(totalChargeAmount));
                    mTotalExpenditure.setText(StringUtils.getDoubleFormat(totalExpenditure));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void fail(int flag, String info, String msg) {
        switch (flag) {
            case RequestWay.WARNING_NUMBER:
                // A failed count request passes -1 to setTypeLow.
                mMainIndexRecyclerAdapter.setTypeLow(-1);
                break;
            case RequestWay.INDEX_SEARCH:
                if (!TextUtils.isEmpty(msg)) {

                }
                break;
            case RequestWay.INDEX_REPORT: {
                // A failed report only logs the message and leaves the header figures unchanged.
                Log.e("INDEX_REPORT",msg);
                break;
            }

        }
    }
    private void addTab(int val){
        // Only val 0 adds content. It adds four tabs tagged 1 to 4 and four sections in the same
        // order. Each tag is the list position of its section, since position 0 is the header, so
        // tag 1 scrolls to the first section.
        if (val == 0){
            mTabLayout.addTab(mTabLayout.newTab().setText("接待员").setTag(1));
            posMap.put(0, 0);
            mTabLayout.addTab(mTabLayout.newTab().setText("采购").setTag(2));
            posMap.put(1, 1);
            mTabLayout.addTab(mTabLayout.newTab().setText("财务").setTag(3));
            posMap.put(2, 2);
            mTabLayout.addTab(mTabLayout.newTab().setText("老板").setTag(4));
            posMap.put(3, 3);

            // Each section wraps the live list instance, so entries filled by setChangeRole appear
            // under their heading, and a list the role left empty still produces a section.
            IndexItemModel model2 = new IndexItemModel("接待员", mListService);
            mItemList.add(model2);
            IndexItemModel model3 = new IndexItemModel("采购", mListShop);
            mItemList.add(model3);
            IndexItemModel model4 = new IndexItemModel("财务", mListMoney);
            mItemList.add(model4);
            IndexItemModel model = new IndexItemModel("老板", mList2);
            mItemList.add(model);

        }
        // The listeners are attached on every call regardless of val.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

        // The null check covers calls made before initView has created the adapter.
        if (mMainIndexRecyclerAdapter != null){
            mMainIndexRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag is the target list position set in addTab. Offset 0 puts that section's
            // first row at the top of the list.
            if (tab != null && tab.getTag() != null){
                int pos = (int) tab.getTag();
                manager.scrollToPositionWithOffset(pos,0);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Uses the manager created in initView to find which row is at the top after each
            // scroll.
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            // posMap maps a section index, the first visible list position less the header at
            // position 0, to a tab index. Positions with no section give -1 and keep the tab.
            int pos = posMap.get(firstVisibleItemPosition - 1, -1);
            if (pos != -1){
                // setScrollPosition moves the tab indicator to match the visible section.
                mTabLayout.setScrollPosition(pos, 0, true);
            }
        }
    };

    /**
     * Created and registered in lazyLoad and unregistered in onDestroy.
     */
    private MeetBroadcastReceiver mMeetBroadcastReceiver;
    private class MeetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Acts only on the meet action, the only one added to its filter. It re-runs the same
            // count-equals-1 MeetMessage query used in initView.
            if ("cn.melvonor.carrepair.meet".equals(action)){
                List<MeetMessage> all = LitePal.where("count == ?", "1").find(MeetMessage.class);
                String.valueOf(all.size());
            }
        }
    }

}
