/*
 * Runs a parts purchase screen with two ordering flows that post to the same order endpoint and,
 * on success, broadcast a REFRESH_ACCESSORY_LOW event over EventBus. When started with an
 * accessory in the "data" extra, it loads the one item that can be bought for it, takes a quantity
 * from a dialog, and posts that item alone. Separately, a category menu loads on start, and
 * picking a category pages its items into a list 25 at a time. Plus and minus taps on list items
 * change quantities kept in selectedList, update() recomputes the footer totals, and submit posts
 * every selected item. The paging fields index and mCateShopModel are shared between onLoadMore
 * and getAccessoriesCategoryForChild.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AccessoriesHaveBuyListStockAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesStockBuyListAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesStockMenuAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesCategory;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.CateShopModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.BallView;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.RefreshListView;
import cn.melvonor.carrepair.view.SpringListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityBuyAccessory extends BaseActivity implements
        SpringListView.IXListViewBothListener,
        View.OnClickListener,
        RefreshListView.IXListViewBothListener,
        AccessoriesStockBuyListAdapter.ClickIvListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * Chosen items keyed by iid. Each value is the same object that sits in mShopAccessories, so
     * its number field is the chosen quantity. An empty array means nothing is selected.
     */
    private SparseArray<CateShopModel.CateShopData> selectedList = new SparseArray<>();
    /**
     * Backing list of the category menu. The menu adapter holds this same object, so it is changed
     * in place and then notified.
     */
    private List<AccessoriesCategory> mAccessoriesModels = new ArrayList<>();
    /**
     * Items of the current category across every page loaded so far. It is cleared only when page
     * 1 arrives.
     */
    private List<CateShopModel.CateShopData> mShopAccessories = new ArrayList<>();
    /**
     * Latest page response. onLoadMore reads its hasNext flag to decide whether another page
     * exists.
     */
    private CateShopModel mCateShopModel;
    /**
     * Page number sent as "index", starting at 1. It resets to 1 on a category change, is raised
     * before a further page is fetched, and steps back when that fetch fails.
     */
    private int index = 1;
    /**
     * Source of iid values. It is never reset, so items from different pages and categories keep
     * distinct keys in selectedList.
     */
    private int nextIid;
    private AccessoriesStockMenuAdapter stockMenuAdapter;
    private AccessoriesStockBuyListAdapter accessoriesListAdapter;
    private boolean isClear;
    /**
     * Category id sent with the item list request, taken from the first category on load or from
     * the tapped menu entry.
     */
    private String cateItemId;
    /**
     * Scratch total for update(), which sets it back to 0.0 after each display so sums don't carry
     * over between calls.
     */
    private Double mCountPay = 0.0;
    /**
     * emptyView and listHaveAdapter are created by showConstruction. They stay null until the
     * bottom sheet is first opened, which is why update() checks them.
     */
    private TextView emptyView;
    private AccessoriesHaveBuyListStockAdapter listHaveAdapter;
    /**
     * Item loaded by getShopsBuyId. changeNumbers writes the entered quantity into it, and
     * postOrder reads that quantity through list.
     */
    private CateShopModel.CateShopData mCateShopData;

    /**
     * Main-thread handler for the delayed refresh and load-more steps. Its pending callbacks are
     * dropped in onDestroy.
     */
    private Handler mRefreshHandler = new Handler();
    @BindView(R.id.ll_null)
    LinearLayout mLLNull;
    @BindView(R.id.sliding_layout)
    BottomSheetLayout mSlidingDrawer;
    @BindView(R.id.stockMenu)
    SpringListView mStockMenu;
    @BindView(R.id.stockList)
    ByRecyclerView mStockList;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.et_search)
    EditText mETsearch;
    @BindView(R.id.refreshListView)
    SpringListView mRefreshListView;

    @BindView(R.id.iv_have_accessories)
    ImageView mHaveAccessories;
    @BindView(R.id.tv_count_number)
    TextView mCountNumber;
    @BindView(R.id.tv_count_pay)
    TextView mCountPayView;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_accessories_brand)
    TextView mBrand;
    @BindView(R.id.tv_accessories_count)
    TextView mAccessoriesCount;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;

    @BindView(R.id.tv_accessory_price)
    TextView mAccessoryPrice;
    @BindView(R.id.ll_item)
    LinearLayout mLLItem;
    /**
     * Order list for the single-item flow. Confirm posts only when it is non-empty, which means
     * getShopsBuyId has found an item.
     */
    List<CateShopModel.CateShopData> list = new ArrayList<>();

    @Override
    protected void initData() {
        setTitle(getString(R.string.buy_accessory));
        setOnClickBack(true);
        // The extra is optional. Without it the single-item card is never filled and only the
        // category flow is used.
        AccessoriesModel.Accessories accessories = (AccessoriesModel.Accessories) getIntent().getSerializableExtra("data");
        if (accessories != null) {
            getShopsBuyId(accessories.getAccessoryId());
        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        tv_title.setText(R.string.buy_accessory);
        TextView mConfirm = (TextView) findViewById(R.id.tv_confirm);
        mRefreshListView.setPullRefreshEnable(true);
        mRefreshListView.setStatusType(0);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() == 0) {
                    ToastUtils.show("没有选择采购的配件!");
                } else {
                    postOrder();
                }
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAccessoriesCount.setOnClickListener(this);
        mHaveAccessories.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mStockMenu.setListBothRefreshWithLoadMore(this);
        mStockList.setOnRefreshListener(this);
        mStockList.setOnLoadMoreListener(this);
        mETsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().length();
            }
        });

        // The category response arrives later on the main thread, after the adapters below exist,
        // so the callback can notify stockMenuAdapter.
        getAccessoriesCategory();
        stockMenuAdapter = new AccessoriesStockMenuAdapter(this, mAccessoriesModels);
        mStockMenu.setAdapter(stockMenuAdapter);
        accessoriesListAdapter = new AccessoriesStockBuyListAdapter(this, mShopAccessories, this);
        mStockList.setLayoutManager(new LinearLayoutManager(this));
        mStockList.setAdapter(accessoriesListAdapter);
        mStockMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccessoriesCategory item = (AccessoriesCategory) parent.getAdapter().getItem(position);
                cateItemId = item.getProductCategoryId();
                int k;
                // Every entry is unchecked first so the menu marks at most one category. The page
                // is then reset to 1 so the fetch replaces the item list rather than appending to
                // it.
                for (k = 0; k < mAccessoriesModels.size(); k++) {
                    mAccessoriesModels.get(k).setCheck(false);
                }

                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                }
                stockMenuAdapter.notifyDataSetChanged();
                index = 1;
                getAccessoriesCategoryForChild();
            }
        });
    }


    /**
     * Requests the purchasable item for an accessory id with its parameters spliced into the URL,
     * tagged with this activity. A null item shows the empty placeholder. Otherwise list is
     * replaced by that item and the card shows its name, brand and model, price and image. A
     * failed result shows the server message in a toast.
     */
    public void getShopsBuyId(String id) {
        PostRequest<ToResponse<CateShopModel.CateShopData>> request = OkGo.<ToResponse<CateShopModel.CateShopData>>post(CarApi.getShopCanPayUrl(id))
                .tag(this)
                .isSpliceUrl(true);
        request.execute(new DialogCallback<ToResponse<CateShopModel.CateShopData>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<CateShopModel.CateShopData>> response) {

                if (response.body().isSuccess()) {
                    mCateShopData = response.body().getData();
                    if (mCateShopData == null) {
                        mLLNull.setVisibility(View.VISIBLE);
                    } else {
                        list.clear();
                        list.add(mCateShopData);
                        mLLNull.setVisibility(View.GONE);
                        mLLItem.setVisibility(View.VISIBLE);
                        mName.setText(mCateShopData.getProductName());
                        mBrand.setText(mCateShopData.getBrand() + " " + mCateShopData.getModel());
                        mAccessoriesCount.setHint("请输入采购数量");
                        mAccessoryPrice.setText("¥" + mCateShopData.getPrice());
                        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), mCateShopData.getImageUrl(), mAvatar);
                    }
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    private void postOrder() {
        String shopOrderListUrl = CarApi.getShopOrderListUrl();
        // Each posted element carries productId, taken from the item's id, and the entered quantity. list holds at most
        // the one item loaded by getShopsBuyId.
        List<CateShopModel.CateShopData> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            // Fresh objects carry only the id as productId and the entered quantity, so the loaded
            // item itself is not sent.
            CateShopModel.CateShopData cateShopData = new CateShopModel.CateShopData();
            cateShopData.setProductId(id);
            cateShopData.setNumber(list.get(i).getNumber());
            lists.add(cateShopData);
        }
        String json = GsonUtils.toJson(lists);
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(shopOrderListUrl)
                .isSpliceUrl(true)
                .upJson(json);
        request.execute(new DialogCallback<ToResponse<Boolean>>(this) {

            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // On success the event lets other screens reload their low-stock data before
                // showPromptFinish shows the result.
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY_LOW));
                    ToastUtils.getInstance().showPromptFinish(ActivityBuyAccessory.this, "提交采购单成功!");
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);

                }
            }
        });
    }

    /**
     * Posts every selected item. Unlike postOrder, it sends the selected objects themselves after
     * copying each id into productId, so those objects in selectedList are changed.
     * cateShopDatas.get(i) is the object just added from valueAt(i), because both lists grow one
     * entry per pass.
     */
    private void postOrderMore() {
        List<CateShopModel.CateShopData> cateShopDatas = new ArrayList<>();

        String shopOrderListUrl = CarApi.getShopOrderListUrl();
        for (int i = 0; i < selectedList.size(); i++) {
            cateShopDatas.add(selectedList.valueAt(i));
            CateShopModel.CateShopData cateShopData = selectedList.valueAt(i);
            cateShopDatas.get(i).setProductId(cateShopData.getId());
        }
        String json = GsonUtils.toJson(cateShopDatas);
        System.out.println(json + "=====================");
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(shopOrderListUrl)
                .isSpliceUrl(true)
                .upJson(json);
        request.execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY_LOW));
                    ToastUtils.getInstance().showPromptFinish(mContext, "提交采购单成功!");
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The menu indicator stops at once. After 500 ms the page resets to 1, the list's refresh
        // indicator ends, and load more is enabled again, since onLoadMore may have turned it off
        // at the last page. No request is made here.
        isClear = true;
        mStockMenu.stopRefresh();
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                mStockList.refreshFinish();
                mStockList.setLoadMoreEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // After 500 ms the indicator ends and the next page is fetched only if the last response
        // reported hasNext. With no response yet, or no further page, load more is disabled. The
        // index is raised before the fetch, so a failed fetch can step it back. For example, page
        // 2 failing returns index to 1, and the next load more asks for page 2 again.
        isClear = false;
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStockList.loadMoreComplete();
                if (mCateShopModel != null) {
                    if (mCateShopModel.isHasNext()) {
                        index++;
                        getAccessoriesCategoryForChild();
                    } else {
                        mStockList.setLoadMoreEnabled(false);
                    }
                } else {
                    mStockList.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.dialog_buy_accessory;
    }

    @Override
    protected void onDestroy() {
        // Dropping the delayed runnables keeps them from touching views after the activity is
        // destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 添加小球对象并执行动画
     */
    @Override
    public void callBack(View v) {
        // Called through ClickIvListener by the buy list adapter, which received this activity in
        // initData. The ball flies from the tapped view to the count badge. Both points are window
        // coordinates, and the ball is added to the decor view so it draws above every other view.
        final BallView ball = new BallView(this);

        //设置小球起点坐标(通过该控件在屏幕的位置获取)
        int[] location = new int[2];
        v.getLocationInWindow(location);
        ball.setStartPosition(new Point(location[0], location[1]));


        //将小球对象添加到根布局
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        rootView.addView(ball);

        //设置小球的终点坐标
        int[] location2 = new int[2];
        mCountNumber.getLocationInWindow(location2);
        ball.setEndPosition(new Point(location2[0], location2[1]));

        //执行小球动画
        ball.startBeizerAnimation();
    }

    /**
     * Loads all categories and replaces the menu list. The first entry is checked and its items
     * are requested with the current index. An empty category list leaves the item list empty and
     * makes no item request. A result that is not successful changes nothing.
     */
    private void getAccessoriesCategory() {
        OkGo.<ToResponse<List<AccessoriesCategory>>>get(CarApi.getShopCategoryUrl())
                .execute(new DialogCallback<ToResponse<List<AccessoriesCategory>>>(mContext) {
                    @Override
                    public void onSuccess(final Response<ToResponse<List<AccessoriesCategory>>> response) {
                        if (response.body().isSuccess()) {
                            mAccessoriesModels.clear();
                            mAccessoriesModels.addAll(response.body().data);
                            if (mAccessoriesModels.size() > 0) {
                                mAccessoriesModels.get(0).setCheck(true);
                                stockMenuAdapter.notifyDataSetChanged();
                                AccessoriesCategory accessoryCategory = mAccessoriesModels.get(0);
                                cateItemId = accessoryCategory.getProductCategoryId();
                                getAccessoriesCategoryForChild();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page of 25 items for cateItemId at page index. The adapter check stops a request
     * before initData has built the adapters. On success the whole response becomes mCateShopModel
     * for the paging decision in onLoadMore.
     */
    private void getAccessoriesCategoryForChild() {
        if (stockMenuAdapter != null) {
            OkGo.<ToResponse<CateShopModel>>get(CarApi.getShopListUrl())
                    .tag(this)
                    .params("id", cateItemId)
                    .params("index", index)
                    .params("pageSize", 25)
                    .execute(new DialogCallback<ToResponse<CateShopModel>>(mContext) {
                        @Override
                        public void onSuccess(Response<ToResponse<CateShopModel>> response) {
                            if (response.body().isSuccess()) {
                                mCateShopModel = response.body().data;
                                List<CateShopModel.CateShopData> data = mCateShopModel.getData();
                                if (index == 1) {
                                    mShopAccessories.clear();
                                }
                                // Each item gets a new iid, unique across loads, which
                                // handlerCarNum uses as the selectedList key. The first page
                                // replaces the list; later pages are appended.
                                for (int i = 0; i < data.size(); i++) {
                                    data.get(i).setIid(nextIid++);
                                }
                                mShopAccessories.addAll(data);
                                // The adapter is handed the same list object each time, after it
                                // has been extended or replaced.
                                accessoriesListAdapter.setDatas(mShopAccessories);
                            } else {
                                ToastUtils.show(response.body().getErrorMessage());
                                // A failed page step rolls back the raise made by onLoadMore. Page
                                // 1 is never decremented, so index stays at least 1.
                                if (index > 1) {
                                    index--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ToResponse<CateShopModel>> response) {
                            if (index > 1) {
                                index--;
                            }
                        }
                    });
        }
    }


    //弹出dialog中的view
    private View showConstruction() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_accessories, null);
        TextView clear = (TextView) view.findViewById(R.id.tv_clear);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_have_accessories);
        // Each opening builds a new adapter and empty view over selectedList and replaces the
        // fields that update() refreshes.
        listHaveAdapter = new AccessoriesHaveBuyListStockAdapter(this, accessoriesListAdapter, selectedList);
        listView.setAdapter(listHaveAdapter);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the selection and calling update() brings the footer total and count
                // badge back to zero and shows the empty view.
                selectedList.clear();
                listHaveAdapter.notifyDataSetChanged();
                update();
            }
        });
        emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * type 0 lowers and type 1 raises the quantity of the given item. Any other value only reruns
     * update(). For example, minus at quantity 3 gives 2, while minus at quantity 1 sets 0 and
     * removes the entry. Plus on an unselected item sets 1 and adds it.
     */
    public void handlerCarNum(int type, CateShopModel.CateShopData carRepairModel) {
        if (type == 0) {
            // selectedList is keyed by getIid(), a number unique to each loaded item.
            // A missing key means the item is not selected yet, so a decrement does nothing.
            CateShopModel.CateShopData carRepairModelCopy = selectedList.get(carRepairModel.getIid());
            if (carRepairModelCopy != null) {
                if (carRepairModelCopy.getNumber() < 2) {
                    carRepairModel.setNumber(0);
                    selectedList.remove(carRepairModel.getIid());
                } else {
                    carRepairModel.setNumber(carRepairModel.getNumber() - 1);
                }
            }
        }
        if (type == 1) {
            CateShopModel.CateShopData carRepairModelCopy = selectedList.get(carRepairModel.getIid());
            if (carRepairModelCopy == null) {
                carRepairModel.setNumber(1);
                // iids come from an increasing counter, so append usually adds at the end of the
                // SparseArray. A smaller key falls back to an ordinary put.
                selectedList.append(carRepairModel.getIid(), carRepairModel);
            } else {
                carRepairModel.setNumber(carRepairModel.getNumber() + 1);
            }
        }
        update();
    }

    /**
     * 更新底部数据，包括总金额、总件数等
     */
    private void update() {
        // countPrice holds the total quantity, not money. For example, 2 items priced "12.5" and 1
        // item priced "3" give countPrice 3 and a displayed pay total of 28.0. Prices are strings
        // parsed with Double.valueOf.
        int size = selectedList.size();

        int countPrice = 0;
        for (int i = 0; i < size; i++) {
            CateShopModel.CateShopData accessories = selectedList.valueAt(i);
            countPrice += accessories.getNumber();
            mCountPay += (accessories.getNumber() * Double.valueOf(accessories.getPrice()));
        }
        mCountPayView.setText(StringUtils.getDoubleFormat(mCountPay));
        mCountPay = 0.0;
        // The badge is hidden when no units are selected, but its text is still set to the count.
        if (countPrice < 1) {
            mCountNumber.setVisibility(View.GONE);
        } else {
            mCountNumber.setVisibility(View.VISIBLE);
        }
        mCountNumber.setText(String.valueOf(countPrice));
        if (emptyView != null)
            emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        if (listHaveAdapter != null)
            listHaveAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(int from, String message) {

    }


    @Override
    public void fail(int from, String code, String message) {

    }


    @Override
    public void onClick(View v) {
        // The basket icon toggles the bottom sheet and rebuilds its content on each opening. The
        // count field opens the quantity dialog. Submit needs at least one selection before
        // postOrderMore runs.
        switch (v.getId()) {
            case R.id.iv_have_accessories:
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_accessories_count:
                changeNumbers();
                break;
            case R.id.tv_submit:
                if (selectedList.size() < 1) {
                    ToastUtils.show("未选择配件");
                    return;
                }
                postOrderMore();
                break;
        }
    }

    private void changeNumbers() {
        // Opens a centred dialog three quarters of the screen width and a quarter of its height
        // for the single item's quantity. The hint shows the item's stock.
        final CustomDialog mDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        mDialog.show();
        TextView tvAccessoriesName = (TextView) mDialog.findViewById(R.id.tv_accessories_name);
        TextView tvType = (TextView) mDialog.findViewById(R.id.tv_type);
        tvAccessoriesName.setText(mCateShopData.getProductName());
        tvType.setText("采购的数量");
        final EditText contentPrice = (EditText) mDialog.findViewById(R.id.et_content);
        contentPrice.setHint(mCateShopData.getStock());
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();

        //弹出式软键盘
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);
            }
        });
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open. Otherwise the text must parse as an int,
                // since Integer.parseInt throws NumberFormatException for anything else. The value
                // becomes mCateShopData's number and the count field shows it.
                String trim = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                if (mCateShopData != null) {
                    mCateShopData.setNumber(Integer.parseInt(trim));
                    mAccessoriesCount.setText(trim);
                }
                mDialog.dismiss();
            }
        });
    }
}
