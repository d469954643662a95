/*
 * Drives the shop home screen: a summary of revenue, vehicles and members for a chosen day, range
 * or month, menu grids that depend on the user's roles, an advert banner and a scrolling notice
 * list. Network calls go through RequestWay with this fragment as the RequestCallback, so each
 * response comes back to success or fail and is routed by request id to the views it fills. The
 * date range in startDateC and endDateC is shared state: the day and month pickers write it,
 * onResume and refresh clear it, and the summary click handlers read it, using the current date
 * for an empty bound. lazyLoad runs initView and then initData once, and initView must create the
 * grid adapters before initMenu fills their lists. onResume schedules the report and parts
 * requests one second later, and onStop cancels that pending load.
 */
package cn.melvonor.carrepair.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.ActivityAddMeeting;
import cn.melvonor.carrepair.activity.ActivityAllSearch;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityCapitalFlowOnlyAllActivity;
import cn.melvonor.carrepair.activity.ActivityClientList;
import cn.melvonor.carrepair.activity.ActivityEmployeeList;
import cn.melvonor.carrepair.activity.ActivityEmployeePerformance;
import cn.melvonor.carrepair.activity.ActivityFileAddWebView;
import cn.melvonor.carrepair.activity.ActivityGroupList;
import cn.melvonor.carrepair.activity.ActivityMainReception;
import cn.melvonor.carrepair.activity.ActivityMainRoom;
import cn.melvonor.carrepair.activity.ActivityMeetingList;
import cn.melvonor.carrepair.activity.ActivityMessage;
import cn.melvonor.carrepair.activity.ActivityMoneyNote;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ActivityPackagesProcessing;
import cn.melvonor.carrepair.activity.ActivityProjectManager;
import cn.melvonor.carrepair.activity.ActivityProjectReport;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.ActivityRecharge;
import cn.melvonor.carrepair.activity.ActivitySalaryReport;
import cn.melvonor.carrepair.activity.ActivityScannerCode;
import cn.melvonor.carrepair.activity.ActivityServiceDeleteList;
import cn.melvonor.carrepair.activity.ActivitySilverReport;
import cn.melvonor.carrepair.activity.ActivityToolsManager;
import cn.melvonor.carrepair.activity.ActivityVIPProcessing;
import cn.melvonor.carrepair.activity.ActivityWorkerGroupList;
import cn.melvonor.carrepair.activity.ModuleSelectActivity;
import cn.melvonor.carrepair.activity.MoreMenuActivity;
import cn.melvonor.carrepair.activity.NoticeActivity;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.activity.ServiceSalesActivity;
import cn.melvonor.carrepair.activity.VIPListActivity;
import cn.melvonor.carrepair.activity.WebActivityDetail;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncPrice;
import cn.melvonor.carrepair.adapter.IndexGridView2Adapter;
import cn.melvonor.carrepair.adapter.IndexGridViewTabAdapter;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ADBean;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.model.IndexReportModel;
import cn.melvonor.carrepair.model.ItemTab;
import cn.melvonor.carrepair.model.MeetMessage;
import cn.melvonor.carrepair.model.NoticeBean;
import cn.melvonor.carrepair.model.RoleModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.TypeFaceUtil;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.BannerGlideImageLoader;
import cn.melvonor.carrepair.view.CalendarList;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.MarqueeView;
import cn.melvonor.carrepair.view.v2.DinMediumTextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.litepal.LitePal;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click, scroll, marquee-item and request listener, so one instance tells
 * view clicks apart by id in onClick and network results by request id in success and fail. The
 * lint suppression covers the setText calls below that build text by concatenation, such as the
 * counts and the picked dates.
 */
@SuppressLint("SetTextI18n")
public class MainIndexFragment extends BaseFragment
        implements View.OnClickListener, RequestCallback, CustomScrollView.ScrollChangedListener,
        MarqueeView.OnItemClickListener<NoticeBean> {

    @BindView(R.id.global_title)
    DinMediumTextView mTitle;
    @BindView(R.id.iv_scan_car)
    ImageView mScannerCar;
    @BindView(R.id.et_car_plate)
    TextView mCarPlate;
    @BindView(R.id.tv_edit)
    LinearLayout mSearch;
    @BindView(R.id.tv_day_select)
    TextView mDaySelect;
    @BindView(R.id.tv_mount_select)
    TextView mMountSelect;
    @BindView(R.id.tv_project_total)
    TextView mProjectTotal;//项目总数
    @BindView(R.id.tv_choose_port)
    TextView mChoosePort;//标题（今日总营收 元）
    @BindView(R.id.tv_total_received)
    TextView mTotalReceived;
    @BindView(R.id.tv_total_charge_amount)
    TextView mTotalChargeAmount;
    @BindView(R.id.tv_total_expenditure)
    TextView mTotalExpenditure;
    @BindView(R.id.tv_total_car)
    TextView mTotalCar;
    @BindView(R.id.tv_new_vip)
    TextView mNewVip;
    @BindView(R.id.tv_first_car)
    TextView mFirstCar;
    /**
     * Bound to the view id mChoosePort, while the revenue title lives in the mChoosePort field
     * bound to tv_choose_port. setChangeRole treats this view as the first section label, setting
     * its text to 收银 or hiding it; the tab handler never changes it.
     */
    @BindView(R.id.mChoosePort)
    TextView viewLine0;
    @BindView(R.id.view_line_1)
    TextView viewLine1;
    @BindView(R.id.view_line_2)
    TextView viewLine2;
    @BindView(R.id.view_line_3)
    TextView viewLine3;
    @BindView(R.id.ll_title_data)
    LinearLayout mTitleData;
    @BindView(R.id.nesting_scrollview)
    CustomScrollView mCustomScrollView;
    @BindView(R.id.swipe_layout_index)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nav_banner)
    Banner mBanner;
    @BindView(R.id.ll_notice_layout)
    LinearLayout mNoticeLayout;
    /**
     * A grid view used as the tab row: initMagicIndicator fills it from listTitle, and its item
     * clicks switch which menu grids are shown.
     */
    @BindView(R.id.mMagicIndicator)
    CustomGridView mMagicIndicator;
    /**
     * The four menu grids are named by section, not by their view ids: mGridViewBoss sits on
     * gv_index_2, mGridViewService on gv_boss and mGridViewShop on gv_index. Each is paired below
     * with an adapter and a list, and the click handlers in initData map a position in that list
     * to a screen.
     */
    @BindView(R.id.gv_index_2)
    CustomGridView mGridViewBoss;
    @BindView(R.id.gv_boss)
    CustomGridView mGridViewService;
    @BindView(R.id.gv_index)
    CustomGridView mGridViewShop;
    @BindView(R.id.gv_index_money)
    CustomGridView mGridViewMoney;
    @BindView(R.id.mv_notice)
    MarqueeView<NoticeBean> mMarqueeView;
    @BindView(R.id.tv_more_notice)
    TextView mMoreNotice;
    @BindView(R.id.tv_search_plate_or_phone)
    TextView mSearchPlatePhone;
    /**
     * Set at the end of the first full lazyLoad pass, so later visibility changes do not rebuild
     * the views, request the banner again or register a second receiver.
     */
    private boolean hasDataLoaded = false;

    /**
     * Each adapter is built over its list in initView; setChangeRole clears and refills these same
     * list objects and hands them back through setDatas before notifying.
     */
    private IndexGridView2Adapter indexGridViewAdapter2;
    private List<IndexModel> mList2 = new ArrayList<>();

    private IndexGridView2Adapter indexGridViewAdapterMoney;
    private List<IndexModel> mListMoney = new ArrayList<>();

    private IndexGridView2Adapter indexGridViewAdapterSevice;
    private List<IndexModel> mListService = new ArrayList<>();

    private IndexGridView2Adapter indexGridViewAdapterShop;
    private List<IndexModel> mListShop = new ArrayList<>();

    /**
     * The same list instance is cleared and refilled on every notice response and passed to the
     * marquee.
     */
    private ArrayList<NoticeBean> mNoticeBeanList = new ArrayList<>();
    /**
     * Length of the data list from the last successful parts response, also passed to the shop
     * grid adapter.
     */
    private int size;

    /**
     * Tab entries for the tab row. setChangeRole rebuilds them, and after any tab click exactly
     * one entry has its show flag set.
     */
    private List<ItemTab> listTitle = new ArrayList<>();

    /**
     * Replaced by a new list on each banner response; the banner click handler reads it by the
     * clicked position.
     */
    private ArrayList<ADBean> mADBeanList = new ArrayList<>();
    /**
     * Temporary role read from the cache by initMenu; it is only forwarded, as the "reName" extra,
     * when no known role matches in setChangeRole.
     */
    private String indexRole;
    /**
     * Floating bar that onScrollChanged shows once the scroll offset reaches the top of the swipe
     * layout.
     */
    @BindView(R.id.ll_index_lv)
    LinearLayout mLLFloat;
    @BindView(R.id.ll_money_in)
    LinearLayout mMoneyInLayout;
    @BindView(R.id.ll_money_out)
    LinearLayout mMoneyOutLayout;
    @BindView(R.id.ll_index_in_first)
    LinearLayout mIndexFirstLayout;
    @BindView(R.id.ll_index_vip)
    LinearLayout mIndexVIPLayout;
    @BindView(R.id.ll_index_in_factory)
    LinearLayout mIndexInFactoryLayout;
    @BindView(R.id.ll_gua_zhang)
    LinearLayout mGuaZhang;
    /**
     * An empty value means "today". Both fields are set by the day and month pickers and cleared
     * in onResume and on refresh.
     */
    private String startDateC = "";
    private String endDateC = "";
    /**
     * Handle for the one-second delayed load scheduled in onResume; onStop unsubscribes it so the
     * two requests are not sent after the fragment has stopped.
     */
    private Subscription mReportTimer;

    /**
     * Does the one-time setup once the inherited flags say the view is prepared and the fragment
     * visible: views first, then data and click handlers, then the meeting receiver.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !hasDataLoaded) {

            initView();
            initData();

            // The null check keeps the receiver from being registered twice. Registration is
            // skipped while the fragment has no activity, and in that case onDestroy finds nothing
            // to unregister.
            if (mMeetBroadcastReceiver == null) {
                if (getActivity() != null) {

                    mMeetBroadcastReceiver = new MeetBroadcastReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("cn.melvonor.carrepair.meet");
                    getActivity().registerReceiver(mMeetBroadcastReceiver, filter);
                }
            }

            hasDataLoaded = true;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_main_index;
    }

    @Override
    public void onCallEvent(PostMessageEvent obj) {

    }

    /**
     * Restarts the notice marquee each time the fragment starts again; onStop stops it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
    }

    /**
     * Stops the marquee and cancels the delayed report load, if onResume scheduled one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
        if (mReportTimer != null) {
            mReportTimer.unsubscribe();
        }
    }

    /**
     * The status bar is put in dark mode with a transparent colour before super.onResume. Each
     * resume then drops any picked range and returns both pickers and the title to today, so a
     * range chosen before leaving the screen is not kept.
     */
    @Override
    public void onResume() {
        TTUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorTransparent));
        super.onResume();

        startDateC = "";
        endDateC = "";
        // Month label back to its default text, day label given the active colour and background,
        // month label dimmed; the refresh handler repeats this same block.
        mMountSelect.setText("本月");
        mDaySelect.setText("今日");
        mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
        mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
        mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
        mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mChoosePort.setText("今日总营收 (元)");

        // timer emits a single value after one second, and observeOn moves the callback to the
        // main thread. Both requests are then started with empty dates, the same values this
        // method has just put in startDateC and endDateC.
        mReportTimer = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        RequestWay.getIndexReportData(getActivity(), "", "", MainIndexFragment.this);
                        RequestWay.getAccessoriesData(getActivity(), MainIndexFragment.this);
                    }
                });
    }

    /**
     * Unregisters only when lazyLoad registered a receiver and the activity is still reachable;
     * Android throws IllegalArgumentException when unregistering a receiver that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && mMeetBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mMeetBroadcastReceiver);
        }
    }

    /**
     * Sets up the title, pull-to-refresh, scroll listener, the four grid adapters, click targets,
     * the meeting badge count, the menus and the first notice request. The adapters must exist
     * before initMenu runs, because setChangeRole passes the rebuilt lists to them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        // Shop name cached under "factoryname"; a missing value leaves the title empty.
        String factoryName = (String) AppCacheUtils.get(getActivity(), "factoryname", "");
        mTitle.setText(factoryName);

        if (mSwipeRefreshLayout != null) {
            // Pull-to-refresh stops the marquee until new notices arrive, then reloads the report,
            // the parts short and notices. After a fixed 1000 ms the range and labels return to today
            // and the spinner stops, whether or not the requests have finished.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {

                if (mMarqueeView != null) {
                    mMarqueeView.stopFlipping();
                }

                RequestWay.getIndexReportData(getActivity(), "", "", MainIndexFragment.this);
                RequestWay.getAccessoriesData(getActivity(), MainIndexFragment.this);
                RequestWay.setNoticeNewsHide(getActivity(), MainIndexFragment.this);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.postDelayed(() -> {
                        if (mMountSelect == null) {
                            return;
                        }
                        startDateC = "";
                        endDateC = "";
                        mMountSelect.setText("本月");
                        mDaySelect.setText("今日");
                        mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                        mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                        mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                        mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                        mChoosePort.setText("今日总营收 (元)");
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
            });
        }

        // Scroll changes call onScrollChanged, which toggles the floating bar.
        mCustomScrollView.setScrollChangedListener(this);

        // Each adapter wraps one of the list fields. The lists are still empty here and are filled
        // by initMenu below.
        indexGridViewAdapter2 = new IndexGridView2Adapter(getActivity(), mList2);
        indexGridViewAdapterSevice = new IndexGridView2Adapter(getActivity(), mListService);
        indexGridViewAdapterShop = new IndexGridView2Adapter(getActivity(), mListShop);
        indexGridViewAdapterMoney = new IndexGridView2Adapter(getActivity(), mListMoney);

        mGridViewBoss.setAdapter(indexGridViewAdapter2);
        mGridViewService.setAdapter(indexGridViewAdapterSevice);
        mGridViewShop.setAdapter(indexGridViewAdapterShop);
        mGridViewMoney.setAdapter(indexGridViewAdapterMoney);


        // Every listener is this fragment, so onClick tells the views apart by id. A new click
        // target needs both a setOnClickListener call here and a case in onClick.
        mScannerCar.setOnClickListener(this);
        mMoreNotice.setOnClickListener(this);
        mDaySelect.setOnClickListener(this);
        mMountSelect.setOnClickListener(this);
        mCarPlate.setOnClickListener(this);
        mMoneyInLayout.setOnClickListener(this);
        mGuaZhang.setOnClickListener(this);
        mMoneyOutLayout.setOnClickListener(this);
        mIndexVIPLayout.setOnClickListener(this);
        mIndexInFactoryLayout.setOnClickListener(this);
        mIndexFirstLayout.setOnClickListener(this);
        mSearchPlatePhone.setOnClickListener(this);

        // Counts the stored MeetMessage rows whose count column is 1. With at least one row, the
        // boss grid adapter gets that number through setTypeLow; with none, the adapter is left
        // untouched. MeetBroadcastReceiver runs the same query.
        List<MeetMessage> meets = LitePal.where("count == ?", "1").find(MeetMessage.class);
        if (meets.size() > 0) {
            indexGridViewAdapter2.setTypeLow(meets.size());
        }
        mMarqueeView.setOnItemClickListener(this);

        // Must follow the adapter setup above.
        initMenu();

        // The notice list arrives in success under NOTICE_NEWS. It fills the marquee, or the
        // notice layout is hidden when the list is empty.
        RequestWay.setNoticeNewsHide(getActivity(), this);

    }

    /**
     * 初始化菜单
     */
    public void initMenu() {
        // Reads the temporary role, rebuilds the grids and tabs for the cached roles, then sets
        // the number fonts: bold for the project total, medium for the other figures and the four
        // section labels.
        indexRole = (String) AppCacheUtils.getTempRole(getContext(), "role", "");
        setChangeRole();

        TypeFaceUtil.setViewTypeFaceForDinBold(mProjectTotal);//项目总数
        TypeFaceUtil.setViewTypeFaceForDinMedium(mTotalReceived);
        TypeFaceUtil.setViewTypeFaceForDinMedium(mTotalChargeAmount);
        TypeFaceUtil.setViewTypeFaceForDinMedium(mTotalExpenditure);
        TypeFaceUtil.setViewTypeFaceForDinMedium(mTotalCar);
        TypeFaceUtil.setViewTypeFaceForDinMedium(mNewVip);
        TypeFaceUtil.setViewTypeFaceForDinMedium(mFirstCar);
        TypeFaceUtil.setViewTypeFaceForDinMedium(viewLine0);
        TypeFaceUtil.setViewTypeFaceForDinMedium(viewLine1);
        TypeFaceUtil.setViewTypeFaceForDinMedium(viewLine2);
        TypeFaceUtil.setViewTypeFaceForDinMedium(viewLine3);
    }

    // Builds the menu grids and tabs from the cached roles
    public void setChangeRole() {
        // Underline drawable placed below the single visible section label in the purchaser-only
        // and finance-only branches.
        Drawable drawable = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.blue_line);
        // Clearing all five lists first lets this method run more than once without duplicating
        // entries.
        mList2.clear();
        mListService.clear();
        mListShop.clear();
        mListMoney.clear();
        listTitle.clear();
        // Roles are matched with contains on one cached string, and only the first matching branch
        // runs, in the order 老板, then 接待员 or 收银员, then 采购员, then 财务. For example, a string holding
        // both 采购员 and 财务 takes the 采购员 branch, which adds the finance items through its own
        // contains check. An empty or unmatched string reaches the last else.
        String roles = (String) AppCacheUtils.get(getActivity(), "roles", "");
        // The boss branch fills all four grids: every boss, reception, shop and finance item, plus
        // four fixed reception entries. The click handlers in initData switch on position, so the
        // order of these add calls decides which screen each cell opens.
        if (roles.contains("老板")) {
            for (int i = 0; i < RoleModel.itemNameForBoss.length; i++) {
                IndexModel item1 = new IndexModel();
                item1.setName(RoleModel.itemNameForBoss[i]);
                item1.setImage(RoleModel.iconNameForBoss[i]);
                mList2.add(item1);
            }
            for (int i = 0; i < RoleModel.itemNameForRec.length; i++) {
                IndexModel item1 = new IndexModel();
                item1.setName(RoleModel.itemNameForRec[i]);
                item1.setImage(RoleModel.iconNameForRec[i]);
                mListService.add(item1);
            }

            // The fixed entries come after the RoleModel reception items, so their positions start
            // at the length of RoleModel.itemNameForRec.
            IndexModel item1 = new IndexModel();
            item1.setName("预约记录");
            item1.setImage(R.drawable.icon_index_s_n);
            mListService.add(item1);

            IndexModel item2 = new IndexModel();
            item2.setName("车间");
            item2.setImage(R.drawable.icon_index_s_k);
            mListService.add(item2);

            IndexModel item3 = new IndexModel();
            item3.setName("施工任务");
            item3.setImage(R.drawable.icon_index_s_l);
            mListService.add(item3);

            IndexModel item4 = new IndexModel();
            item4.setName("更多");
            item4.setImage(R.drawable.icon_more_menu);
            mListService.add(item4);
            for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                IndexModel shopItem = new IndexModel();
                shopItem.setName(RoleModel.itemNameForShop[i]);
                shopItem.setImage(RoleModel.iconNameForShop[i]);
                mListShop.add(shopItem);
            }
            for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                IndexModel financeItem = new IndexModel();
                financeItem.setName(RoleModel.itemNameForFinance[i]);
                financeItem.setImage(RoleModel.iconNameForFinance[i]);
                mListMoney.add(financeItem);
            }
            // Tabs come from RoleModel.bossRole_a, and only the first is marked shown.
            for (int i = 0; i < RoleModel.bossRole_a.length; i++) {
                ItemTab tabItem = new ItemTab();
                tabItem.setName(RoleModel.bossRole_a[i]);
                if (i == 0) {
                    tabItem.setShow(true);
                }
                listTitle.add(tabItem);
            }
        } else if (roles.contains("接待员") || roles.contains("收银员")) {

            // Compared with equals rather than contains: only a roles string that is exactly 收银员
            // relabels the first section as 收银. A string that names further roles keeps the
            // default label.
            if (roles.equals("收银员")) {
                viewLine0.setText("收银");
            }

            // The other three section labels start hidden; the 采购员 and 财务 checks below show
            // viewLine2 and viewLine3 again when those roles are present.
            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
            for (int i = 0; i < RoleModel.itemNameForRec.length; i++) {
                IndexModel item1 = new IndexModel();
                item1.setName(RoleModel.itemNameForRec[i]);
                item1.setImage(RoleModel.iconNameForRec[i]);
                mListService.add(item1);
            }

            ItemTab item4 = new ItemTab();
            item4.setName("接待");
            item4.setShow(true);
            listTitle.add(item4);

            IndexModel item1 = new IndexModel();
            item1.setName("预约记录");
            item1.setImage(R.drawable.icon_index_s_n);
            mListService.add(item1);

            IndexModel item2 = new IndexModel();
            item2.setName("车间");
            item2.setImage(R.drawable.icon_index_s_k);
            mListService.add(item2);
            // Without 施工员, the 更多 entry sits directly after 车间, one position earlier than with it.
            if (roles.contains("施工员")) {
                IndexModel item3 = new IndexModel();
                item3.setName("施工任务");
                item3.setImage(R.drawable.icon_index_s_l);
                mListService.add(item3);
            }

            IndexModel moreItem = new IndexModel();
            moreItem.setName("更多");
            moreItem.setImage(R.drawable.icon_more_menu);
            mListService.add(moreItem);

            // Adds the shop grid and a 采购 tab. The tab is not marked shown, so 接待 stays the
            // selected tab.
            if (roles.contains("采购员")) {
                viewLine2.setVisibility(View.VISIBLE);
                for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                    IndexModel shopItem = new IndexModel();
                    shopItem.setName(RoleModel.itemNameForShop[i]);
                    shopItem.setImage(RoleModel.iconNameForShop[i]);
                    mListShop.add(shopItem);
                }
                ItemTab item3 = new ItemTab();
                item3.setName("采购");
                listTitle.add(item3);
            }

            if (roles.contains("财务")) {
                viewLine3.setVisibility(View.VISIBLE);
                for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                    IndexModel item3 = new IndexModel();
                    item3.setName(RoleModel.itemNameForFinance[i]);
                    item3.setImage(RoleModel.iconNameForFinance[i]);
                    mListMoney.add(item3);
                }
                ItemTab item6 = new ItemTab();
                item6.setName("财务");
                listTitle.add(item6);
            }

        } else if (roles.contains("采购员")) {
            viewLine0.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.VISIBLE);
            viewLine2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            viewLine3.setVisibility(View.GONE);
            if (mSearch != null) {
                mSearch.setVisibility(View.GONE);
            }
            for (int i = 0; i < RoleModel.itemNameForShop.length; i++) {
                IndexModel item2 = new IndexModel();
                item2.setName(RoleModel.itemNameForShop[i]);
                item2.setImage(RoleModel.iconNameForShop[i]);
                mListShop.add(item2);
            }
            ItemTab item4 = new ItemTab();
            item4.setName("采购");
            item4.setShow(true);
            listTitle.add(item4);
            if (roles.contains("施工员")) {
                IndexModel item3 = new IndexModel();
                item3.setName("施工任务");
                item3.setImage(R.drawable.icon_index_s_l);
                mListShop.add(item3);
            }

            if (roles.contains("财务")) {
                viewLine3.setVisibility(View.VISIBLE);
                for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                    IndexModel item3 = new IndexModel();
                    item3.setName(RoleModel.itemNameForFinance[i]);
                    item3.setImage(RoleModel.iconNameForFinance[i]);
                    mListMoney.add(item3);
                }
                ItemTab item6 = new ItemTab();
                item6.setName("财务");
                listTitle.add(item6);
            } else {
                if (mTitleData != null) {
                    mTitleData.setVisibility(View.GONE);
                }
            }
        } else if (roles.contains("财务")) {
            viewLine0.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.VISIBLE);
            viewLine3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            if (mSearch != null) {
                mSearch.setVisibility(View.GONE);
            }
            if (mTitleData != null) {
                mTitleData.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < RoleModel.itemNameForFinance.length; i++) {
                IndexModel item3 = new IndexModel();
                item3.setName(RoleModel.itemNameForFinance[i]);
                item3.setImage(RoleModel.iconNameForFinance[i]);
                mListMoney.add(item3);
            }
            ItemTab item2 = new ItemTab();
            item2.setName("财务");
            listTitle.add(item2);
            if (roles.contains("施工员")) {
                IndexModel item3 = new IndexModel();
                item3.setName("施工任务");
                item3.setImage(R.drawable.icon_index_s_l);
                mListMoney.add(item3);
            }
        } else {

            Intent intent = new Intent(getActivity(), ActivityReception.class);
            intent.putExtra("reName", indexRole);
            startActivityForResult(intent, 10087);
        }

        // A new tab adapter and click listener are created on every call, over the rebuilt
        // listTitle.
        initMagicIndicator();

        // The lists are handed back to the adapters before notifyDataSetChanged, so each grid
        // redraws with the entries just built.
        indexGridViewAdapter2.setDatas(mList2);
        indexGridViewAdapterSevice.setDatas(mListService);
        indexGridViewAdapterShop.setDatas(mListShop);
        indexGridViewAdapterMoney.setDatas(mListMoney);

        indexGridViewAdapter2.notifyDataSetChanged();
        indexGridViewAdapterSevice.notifyDataSetChanged();
        indexGridViewAdapterShop.notifyDataSetChanged();
        indexGridViewAdapterMoney.notifyDataSetChanged();
    }

    /**
     * Requests the banner images and attaches the grid and banner click handlers. Each grid
     * handler first stores a temporary role naming that grid's section, then chooses a target by
     * position.
     */
    @Override
    public void initData() {
        //请求接口
        RequestWay.setBannerImageList(getActivity(), this);

        mGridViewBoss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                AppCacheUtils.saveTempRole(getActivity(), "老板");
                // Positions follow mList2, which is built from RoleModel.itemNameForBoss;
                // positions 0 to 12 each open one screen.
                switch (position) {
                    case 0:
                        intent.setClass(CarApplication.getInstance(), ActivityEmployeeList.class);
                        break;
                    case 1:
                        intent.setClass(CarApplication.getInstance(), ActivityEmployeePerformance.class);
                        break;
                    case 2:
                        intent.setClass(CarApplication.getInstance(), ActivityToolsManager.class);
                        break;
                    case 3:
                        intent.setClass(CarApplication.getInstance(), ActivityFileAddWebView.class);
                        break;
                    case 4:
                        intent.setClass(CarApplication.getInstance(), ActivityProjectManager.class);
                        break;
                    case 5:
                        intent.setClass(CarApplication.getInstance(), ActivityClientList.class);
                        break;
                    case 6:
                        intent.setClass(CarApplication.getInstance(), ActivityServiceDeleteList.class);
                        break;
                    case 7:
                        intent.setClass(CarApplication.getInstance(), ActivityGroupList.class);
                        break;
                    case 8:
                        intent.setClass(CarApplication.getInstance(), ActivityWorkerGroupList.class);
                        break;
                    case 9:
                        // Positions 9 and 10 pass "boss" true to the processing screens.
                        intent.putExtra("boss", true);
                        intent.setClass(CarApplication.getInstance(), ActivityVIPProcessing.class);
                        break;
                    case 10:
                        intent.putExtra("boss", true);
                        intent.setClass(CarApplication.getInstance(), ActivityPackagesProcessing.class);
                        break;
                    case 11:
                        intent.setClass(CarApplication.getInstance(), VIPListActivity.class);
                        break;
                    case 12:
                        intent.setClass(CarApplication.getInstance(), ModuleSelectActivity.class);
                        break;
                    default:
                        break;

                }
                startActivity(intent);
            }
        });

        mGridViewService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                AppCacheUtils.saveTempRole(getActivity(), "接待员");

                // Positions 0 to 2 open the service-bill mini program with the full, quick or
                // default path. They return at once, so the empty intent below is never started.
                switch (position) {

                    //开单
                    case 0:
                        CarApi.startServiceBillUniApp(getActivity(), CarApi.SERVICE_OPEN_PATH);
                        return;

                    //极简开单
                    case 1:
                        CarApi.startServiceBillUniApp(getActivity(), CarApi.SERVICE_OPEN_QUICK_PATH);
                        return;

                    case 2:
                        CarApi.startServiceBillUniApp(getActivity());
                        return;

                    case 3:
                        intent.setClass(CarApplication.getInstance(), ActivitySendIncPrice.class);
                        break;

                    case 4:
                        intent.setClass(CarApplication.getInstance(), ServiceSalesActivity.class);
                        break;
                    case 5:
                        // Builds a fresh intent instead of calling setClass, and passes the
                        // current search text as "plate".
                        intent = new Intent(CarApplication.getInstance(), ActivityAllVIPManager.class);
                        intent.putExtra("plate", mCarPlate.getText().toString());
                        break;
                    //充值
                    case 6:
                        intent.setClass(CarApplication.getInstance(), ActivityRecharge.class);
                        break;
                    //现金流水
                    case 7:
                        intent.setClass(CarApplication.getInstance(), ActivityMoneyNote.class);
                        break;
                    case 8:
                        intent.setClass(CarApplication.getInstance(), ActivityAddMeeting.class);
                        break;
                    case 9:
                        intent.setClass(CarApplication.getInstance(), ActivityMeetingList.class);
                        break;

                    case 10:
                        intent.setClass(CarApplication.getInstance(), ActivityMainRoom.class);
                        break;
                    case 11:
                        // Position 11 depends on the cached roles: with 施工员 or 老板 the cell opens
                        // ActivityMainReception, otherwise MoreMenuActivity. In setChangeRole
                        // those roles add 施工任务 before 更多, which shifts 更多 by one position.
                        String roles = (String) AppCacheUtils.get(getActivity(), "roles", "");
                        if (roles.contains("施工员") || roles.contains("老板")) {
                            intent.setClass(CarApplication.getInstance(), ActivityMainReception.class);
                        } else {
                            intent.setClass(CarApplication.getInstance(), MoreMenuActivity.class);
                        }
                        break;
                    case 12:
                        intent.setClass(CarApplication.getInstance(), MoreMenuActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        });

        mGridViewShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent();
                AppCacheUtils.saveTempRole(getActivity(), "采购员");
                // ActivityAccessoriesManager is the default target. Positions 1 to 3 pick its view
                // with the "flag" extra 2, 3 or 4, and positions 4 to 6 replace the target.
                intent.setClass(CarApplication.getInstance(), ActivityAccessoriesManager.class);
                switch (position) {
                    case 0:

                        // Position 0 opens the shop mini program instead; the position check below
                        // keeps the intent from also starting.
                        CarApi.startShopUniApp(getActivity());
                        break;
                    case 1:
                        intent.putExtra("flag", 2);
                        break;
                    case 2:
                        intent.putExtra("flag", 3);
                        break;
                    case 3:
                        intent.putExtra("flag", 4);
                        break;
                    case 4:
                        intent.setClass(CarApplication.getInstance(), ActivityScannerCode.class);
                        break;
                    case 5:
                        intent.putExtra("flag", 0);
                        intent.setClass(CarApplication.getInstance(), ActivityOrderManager.class);
                        break;
                    case 6:
                        intent.setClass(CarApplication.getInstance(), ActivityMainReception.class);
                        break;
                    default:
                        break;
                }
                if (position > 0) {
                    startActivity(intent);
                }
            }
        });
        mGridViewMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                AppCacheUtils.saveTempRole(getActivity(), "财务");
                // Positions follow mListMoney; 0 to 4 open the two finance reports, the capital
                // flow list, the salary report and ActivityMainReception.
                switch (position) {
                    case 0:
                        intent.setClass(CarApplication.getInstance(), ActivitySilverReport.class);
                        break;
                    case 1:
                        intent.setClass(CarApplication.getInstance(), ActivityProjectReport.class);
                        break;
                    case 2:
                        intent.setClass(CarApplication.getInstance(), ActivityCapitalFlowOnlyAllActivity.class);
                        break;
                    case 3:
                        intent.setClass(CarApplication.getInstance(), ActivitySalaryReport.class);
                        break;
                    case 4:
                        intent.setClass(CarApplication.getInstance(), ActivityMainReception.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position indexes mADBeanList directly, so this relies on the banner
                // having been given that same list in success. An advert with no page URL does
                // nothing.
                if (mADBeanList != null && mADBeanList.size() > 0) {
                    ADBean adBean = mADBeanList.get(position);
                    if (TextUtils.isEmpty(adBean.getPageUrl())) return;
                    Intent intent = new Intent(CarApplication.getInstance(), WebActivityDetail.class);
                    intent.putExtra("title", adBean.getName());
                    intent.putExtra("url", adBean.getPageUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles clicks on the views registered in initView, by id. The summary blocks open their
     * detail screens for the current range, using the formatted current date for any bound that is
     * still empty.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.et_car_plate:
                start(ActivityAllSearch.class);
                break;
            case R.id.iv_scan_car:
                startScanForActivit(false, false);
                break;
            case R.id.tv_day_select:
                showDateDialog();
                break;
            case R.id.tv_mount_select:
                showMountDateDialog();
                break;
            case R.id.tv_edit:
                start(ActivityMessage.class);
                break;
            case R.id.tv_more_notice:
                start(NoticeActivity.class);
                break;
            case R.id.ll_money_in://今日流入
                Intent moneyInIntent = new Intent(getActivity(), ActivityCapitalFlowOnlyAllActivity.class);
                // Example: after a month pick, startDateC and endDateC hold that month's first and
                // last day, and the flow list opens for that month. With no pick, both extras are
                // today's date.
                moneyInIntent.putExtra("startTime", TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC);
                moneyInIntent.putExtra("endTime", TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC);
                // The same screen serves money in and money out; the "type" extra, 0 here and 1
                // below, tells them apart.
                moneyInIntent.putExtra("type", 0);
                startActivity(moneyInIntent);
                break;
            case R.id.ll_gua_zhang:
                Intent guaZhangIntent = new Intent(getActivity(), ActivitySalaryReport.class);
                guaZhangIntent.putExtra("startTime", TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC);
                guaZhangIntent.putExtra("endTime", TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC);
                startActivity(guaZhangIntent);
                break;
            case R.id.ll_money_out://今日流出
                Intent moneyOutIntent = new Intent(getActivity(), ActivityCapitalFlowOnlyAllActivity.class);
                moneyOutIntent.putExtra("startTime", TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC);
                moneyOutIntent.putExtra("endTime", TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC);
                moneyOutIntent.putExtra("type", 1);
                startActivity(moneyOutIntent);
                break;
            case R.id.ll_index_vip://新增会员
                Intent vipIntent = new Intent(getActivity(), VIPListActivity.class);
                vipIntent.putExtra("startTime", TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC);
                vipIntent.putExtra("endTime", TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC);
                startActivity(vipIntent);
                break;
            case R.id.ll_index_in_factory://今日进场
                String startTime = TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC;
                String endTime = TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC;
                // Vehicle entries are shown in the service-bill mini program. The second argument
                // is 0 from the in-factory block and 1 from the first-entry block, with the same
                // date fallback.
                CarApi.startServiceBillUniApp(getActivity(), 0, startTime, endTime);
                break;
            case R.id.ll_index_in_first://今日首次进场
                String startTime1 = TextUtils.isEmpty(startDateC) ? DateUtils.formatDateYM2(new Date()) : startDateC;
                String endTime1 = TextUtils.isEmpty(endDateC) ? DateUtils.formatDateYM2(new Date()) : endDateC;
                CarApi.startServiceBillUniApp(getActivity(), 1, startTime1, endTime1);
                break;
            case R.id.tv_search_plate_or_phone:
                // The searched text is read from the plate view that also opens ActivityAllSearch.
                String carNumberOrCarPhone = mCarPlate.getText().toString();
                if (!TextUtils.isEmpty(carNumberOrCarPhone)) {
                    Intent intentScanner = new Intent(getActivity(), ScannerResultActivity.class);
                    intentScanner.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the length decides the type. Texts of 7 to 9 characters are sent as a
                    // plate, and exactly 11 characters as an owner phone number. Anything else,
                    // such as 10 or 12 characters, only shows a toast. Length is measured before
                    // trim(), so surrounding spaces count.
                    if (carNumberOrCarPhone.length() >= 7 && carNumberOrCarPhone.length() < 10) {//车牌号
                        intentScanner.putExtra("carPlate", carNumberOrCarPhone.trim());
                        startActivity(intentScanner);
                    } else if (carNumberOrCarPhone.length() == 11) {//车主手机号
                        intentScanner.putExtra("carPhone", carNumberOrCarPhone.trim());
                        startActivity(intentScanner);
                    } else {
                        ToastUtils.show("不是车牌号或者手机号!");
                    }
                } else {
                    ToastUtils.show(getString(R.string.input_phone_or_car_number2));
                }
                break;
            default:
                break;
        }

    }


    /**
     * Shows the calendar dialog for a single day or a range. The range in place at opening is
     * captured first so that cancelling can restore it.
     */
    public void showDateDialog() {
        final String prevStartDateC = startDateC;
        final String prevEndDateC = endDateC;
        // The dialog is sized to the full screen width and height and centred.
        final CustomDialog dialog = new CustomDialog(getActivity(),
                ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()),
                R.layout.dialog_date, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        CalendarList list = (CalendarList) dialog.findViewById(R.id.calendar_list);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(d -> {
            startDateC = prevStartDateC;
            endDateC = prevEndDateC;
        });
        // A single-day pick leaves end empty, so endDateC gets the start as well; after any
        // selection both fields are set.
        list.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String start, String end) {
                startDateC = start;
                if (TextUtils.isEmpty(end)) {
                    endDateC = start;
                } else {
                    endDateC = end;
                }
            }
        });

        // The selection callback above writes startDateC/endDateC as soon as a date is picked.
        // Cancelling the dialog, by its cancel button or the back key, puts back the range that
        // was in place when it was opened.
        confirm.setOnClickListener(v -> {
            mMountSelect.setText("本月");

            if (!TextUtils.isEmpty(startDateC) && TextUtils.isEmpty(endDateC)) {
                mDaySelect.setText(startDateC);
                mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                mChoosePort.setText(startDateC + "营收");
            } else if (!TextUtils.isEmpty(startDateC) && !TextUtils.isEmpty(endDateC)) {
                // substring(5) drops the first five characters of each bound to shorten the label,
                // so each bound must be at least five characters long. A single day has start
                // equal to end, so it also reaches this branch and shows that day twice under the
                // 区间营收 title.
                mDaySelect.setText(startDateC.substring(5) + "/" + endDateC.substring(5));
                mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                mChoosePort.setText("区间营收");
            } else {
                // With no range, for instance when nothing was selected since the last reset, the
                // labels return to today.
                mDaySelect.setText("今日");
                mDaySelect.setTextColor(getResources().getColor(R.color.day_color));
                mDaySelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                mMountSelect.setTextColor(getResources().getColor(R.color.text_color_6));
                mMountSelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                mChoosePort.setText("今日营收");
            }
            // Sends whichever range is in place, including empty strings, which are the same
            // values onResume uses for today.
            RequestWay.getIndexReportData(getActivity(), startDateC, endDateC, MainIndexFragment.this);
            // Unlike cancel, dismiss does not run the cancel listener, so the confirmed range is
            // kept.
            dialog.dismiss();

        });
    }

    /**
     * Year-month picker that opens on the current date and covers the years from the fixed lower
     * bound up to the current year. Picking a month highlights the month label, resets the day
     * label and fetches the report for that whole month.
     */
    public void showMountDateDialog() {
        Calendar calendar = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This local calendar shadows the outer one and is used only to split the picked
                // date into year and month.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String temp = DateUtils.formatDateYM(date);
                mMountSelect.setText(temp);
                mMountSelect.setTextColor(getResources().getColor(R.color.day_color));
                mMountSelect.setBackground(getResources().getDrawable(R.drawable.day_background));
                mDaySelect.setTextColor(getResources().getColor(R.color.text_color_6));
                mDaySelect.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                mDaySelect.setText("今日");
                mChoosePort.setText("本月总营收");

                // Calendar.MONTH is zero-based and is passed to DateUtils unchanged for both
                // bounds.
                startDateC = DateUtils.getFirstDayOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                endDateC = DateUtils.getLastDayOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

                RequestWay.getIndexReportData(getActivity(),
                        startDateC, endDateC, MainIndexFragment.this);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRange(2018, calendar.get(Calendar.YEAR))
                .setDecorView(null)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Looks up the plate on the scan endpoint and opens ScannerResultActivity with it after any
     * response. An unsuccessful body marks the plate as "newCar"; errorCode 403 also calls
     * toLogin, and the result screen is still started.
     */
    private void getCarInfo(String scanResult) {
        // The request is tagged with this fragment, which lets OkGo cancel it by tag.
        GetRequest request = OkGo.get(CarApi.getCarScanUrl())
                .tag(this)
                .params("plateNumber", scanResult, new boolean[0]);
        request.execute(new DialogCallback<ToResponse<CarModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<CarModel>> response) {
                Intent intent = new Intent(getActivity(), ScannerResultActivity.class);
                intent.putExtra("carPlate", scanResult);
                if (!response.body().success) {
                    intent.putExtra("newCar", true);
                    if (response.body().errorCode == 403) {
                        CarApplication.getInstance().toLogin();
                    }
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Routes each RequestWay response by id. Parse failures of the two caught types are only
     * printed, so the views keep their previous values; other request ids change nothing.
     */
    @Override
    public void success(int requestId, String jsonObject) {
        switch (requestId) {
            case RequestWay.INDEX_REPORT:

                try {
                    IndexReportModel indexReportModel = GsonUtils.fromJson(jsonObject, IndexReportModel.class);

                    int newVip = indexReportModel.getNewVip();
                    int totalCar = indexReportModel.getTotalCar();
                    int fistCar = indexReportModel.getFistCar();
                    double totalReceived = indexReportModel.getTotalReceived();
                    double totalChargeAmount = indexReportModel.getTotalChargeAmount();
                    double totalExpenditure = indexReportModel.getTotalExpenditure();
                    // The project total shows the same getTotalReceived value that mTotalReceived
                    // shows.
                    double totalReceivedForProject = indexReportModel.getTotalReceived();
                    if (mProjectTotal != null) {
                        mProjectTotal.setText(StringUtils.getDoubleFormat(totalReceivedForProject));
                    }
                    // Counts are shown as plain integers, and amounts go through
                    // StringUtils.getDoubleFormat.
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
            case RequestWay.WARNING_NUMBER:
                try {

                    AccessoriesModel accessoriesModel = GsonUtils.fromJson(jsonObject, AccessoriesModel.class);
                    // The count is the length of the returned data list (three entries give 3); it
                    // is passed to the shop grid adapter and logged.
                    size = accessoriesModel.getData().size();
                    indexGridViewAdapterShop.setTypeLow(size);
                    Log.e("缺件size====", size + "个");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.NOTICE_NEWS:
                try {
                    // The list is refilled in place because the marquee is given this same object.
                    mNoticeBeanList.clear();
                    mNoticeBeanList.addAll(GsonUtils.jsonToArrayList(jsonObject, NoticeBean.class));
                    // An empty notice response hides the notice area and returns before the
                    // marquee is restarted. A later non-empty response shows the layout again.
                    if (mNoticeBeanList == null || mNoticeBeanList.size() == 0) {
                        mNoticeLayout.setVisibility(View.GONE);
                        return;
                    }
                    mNoticeLayout.setVisibility(View.VISIBLE);
                    mMarqueeView.startWithList(mNoticeBeanList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.LOAD_BANNER:
                try {
                    // Each response swaps in a new list, which the banner click handler reads. The
                    // image loader, autoplay and the 3 * 1000 ms interval are set again before
                    // start.
                    mADBeanList = GsonUtils.jsonToArrayList(jsonObject, ADBean.class);

                    mBanner.setImageLoader(new BannerGlideImageLoader());
                    //设置图片地址的集合
                    mBanner.setImages(mADBeanList);
                    //设置自动轮播
                    mBanner.isAutoPlay(true);
                    //设置轮播时长
                    mBanner.setDelayTime(3 * 1000);
                    //开始轮播
                    mBanner.start();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed report is only logged under the INDEX_REPORT tag, and the figures keep their
     * previous text. Failures for ids other than the report and the parts count are ignored.
     */
    @Override
    public void fail(int requestId, String data, String msg) {
        switch (requestId) {
            case RequestWay.INDEX_REPORT:
                Log.e("INDEX_REPORT", msg);
                break;
            case RequestWay.WARNING_NUMBER:

                // A failed 1004 request marks the shop adapter with -1, while a successful one
                // sets the count on the shop adapter.
                indexGridViewAdapterShop.setTypeLow(-1);
                break;
        }
    }

    /**
     * t is the new vertical scroll offset. The floating bar appears once t is positive and at
     * least the swipe layout's top. For example, with that top at 0, any downward scroll shows the
     * bar and scrolling back to 0 hides it.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        int y = viewLine2.getTop();
        if (t > 0 && t < y + AppUtils.dp2px(50)) {
            AppUtils.dp2px(70);
        }

        if (t > 0 && t >= mSwipeRefreshLayout.getTop()) {
            mLLFloat.setVisibility(View.VISIBLE);
        } else {
            mLLFloat.setVisibility(View.GONE);
        }
    }

    /**
     * Notice clicks open the notice page in WebActivityDetail with its title; a notice without a
     * page URL is ignored.
     */
    @Override
    public void onItemClick(int position, NoticeBean message, TextView tv) {

        if (TextUtils.isEmpty(message.getPageUrl())) return;

        Intent intent = new Intent(CarApplication.getInstance(), WebActivityDetail.class);
        intent.putExtra("title", message.getTitle());
        intent.putExtra("url", message.getPageUrl());
        startActivity(intent);
    }

    /**
     * Builds the tab row from listTitle. A click moves the shown flag to the clicked tab, then
     * maps the tab's name to a case that sets grid and label visibility.
     */
    private void initMagicIndicator() {

        IndexGridViewTabAdapter indexGridViewTabAdapter = new IndexGridViewTabAdapter(getActivity(), listTitle);
        mMagicIndicator.setAdapter(indexGridViewTabAdapter);
        mMagicIndicator.setOnItemClickListener((parent, view, position, id) -> {

            // Clearing every flag before setting one keeps exactly one tab highlighted.
            for (int i = 0; i < listTitle.size(); i++) {
                listTitle.get(i).setShow(false);
            }
            ItemTab itemTab = listTitle.get(position);
            itemTab.setShow(true);
            String selectName = itemTab.getName();
            indexGridViewTabAdapter.notifyDataSetChanged();
            // A name outside the four cases leaves i at -1, so the highlight moves but no
            // visibility changes.
            int i = -1;
            switch (selectName) {
                case "接待":
                    i = 0;
                    break;
                case "采购":
                    i = 1;
                    break;
                case "财务":
                    i = 2;
                    break;
                case "老板":
                    i = 3;
                    break;
                default:
                    break;
            }
            switch (i) {
                // 接待 shows all four grids and viewLine1 to viewLine3; 采购 hides the service grid
                // and viewLine1; 财务 hides the service and shop grids and viewLine2; 老板 hides every
                // grid but the boss one, and all three labels.
                case 0:
                    mGridViewService.setVisibility(View.VISIBLE);
                    mGridViewShop.setVisibility(View.VISIBLE);
                    mGridViewMoney.setVisibility(View.VISIBLE);
                    mGridViewBoss.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    viewLine3.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mGridViewShop.setVisibility(View.VISIBLE);
                    mGridViewService.setVisibility(View.GONE);
                    mGridViewMoney.setVisibility(View.VISIBLE);
                    mGridViewBoss.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.VISIBLE);
                    viewLine3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mGridViewMoney.setVisibility(View.VISIBLE);
                    mGridViewService.setVisibility(View.GONE);
                    mGridViewShop.setVisibility(View.GONE);
                    mGridViewBoss.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.GONE);
                    viewLine3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mGridViewBoss.setVisibility(View.VISIBLE);
                    mGridViewShop.setVisibility(View.GONE);
                    mGridViewMoney.setVisibility(View.GONE);
                    mGridViewService.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.GONE);
                    viewLine3.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Shows the plate in a toast, then looks it up through getCarInfo.
     */
    public void setDataUpdate(String result) {
        ToastUtils.show(result);
        getCarInfo(result);
    }

    /**
     * Handles any request code, including 10087 from setChangeRole. Only a non-empty first element
     * of the "Plates" string array starts the lookup; a missing extra, an empty array or an empty
     * first entry does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != data) {
            String[] strings = data.getStringArrayExtra("Plates");
            if (strings != null && strings.length > 0) {
                System.out.println("number+" + strings[0]);
                if (!TextUtils.isEmpty(strings[0])) {
                    setDataUpdate(strings[0]);
                }
            }
        }
    }

    /**
     * Copies the bundled .wgt asset to external storage and asks DCUniMPSDK to release it from
     * that path. When the callback reports code 1, it starts the mini program with the same id,
     * passing the token and the cached modules as JSON. Exceptions, including invalid modules
     * JSON, are only printed.
     */
    private void initUniApp() {
        try {
            /*启动app*/
            String path_out = saveToSDCard("__UNI__EA9717E.wgt", this.getActivity().getAssets().open("__UNI__EA9717E.wgt"));
            Log.d("", "onClick: " + path_out);
            DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(path_out, new ICallBack() {
                @Override
                public Object onCallBack(int code, Object pArgs) {
                    Log.d("CCCCC", "onCallBack: %d" + code + pArgs);
                    if (code == 1) {
                        try {
                            String modules = CarApplication.getInstance().getModules();
                            JSONObject jsonObjectMain = new JSONObject();
                            jsonObjectMain.put("token", CarApplication.getInstance().getToken());
                            jsonObjectMain.put("modules", new JSONObject(modules));
                            Log.e("TAG11", modules);
                            DCUniMPSDK.getInstance().startApp(getActivity(), "__UNI__EA9717E", jsonObjectMain);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将asset文件保存至手机内存
     */
    public String saveToSDCard(String filename, InputStream inputStream) throws Exception {
        // Writes the whole stream to a file of that name at the root of external storage,
        // replacing any existing file, and returns the path. The input stream is closed in the
        // outer finally even when opening or writing the file fails.
        File file = new File(Environment.getExternalStorageDirectory(), filename);
        String result = null;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(toByteArray(inputStream));
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } finally {
            inputStream.close();
        }
        // The returned path is rebuilt by joining the directory and the name with "/", rather than
        // taken from the File object.
        result = Environment.getExternalStorageDirectory() + "/" + filename;
        return result;
    }


    /**
     * Reads until read returns -1, in chunks of up to 4096 bytes, and returns the whole content in
     * memory. For example, a 10000-byte stream that fills each read takes reads of 4096, 4096 and
     * 1808 bytes.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Null until lazyLoad registers it; onDestroy checks it before unregistering.
     */
    private MeetBroadcastReceiver mMeetBroadcastReceiver;

    /**
     * Registered in lazyLoad for the "cn.melvonor.carrepair.meet" action and unregistered in
     * onDestroy.
     */
    private class MeetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reacts only to the meeting action, then queries the MeetMessage rows with count 1
            // using the same condition as initView.
            if ("cn.melvonor.carrepair.meet".equals(intent.getAction())) {
                List<MeetMessage> meets = LitePal.where("count == ?", "1").find(MeetMessage.class);

                String size = String.valueOf(meets.size());
            }
        }
    }
}
