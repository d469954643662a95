/*
 * Shows the quotes returned for one parts inquiry and lets the user pick, sort, filter, reprice
 * and buy them. A GET keyed by the intent's id fills listData. The right list shows a list rebuilt
 * from listData through BeanCloneUtil.cloneTo, and a left index list stays in step with it through
 * item tags and a scroll listener. Checking quotes on the right rebuilds the mList selection,
 * whose count and total setPrice writes to the bottom bar, and a bottom sheet shows or clears that
 * selection. Purchases and re-inquiries go through RequestWay and report back to success or fail
 * by flag. Every sort, quality filter or invoice toggle rebuilds the right list from listData and
 * clears the selection.
 */
package cn.melvonor.carrepair.activity.v2.sendinc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.adapter.v2.SendIncResultsDialogAdapter;
import cn.melvonor.carrepair.adapter.v2.XJLeftAdapter;
import cn.melvonor.carrepair.adapter.v2.XJRightServiceAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.AccessoriesQuickBuyModel;
import cn.melvonor.carrepair.model.v2Model.PinZhiBean;
import cn.melvonor.carrepair.model.v2Model.SortBean;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.BeanCloneUtil;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.PinZhiPopWindow;
import cn.melvonor.carrepair.view.SortPopWindow;
import cn.melvonor.carrepair.view.TopSmoothScroller;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RequestCallback so RequestWay results arrive in success and fail keyed by flag, and
 * the right adapter's listener so quote checks arrive as onItemClick and price-edit taps as
 * changePrice.
 */
public class ActivitySendIncResultsService extends BaseActivity implements RequestCallback, XJRightServiceAdapter.OnItemClickListenner {
    @BindView(R.id.rv_left)
    ByRecyclerView rvLeft;
    @BindView(R.id.rv_right)
    ByRecyclerView rvRight;
    @BindView(R.id.ll_xun)
    LinearLayout mFraXun;
    @BindView(R.id.ll_pay_layout)
    LinearLayout mLLLayout;
    @BindView(R.id.tv_xun_price)
    TextView mMoney;
    @BindView(R.id.tv_add_acc_count)
    TextView mCount;
    @BindView(R.id.tv_add_acc_submit)
    TextView mSumbit;
    @BindView(R.id.bottom_sheet)
    BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.tv_dispatch_number)
    TextView mNumber;
    @BindView(R.id.tv_car_num)
    TextView mVin;
    @BindView(R.id.ll_sort_select)
    LinearLayout mLinSort;
    @BindView(R.id.tv_request)
    TextView mTvXun;
    @BindView(R.id.tv_caption)
    TextView mTvName;
    @BindView(R.id.tv_pin_caption)
    TextView mTvPinName;
    @BindView(R.id.iv_pin)
    ImageView mIvPinName;
    @BindView(R.id.iv_caption)
    ImageView mIvName;
    @BindView(R.id.iv_open_picket)
    ImageView mIvPick;

    /**
     * Inquiry id read from the launching intent's "id" extra; used by the results GET and by the
     * re-inquiry request.
     */
    private String id;
    /**
     * Whether quotes are shown in the invoice state. It starts true, the setOpen pass done on
     * every load applies it, and it is reapplied when the sort or quality filter rebuilds the list.
     */
    private boolean isOpen = true;
    /**
     * Id taken from the loaded results; it is the purchase target in buyAccessories and the
     * requestForQuotationId when repricing. It stays null until a load succeeds.
     */
    private String buyIdUrl;
    /**
     * Set by a successful purchase or by isBuy finding an already-ordered quote in the selection.
     * Nothing in this class sets it back to false, so once set, every later submit asks for
     * confirmation first.
     */
    private boolean isBuys;
    /**
     * Created with the activity, so MyRunnable posts run on the main thread and can update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Creation time from the loaded results; MyRunnable subtracts it from the clock in whole
     * seconds.
     */
    private long currentTime;
    /**
     * Non-null while the elapsed-time loop is scheduled; onDestroy removes it and sets it back to
     * null.
     */
    private MyRunnable mRunnable;
    private SendIncResultsDialogAdapter sendIncResultsDialogAdapter;

    /**
     * Quality filter flags, all reset and then recomputed from the checked popup entries on each
     * sortList call.
     */
    private boolean isAll;
    private boolean isBrand;
    private boolean isOther;
    private boolean isFratory;
    private boolean isYCZZ; //原厂再造
    private boolean isCCJ; //拆车件

    private SortPopWindow mSortPopWindow;
    /**
     * Sort options, built on the first open and reused, so their check marks carry over between
     * popups.
     */
    private List<SortBean> list = new ArrayList<>();
    /**
     * Quality filter entries, built on the first open and reused, so the popup keeps the user's
     * checks between opens.
     */
    private List<PinZhiBean> mPinZhilist = new ArrayList<>();
    private PinZhiPopWindow pinZhiPopWindow;

    private TextView emptyView;
    private XJRightServiceAdapter xjRightAdapter;

    private XJLeftAdapter xjLeftAdapter;
    /**
     * Results as loaded. The left adapter shows this list directly, and every rebuild of the right
     * list starts from it.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> listData = new ArrayList<>();

    /**
     * What the right list is built from; the clear action, changePrice and putNewPrice index into
     * it with the adapter's positions.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> cloneList;

    @Override
    protected void initData() {
        setTitle(getString(R.string.inquiry_results));
        setOnClickBack(true);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(ActivitySendIncResultsService.this, getResources().getColor(R.color.white));
        // Read before getInquiryResults runs at the end of this method, which builds its URL from
        // it.
        id = getIntent().getStringExtra("id");

        xjLeftAdapter = new XJLeftAdapter(ActivitySendIncResultsService.this, listData);
        rvLeft.setLayoutManager(new LinearLayoutManager(ActivitySendIncResultsService.this));
        rvLeft.setAdapter(xjLeftAdapter);

        // Starts on listData, then is switched to cloneList by setData once results arrive.
        xjRightAdapter = new XJRightServiceAdapter(ActivitySendIncResultsService.this, listData);
        // A one-column GridLayoutManager; it extends LinearLayoutManager, which is what lets the
        // scroll listener cast it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivitySendIncResultsService.this, 1);
        rvRight.setLayoutManager(gridLayoutManager);
        rvRight.setAdapter(xjRightAdapter);
        rvRight.addOnScrollListener(onScrollListener);
        xjRightAdapter.setOnItemClickListenner(this);

        // Tapping an index entry highlights it and scrolls the right list to that entry's tag.
        // After a load, the tag equals the position, so entry 3 scrolls accessory 3 toward the top
        // through TopSmoothScroller.
        xjLeftAdapter.setOnItemClickListner(position -> {
            xjLeftAdapter.refreshItem(position);
            LinearSmoothScroller scroller = new TopSmoothScroller(this);
            scroller.setTargetPosition(listData.get(position).getTag());
            gridLayoutManager.startSmoothScroll(scroller);
        });

        getInquiryResults();
    }


    /**
     * Keeps the index in step while scrolling: the first visible right-hand row's position is
     * highlighted on the left. A value of -1 means no row is visible, for example in an empty
     * list, and is skipped.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int i = layoutManager.findFirstVisibleItemPosition();
            if (i != -1) {
                xjLeftAdapter.refreshItem(i);
            }
        }
    };


    /**
     * Loads the results for id and resets the page from them; it runs at start and after a
     * successful reprice. A reply that is not successful shows the server's error message in a
     * dialog, and null data changes nothing.
     */
    private void getInquiryResults() {
        OkGo.<ToResponse<XJResultsModel>>get(CarApi.getAccessoryRFQResultUrl(id))
                .tag(this)
                .execute(new DialogCallback<ToResponse<XJResultsModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<XJResultsModel>> response) {
                        if (response.body().isSuccess()) {
                            XJResultsModel datas = response.body().getData();
                            if (datas != null) {
                                //总报价数
                                int totalQuoted = datas.getTotalQuoted();
                                //是否已过期
                                boolean expired = datas.isExpired();
                                currentTime = datas.getCreatedOn();

                                //订单号
                                mNumber.setText(datas.getOrderNumber());
                                //车架号
                                mVin.setText(datas.getVin());
                                // 获取id参数给后面发送配件采购信息用
                                buyIdUrl = datas.getId();
                                //车辆id
                                String vechileId = datas.getVechileId();
                                //配件信息
                                List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> detailLists = datas.getRequestForQuotationAccessoryDetailModels();
                                // The same list instance is refilled because the left adapter was
                                // built around it.
                                listData.clear();
                                listData.addAll(detailLists);
                                // Each item's tag is its index, and it drives the left-to-right
                                // scroll. Every quote starts in the current invoice state, isOpen.
                                for (int i = 0; i < listData.size(); i++) {
                                    listData.get(i).setTag(i);
                                    for (int j = 0; j < listData.get(i).getAccessoryPriceModels().size(); j++) {
                                        listData.get(i).getAccessoryPriceModels().get(j).setOpen(isOpen);
                                    }
                                }
                                // The right adapter gets this rebuilt list rather than listData,
                                // so later sort, filter and invoice passes can start again from
                                // listData.
                                cloneList = BeanCloneUtil.cloneTo(listData);
                                xjLeftAdapter.notifyDataSetChanged();
                                xjRightAdapter.setData(cloneList);
                                xjRightAdapter.setVehicleId(vechileId);
                                // A reload drops any selection and zeroes the count and total
                                // shown.
                                mList.clear();
                                mCount.setText("0");
                                mMoney.setText("0.0");

                                // Bottom bar choice: expired shows the re-inquiry bar; not expired
                                // with at least one quote shows the pay bar; not expired with none
                                // shows the re-inquiry bar disabled and starts the elapsed-time
                                // counter. Example: totalQuoted 0 and not expired starts the
                                // timer.
                                if (expired) {
                                    mFraXun.setVisibility(View.VISIBLE);
                                } else {
                                    if (totalQuoted > 0) {
                                        mLLLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        mFraXun.setVisibility(View.VISIBLE);
                                        mFraXun.setClickable(false);
                                        mFraXun.setEnabled(false);
                                        // The null check stops a reload from starting a second
                                        // self-reposting loop; a delay of 0 shows the first value
                                        // at once.
                                        if (mRunnable == null) {
                                            mRunnable = new MyRunnable();
                                            mHandler.postDelayed(mRunnable, 0);
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.getInstance().showDialogMessage(ActivitySendIncResultsService.this, "提示:" + response.body().errorMessage, false, false);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MyRunnable reposts itself every second, so it must be removed here or it would keep
        // updating a destroyed activity's views.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    @OnClick({R.id.ll_xun, R.id.iv_acc_add_count, R.id.tv_add_acc_submit, R.id.tv_copy, R.id.tv_copy_vin,
            R.id.ll_sort_select, R.id.ll_pin, R.id.ll_picket})
    public void click(View v) {
        switch (v.getId()) {
            // The sheet content is inflated again on each open, so it always lists the current
            // mList.
            case R.id.iv_acc_add_count:
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                } else {
                    mBottomSheetLayout.showWithSheetView(showConstruction());
                }
                break;
            // Order matters: isBuy() may set isBuys from the current selection before it is
            // tested. mList is empty before any right-list selection and after the right list is
            // rebuilt. Otherwise, empty selections are caught inside buyAccessories.
            case R.id.tv_add_acc_submit:
                isBuy();
                if (isBuys) {
                    showConfirmStatus("已经采购过了,是否继续采购?", 1);
                } else {
                    if (mList.size() == 0) {
                        showConfirmDialog("请选择要采购的配件");
                    } else {
                        buyAccessories();
                    }
                }
                break;
            // Asks for confirmation before requesting a new round of quotes.
            case R.id.ll_xun:
                showResetInc();
                break;
            // Copies the text currently shown in the view, which is whatever the last load put
            // there.
            case R.id.tv_copy:
                ToastUtils.show("已复制询价单");
                ClipboardManager myClipboard1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip1 = ClipData.newHtmlText(null, mNumber.getText().toString(), null);
                myClipboard1.setPrimaryClip(myClip1);
                break;
            case R.id.tv_copy_vin:
                ToastUtils.show("已复制VIN码");
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newHtmlText(null, mVin.getText().toString(), null);
                myClipboard.setPrimaryClip(myClip);
                break;
            case R.id.ll_sort_select:
                showSortDialog();
                break;
            case R.id.ll_pin:
                showPinZhiDialog();
                break;
            // Flips isOpen, swaps the icon and rebuilds the right list from listData with every
            // quote's open flag set to the new state. Any sort or quality filter applied before is
            // lost, and the selection and totals are reset.
            case R.id.ll_picket:
                if (isOpen) {
                    isOpen = false;
                    mIvPick.setImageResource(R.drawable.icon_kaipiao_false);
                    cloneList = BeanCloneUtil.cloneTo(listData);
                    for (int i = 0; i < cloneList.size(); i++) {
                        for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                            cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(false);
                        }
                    }
                    xjRightAdapter.setData(cloneList);
                } else {
                    isOpen = true;
                    mIvPick.setImageResource(R.drawable.icon_kaipiao_true);
                    cloneList = BeanCloneUtil.cloneTo(listData);
                    for (int i = 0; i < cloneList.size(); i++) {
                        for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                            cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(true);
                        }
                    }
                    xjRightAdapter.setData(cloneList);
                }
                mList.clear();
                setPrice(mList);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the time since currentTime, then reposts itself one second later. Example: currentTime
     * 1000 and a clock of 1,065,400 ms give 1065 - 1000 = 65 seconds, which go to
     * DateUtils.getTime. The integer division drops the milliseconds.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            long newTime = System.currentTimeMillis();
            long time = ((newTime / 1000) - currentTime);
            mTvXun.setText("已用时 " + DateUtils.getTime(time));
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Highlights the sort header while the popup is open, and the dismiss listener restores it. A
     * new popup is built on each open, but it reuses list.
     */
    private void showSortDialog() {
        mTvName.setTextColor(getResources().getColor(R.color.colorPrimary));
        mIvName.setImageResource(R.drawable.icon_up);
        if (list.size() == 0) {
            SortBean sortBean = new SortBean();
            sortBean.setCheck(false);
            sortBean.setName("综合排序");
            list.add(sortBean);

            SortBean sortBean2 = new SortBean();
            sortBean2.setCheck(false);
            sortBean2.setName("价格从低到高");
            list.add(sortBean2);
        }

        mSortPopWindow = new SortPopWindow(this, list);
        mSortPopWindow.setOutsideTouchable(true);
        mSortPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSortPopWindow.showAsDropDown(mLinSort, 0, 5);
        mSortPopWindow.setOnDismissListener(() -> {
            mTvName.setTextColor(getResources().getColor(R.color.text_color_3));
            mIvName.setImageResource(R.drawable.icon_down);
        });

        mSortPopWindow.setOnItemClickListener(new SortPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(SortBean bean) {
                // Clears every check before sortComparator marks the chosen entry, so at most one
                // option is checked.
                for (SortBean sortBean : list) {
                    sortBean.setCheck(false);
                }
                sortComparator(bean);
            }

            @Override
            public void onOutTouch() {
                mSortPopWindow.dismiss();
            }
        });

    }

    /**
     * Rebuilds the right list from listData with the current invoice state, clears the selection,
     * then applies the chosen order. Any quality filter is dropped. A name matching neither case
     * leaves the adapter as it was, though the selection has already been cleared.
     */
    private void sortComparator(SortBean bean) {
        cloneList = BeanCloneUtil.cloneTo(listData);
        for (int i = 0; i < cloneList.size(); i++) {
            for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(isOpen);
            }
        }
        mList.clear();
        setPrice(mList);
        switch (bean.getName()) {
            case "综合排序":
                bean.setCheck(true);
                xjRightAdapter.setData(cloneList);
                break;
            case "价格从低到高":
                bean.setCheck(true);
                // Sorting works per accessory: only the quotes inside each accessory are put in
                // ascending getPrice order. Accessory order and tags stay as they were, so the
                // index still scrolls correctly. Example: quotes priced 80, 45 and 60 become 45,
                // 60, 80.
                for (int i = 0; i < cloneList.size(); i++) {
                    Collections.sort(cloneList.get(i).getAccessoryPriceModels(), new Comparator<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean>() {
                        @Override
                        public int compare(XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean o1, XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean o2) {
                            return Double.compare(o1.getPrice(), o2.getPrice());
                        }
                    });

                }
                xjRightAdapter.setData(cloneList);
                break;
            default:
                break;
        }

    }

    /**
     * On the first open, all six entries start checked. The popup hangs under mLinSort, the same
     * anchor as the sort popup.
     */
    private void showPinZhiDialog() {
        mTvPinName.setTextColor(getResources().getColor(R.color.colorPrimary));
        mIvPinName.setImageResource(R.drawable.icon_up);
        if (mPinZhilist.size() == 0) {
            PinZhiBean pinZhiBean = new PinZhiBean();
            pinZhiBean.setCheck(true);
            pinZhiBean.setName("全部品质");
            pinZhiBean.setQuality(0);
            mPinZhilist.add(pinZhiBean);

            PinZhiBean pinZhiBean2 = new PinZhiBean();
            pinZhiBean2.setCheck(true);
            pinZhiBean2.setName("原厂");
            pinZhiBean2.setQuality(1);
            mPinZhilist.add(pinZhiBean2);

            PinZhiBean pinZhiBean3 = new PinZhiBean();
            pinZhiBean3.setCheck(true);
            pinZhiBean3.setName("品牌");
            pinZhiBean3.setQuality(2);
            mPinZhilist.add(pinZhiBean3);

            PinZhiBean pinZhiBean4 = new PinZhiBean();
            pinZhiBean4.setCheck(true);
            pinZhiBean4.setName("其他件");
            pinZhiBean4.setQuality(3);
            mPinZhilist.add(pinZhiBean4);

            PinZhiBean pinZhiBean5 = new PinZhiBean();
            pinZhiBean5.setCheck(true);
            pinZhiBean5.setName("原厂再造");
            pinZhiBean5.setQuality(4);
            mPinZhilist.add(pinZhiBean5);

            PinZhiBean pinZhiBean6 = new PinZhiBean();
            pinZhiBean6.setCheck(true);
            pinZhiBean6.setName("拆车件");
            pinZhiBean6.setQuality(5);
            mPinZhilist.add(pinZhiBean6);
        }

        pinZhiPopWindow = new PinZhiPopWindow(this, mPinZhilist);
        pinZhiPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pinZhiPopWindow.setOutsideTouchable(true);
        pinZhiPopWindow.showAsDropDown(mLinSort, 0, 5);
        pinZhiPopWindow.setOnDismissListener(() -> {
            mTvPinName.setTextColor(getResources().getColor(R.color.text_color_3));
            mIvPinName.setImageResource(R.drawable.icon_down);
        });
        // The popup hands back its entry list, and sortList applies it.
        pinZhiPopWindow.setOnItemClickListenner(list -> sortList(list));
    }

    /**
     * Rebuilds the right list from listData with the current invoice state, keeps only the quotes
     * whose quality matches a checked entry, clears the selection and shows the result. Any price
     * sort is dropped.
     */
    private void sortList(List<PinZhiBean> list) {
        cloneList = BeanCloneUtil.cloneTo(listData);
        for (int i = 0; i < cloneList.size(); i++) {
            for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                cloneList.get(i).getAccessoryPriceModels().get(j).setOpen(isOpen);
            }
        }
        isAll = false;
        isBrand = false;
        isOther = false;
        isFratory = false;
        isYCZZ = false;
        isCCJ = false;
        // Entry codes run from 0 to 5, and unchecked entries are ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                switch (list.get(i).getQuality()) {
                    case 0:// 全部品质
                        isAll = true;
                        break;
                    case 1://原厂
                        isFratory = true;
                        break;
                    case 2://品牌
                        isBrand = true;
                        break;
                    case 3://其他件
                        isOther = true;
                        break;
                    case 4://原厂再造
                        isYCZZ = true;
                        break;
                    case 5://拆车件
                        isCCJ = true;
                        break;
                }
            }
        }

        List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> accessoryLists = new ArrayList<>();
        // When the all-quality entry is checked, the other flags are ignored and nothing is
        // filtered.
        if (isAll) {
            accessoryLists.addAll(cloneList);
        } else {
            accessoryLists.clear();
            // Every accessory stays in the result even if none of its quotes survive. This keeps
            // positions equal to cloneList's, so tags and changePrice's indexes still line up.
            for (int i = 0; i < cloneList.size(); i++) {
                List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> quota = new ArrayList<>();
                accessoryLists.add(cloneList.get(i));
                for (int j = 0; j < cloneList.get(i).getAccessoryPriceModels().size(); j++) {
                    // Entry codes sit one above quote quality values: entry 1 keeps quality 0,
                    // entry 2 keeps quality 1, and so on up to entry 5 keeping quality 4. Example:
                    // with only entry 2 checked, isBrand is set and only quotes whose getQuality()
                    // is 1 remain.
                    if (isFratory && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 0) {
                        quota.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isBrand && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 1) {
                        quota.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isOther && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 2) {
                        quota.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isYCZZ && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 3) {
                        quota.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                    if (isCCJ && cloneList.get(i).getAccessoryPriceModels().get(j).getQuality() == 4) {
                        quota.add(cloneList.get(i).getAccessoryPriceModels().get(j));
                    }
                }
                // accessoryLists holds the same objects as cloneList, so this also replaces the
                // quote list inside cloneList; the clear action and changePrice then see the
                // filtered quotes.
                accessoryLists.get(i).setAccessoryPriceModels(quota);
            }
        }
        mList.clear();
        setPrice(mList);
        xjRightAdapter.setData(accessoryLists);
    }

    /**
     * Confirm starts the purchase with the current mList, and cancel only closes. An outside tap
     * cannot dismiss the dialog.
     */
    private void showConfirmStatus(String s, int flag) {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView mContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView mCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
        mContent.setText(s);

        mCancel.setVisibility(View.VISIBLE);
        mConfirm.setOnClickListener(v -> {
            buyAccessories();
            dialog.dismiss();
        });

        mCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Either button disables and dims the submit button; nothing in this class enables it again,
     * so the page cannot submit a second order.
     */
    private void showBuysOrder() {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView mContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView mCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
        mContent.setText("采购单已生成,请支付");
        mCancel.setText("稍后处理");
        mConfirm.setText("去付款");
        mCancel.setVisibility(View.VISIBLE);
        mConfirm.setOnClickListener(v -> {
            Intent intent = new Intent(AppContext, ActivityOrderManager.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
            dialog.dismiss();
            mSumbit.setClickable(false);
            mSumbit.setEnabled(false);
            mSumbit.setAlpha(0.7f);
        });

        mCancel.setOnClickListener(v -> {
            mSumbit.setClickable(false);
            mSumbit.setEnabled(false);
            mSumbit.setAlpha(0.7f);
            dialog.dismiss();
        });
    }

    /**
     * Confirm sends the re-inquiry for id, and cancel only closes.
     */
    private void showResetInc() {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView mContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView mCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
        mContent.setText("是否确定重新报价？");
        mCancel.setText("取消");
        mConfirm.setText("确定");
        mCancel.setVisibility(View.VISIBLE);
        mConfirm.setOnClickListener(v -> {
            // The reply arrives in success or fail under RequestWay.RESET_INC.
            RequestWay.getResetServiceInc(this, id, this);
            dialog.dismiss();
        });
        mCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 采购配件
     */
    private void buyAccessories() {
        List<AccessoriesQuickBuyModel> tempJson = new ArrayList<>();
        Log.e("json---", GsonUtils.toJson(mList));
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getAccessoryPriceModels().size(); j++) {
                AccessoriesQuickBuyModel model = new AccessoriesQuickBuyModel();
                model.setRequestForQuotationAccessoryId(mList.get(i).getId());
                model.setQuotedId(mList.get(i).getAccessoryPriceModels().get(j).getId());
                model.setQuantity(mList.get(i).getAccessoryPriceModels().get(j).getCount());
                tempJson.add(model);
            }
        }
        Log.e("tempJson", "--------------" + GsonUtils.toJson(tempJson));
        if (tempJson.size() == 0) {
            showConfirmDialog("请选择要采购的配件");
            return;
        }
        // Posts against buyIdUrl; the outcome arrives in success or fail under
        // RequestWay.SHOP_BUY.
        RequestWay.buySendIncAccessoris(this, buyIdUrl, GsonUtils.toJson(tempJson), this);
    }

    @Override
    public void success(int flag, String resultValue) {
        switch (flag) {
            case RequestWay.CAR_OWNER_REPORT:
                try {
                    ToastUtils.show("已发送给车主");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.SHOP_BUY: //采购配件
                try {
                    // Set before any dialog opens, so a later submit asks for confirmation.
                    isBuys = true;
                    // The cached roles value is read as a string and matched by substring. Either
                    // of the two role names opens the pay dialog; anyone else is told the order
                    // was created and must be passed on.
                    String permit = (String) AppCacheUtils.get(this, "roles", "");
                    boolean havePermit = permit.contains("采购员") || permit.contains("老板");
                    if (havePermit) {
                        showBuysOrder();
                    } else {
                        showConfirmDialog("采购单已生成\n请通知采购员");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.RESET_INC:
                try {
                    showConfirmDialog(true, "重新发送询价成功\n等待商家报价");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows only purchase and re-inquiry failures, with the server message appended; other flags
     * are ignored.
     */
    @Override
    public void fail(int flag, String resultCode, String msgs) {
        switch (flag) {
            case RequestWay.SHOP_BUY:
                showConfirmDialog("采购失败:" + msgs);
                break;
            case RequestWay.RESET_INC:
                showConfirmDialog("发送询价失败" + msgs);
                break;
            default:
                break;
        }
    }

    /**
     * The current selection: one entry per accessory of the right list, each holding only its
     * checked quotes. Those quote objects are the ones the right list shows, so their check and
     * count state is shared with it.
     */
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> mList = new ArrayList<>();

    /**
     * Builds the bottom sheet content over mList. Its adapter and empty view are created again on
     * each open and kept in fields.
     */
    private View showConstruction() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_inc_results, null);

        TextView tvClear = view.findViewById(R.id.tv_clear);
        emptyView = view.findViewById(R.id.empty_view);
        ListView mDialogListView = view.findViewById(R.id.lv_dialog_have_pj);

        sendIncResultsDialogAdapter = new SendIncResultsDialogAdapter(this, mList);

        View childView = new ViewStub(this);
        mDialogListView.addFooterView(childView);
        mDialogListView.setAdapter(sendIncResultsDialogAdapter);

        // Empties the selection and unchecks every quote in cloneList, then resets the bar and
        // redraws the right list so its check marks match.
        tvClear.setOnClickListener(v -> {
            mList.clear();
            sendIncResultsDialogAdapter.notifyDataSetChanged();
            emptyView.setVisibility(mList.size() < 1 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < cloneList.size(); i++) {
                List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> ruotes = cloneList.get(i).getAccessoryPriceModels();
                for (int j = 0; j < ruotes.size(); j++) {
                    ruotes.get(j).setCheck(false);
                }
            }
            mCount.setVisibility(View.GONE);
            mLLLayout.setAlpha(0.5f);
            mMoney.setText("0");
            xjRightAdapter.notifyDataSetChanged();
        });
        // The empty hint shows only while nothing is selected.
        emptyView.setVisibility(mList.size() < 1 ? View.VISIBLE : View.GONE);

        // Changes made in the sheet recompute the count and total from the sheet adapter's data.
        sendIncResultsDialogAdapter.setOnItemClickListener(() -> setPrice(sendIncResultsDialogAdapter.getData()));

        return view;
    }

    /**
     * Called by the right adapter with its whole data set, and mList is rebuilt from scratch.
     * Every accessory gets an entry, but id and name are filled only when it has a checked quote.
     * Example: three accessories with one check in the second give three entries, and only the
     * second is non-empty.
     */
    @Override
    public void onItemClick(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean>data) {
        mList.clear();
        for (int i = 0; i < data.size(); i++) {
            List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> accesser = new ArrayList<>();
            XJResultsModel.RequestForQuotationAccessoryDetailModelsBean bean = new XJResultsModel.RequestForQuotationAccessoryDetailModelsBean();
            for (int j = 0; j < data.get(i).getAccessoryPriceModels().size(); j++) {
                if (data.get(i).getAccessoryPriceModels().get(j).isCheck()) {
                    accesser.add(data.get(i).getAccessoryPriceModels().get(j));
                    bean.setAccessoryName(data.get(i).getAccessoryName());
                    bean.setId(data.get(i).getId());
                }
            }
            bean.setAccessoryPriceModels(accesser);
            mList.add(bean);
        }
        setPrice(mList);
    }

    /**
     * Opens a price editor for one quote; the positions index cloneList. The hint shows the
     * current sale price, and a blank field re-sends that same sale price.
     */
    @Override
    public void changePrice(int groupPosition, int childPosition) {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint(StringUtils.getAmtMoneyNoZero(cloneList.get(groupPosition).getAccessoryPriceModels().get(childPosition).getSalePrice()));
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();

        // Posted so the keyboard request runs after the current UI pass, once the dialog is
        // showing and the field has focus.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Hides the keyboard on every dismissal, whether by cancel, confirm or a back press.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    price = cloneList.get(groupPosition).getAccessoryPriceModels().get(childPosition).getSalePrice() + "";
                }
                dialog.dismiss();
                putNewPrice(groupPosition, childPosition, price);
            }
        });
    }

    /**
     * @param groupPosition //外层配件条目
     * @param childPosition //内层价格条目
     * @param price         //修改价格
     *                      修改价格
     */
    private void putNewPrice(int groupPosition, int childPosition, String price) {
        XJResultsModel.RequestForQuotationAccessoryDetailModelsBean headItem = cloneList.get(groupPosition);
        String itemID = headItem.getId(); //配件请求id
        String accessoryId = headItem.getAccessoryId();//配件id

        XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean childItem = headItem.getAccessoryPriceModels().get(childPosition);
        String quotedId = childItem.getId(); //报价id
        String brand = childItem.getBrand(); //品牌
        String specification = childItem.getSpecification();  //规格

        OkGo.<ToResponse<Boolean>>put(CarApi.getIncSalePrice())
                .tag(this)
                .isSpliceUrl(true)
                .params("requestForQuotationId", buyIdUrl)
                .params("requestForQuotationAccessoryId", itemID)
                .params("quotationId", quotedId)
                .params("accessoryId", accessoryId)
                .params("brand", brand)
                .params("specification", specification)
                .params("price", price)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("修改价格成功,并报价车主",1);
                            getInquiryResults();
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            showConfirmDialog("修改价格失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Counts and totals only the checked quotes, weighting each price by its count. Example:
     * checked quotes of 12.5 x 2 and 30 x 1 give a count of 3 and a total of 55.0.
     */
    public void setPrice(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> listDatas) {
        int countNum = 0;
        double price = 0.0;
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getAccessoryPriceModels().size(); j++) {
                if (listDatas.get(i).getAccessoryPriceModels().get(j).isCheck()) {
                    countNum += listDatas.get(i).getAccessoryPriceModels().get(j).getCount();
                    price += (listDatas.get(i).getAccessoryPriceModels().get(j).getPrice() * listDatas.get(i).getAccessoryPriceModels().get(j).getCount());
                }
            }
        }

        // With a count below one, the badge hides and the pay bar dims to half opacity.
        mCount.setVisibility(countNum < 1 ? View.GONE : View.VISIBLE);
        mCount.setText(countNum + "");
        mLLLayout.setAlpha(countNum < 1 ? 0.5f : 1f);
        mMoney.setText(StringUtils.getAmtMoneyNoZero(price));
    }


    /**
     * Sets isBuys when any quote in the selection already has an order count above zero. The break
     * leaves only the inner loop, and this method only ever sets the flag, never clears it.
     */
    public void isBuy() {
        for (int i = 0; i < mList.size(); i++) {
            List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> accessoryPriceModels = mList.get(i).getAccessoryPriceModels();
            for (int j = 0; j < accessoryPriceModels.size(); j++) {
                if (accessoryPriceModels.get(j).getOrderCount() > 0) {
                    isBuys = true;
                    break;
                }
            }
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_send_inc_docking_service;
    }
}
