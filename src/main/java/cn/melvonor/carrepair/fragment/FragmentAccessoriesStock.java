/*
 * Shows a two-level parts category menu beside a paged product list, lets the user build a
 * selection with per-item quantities, keeps a running item count and price total, and submits the
 * selection as an order. Loading starts in lazyLoad: the category request picks the first category
 * and loads page 1 of its products, and menu clicks change cateItemId and reset index to 1 before
 * reloading. The list adapter and the bottom-sheet adapter both report quantity changes through
 * handlerCarNum, which edits the shared selectedList and calls update to redraw totals and both
 * lists. Submitting posts the selection as JSON, then fetches the new order and opens its detail
 * screen.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.adapter.AccessoriesHaveListStockAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesStockListAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesStockMenu2Adapter;
import cn.melvonor.carrepair.adapter.AccessoriesStockMenuAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesCategory;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.CateShopModel;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.BallView;
import cn.melvonor.carrepair.view.SpringListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the drawer icon and submit button, the refresh and load-more
 * listener for both menus and the product list, the list adapter's callback for the add animation,
 * and the watcher of the search field.
 */
public class FragmentAccessoriesStock extends BaseFragment implements View.OnClickListener, SpringListView.IXListViewBothListener, AccessoriesStockListAdapter.ClickIvListener, TextWatcher, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    @BindView(R.id.lv_stock_menu) SpringListView mStockMenu;

    @BindView(R.id.lv_stock_menu2) SpringListView mStockMenu2;

    @BindView(R.id.lv_stock_list) ByRecyclerView mStockList;

    @BindView(R.id.iv_have_accessories) ImageView mHaveAccessories;

    @BindView(R.id.sliding_drawer) BottomSheetLayout mSlidingDrawer;

    @BindView(R.id.tv_count_number) TextView mCountNumber;

    @BindView(R.id.tv_count_pay) TextView mCountPayView;

    @BindView(R.id.tv_submit) TextView mSubmit;

    @BindView(R.id.et_search) EditText mETsearch;

    /**
     * Selected products keyed by iid; the values are the same objects the product list shows, so
     * setting a number on a list item also changes the selection entry.
     */
    private SparseArray<CateShopModel.CateShopData> selectedList = new SparseArray<>();
    /**
     * Top-level categories; the field is replaced by the server's list on load, so the menu click
     * handler works on whatever list was loaded last.
     */
    private List<AccessoriesCategory> mAccessoriesModels = new ArrayList<>();
    /**
     * Children of the clicked top-level category, copied in on each click and shared with the
     * second menu's adapter.
     */
    private List<AccessoriesCategory.AccessoriesChilds> mAccessoriesModels2 = new ArrayList<>();
    /**
     * Products of the current category, cleared on page 1 and grown by each later page.
     */
    private List<CateShopModel.CateShopData> mShopAccessories = new ArrayList<>();
    private AccessoriesStockListAdapter accessoriesListAdapter;
    private AccessoriesStockMenuAdapter stockMenuAdapter;
    private AccessoriesStockMenu2Adapter stockMenuAdapter2;
    private TextView emptyView;
    /**
     * 1-based page number sent with each product request; reset to 1 on a category change or
     * refresh, and stepped back when a request fails.
     */
    private int index = 1;
    /**
     * Counter that hands out iids to loaded products; it only grows, so no two loaded products get
     * the same iid.
     */
    private int nextIid;
    private String cateItemId;
    /**
     * Scratch sum used only inside update and reset to 0.00 after each display.
     */
    private Double mCountPay = 0.00;
    /**
     * Last product page received; its hasNext flag decides whether load-more asks for another
     * page.
     */
    private CateShopModel mCateShopModel;
    private AccessoriesHaveListStockAdapter listHaveAdapter;
    private boolean isClear;
    /**
     * Runs the delayed refresh and load-more work on the main thread; its pending posts are
     * dropped in onDestroy.
     */
    private Handler mRefreshHandler = new Handler();


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_accessories_stock;
    }

    @Override
    protected void lazyLoad() {
        // Loading happens only once, after the view is prepared and the fragment is visible;
        // hasDataLoaded blocks later calls.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }//加载数据
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mHaveAccessories.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mStockMenu.setListBothRefreshWithLoadMore(this);
        mStockMenu2.setListBothRefreshWithLoadMore(this);
        mStockList.setOnRefreshListener(this);
        mStockList.setOnLoadMoreListener(this);
        mETsearch.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The category request is asynchronous, so the adapters below already exist by the time
        // its response calls stockMenuAdapter.setDatas.
        getAccessoriesCategory();
        stockMenuAdapter = new AccessoriesStockMenuAdapter(getActivity(), mAccessoriesModels);
        mStockMenu.setAdapter(stockMenuAdapter);
        // The second menu starts with no data until a top-level item with children is clicked.
        stockMenuAdapter2 = new AccessoriesStockMenu2Adapter(getActivity(), null);
        mStockMenu2.setAdapter(stockMenuAdapter2);
        accessoriesListAdapter = new AccessoriesStockListAdapter(this, getActivity(), mShopAccessories, this);
        mStockList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockList.setAdapter(accessoriesListAdapter);
        // A category with children shows the second menu and waits for a child click before
        // loading products; a category without children hides it and loads page 1 of its own
        // products at once.
        mStockMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccessoriesCategory item = (AccessoriesCategory) parent.getAdapter().getItem(position);
                for (int i = 0; i < mAccessoriesModels.size(); i++) {
                    mAccessoriesModels.get(i).setCheck(false);
                }
                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                }
                if (item.getChilds() != null) {
                    mAccessoriesModels2.clear();
                    mAccessoriesModels2.addAll(item.getChilds());
                    for (int i = 0; i < mAccessoriesModels2.size(); i++) {
                        mAccessoriesModels2.get(i).setCheck(false);
                    }
                    if (mAccessoriesModels2 != null && mAccessoriesModels2.size() > 0) {
                        mStockMenu2.setVisibility(View.VISIBLE);
                    } else {
                        mStockMenu2.setVisibility(View.GONE);
                        cateItemId = item.getProductCategoryId();
                        index = 1;
                        getAccessoriesCategoryForChild();
                    }
                } else {
                    mStockMenu2.setVisibility(View.GONE);
                    cateItemId = item.getProductCategoryId();
                    index = 1;
                    getAccessoriesCategoryForChild();
                }
                stockMenuAdapter.notifyDataSetChanged();
                // Hands the refreshed child list to the second menu, including an emptied or
                // unchanged one when the clicked category has no children.
                stockMenuAdapter2.setDatas(mAccessoriesModels2);
            }
        });
        // A child click makes that child the current category, marks only it as checked and
        // reloads its products from page 1.
        mStockMenu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccessoriesCategory.AccessoriesChilds item = (AccessoriesCategory.AccessoriesChilds) parent.getAdapter().getItem(position);
                cateItemId = item.getProductCategoryId();
                index = 1;
                for (int i = 0; i < mAccessoriesModels2.size(); i++) {
                    mAccessoriesModels2.get(i).setCheck(false);
                }
                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                }
                stockMenuAdapter2.notifyDataSetChanged();
                getAccessoriesCategoryForChild();
            }
        });
    }

    /**
     * Plays a flying-ball animation from the tapped view to the count badge; both points are read
     * in window coordinates, and the ball is added to the window's decor view so it can cross the
     * whole screen.
     */
    @Override
    public void callBack(View startView) {
        BallView ballView = new BallView(getActivity());
        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        ballView.setStartPosition(new Point(startLocation[0], startLocation[1]));
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(ballView);
        int[] endLocation = new int[2];
        mCountNumber.getLocationInWindow(endLocation);
        ballView.setEndPosition(new Point(endLocation[0], endLocation[1]));
        ballView.startBeizerAnimation();//开始动画
    }

    /**
     * Fetches the top-level categories; on success the first one is checked and its first product
     * page is requested, and an error code of 403 sends the user to login instead of showing a
     * toast.
     */
    private void getAccessoriesCategory() {
        OkGo.<ToResponse<List<AccessoriesCategory>>>get(CarApi.getShopCategoryUrl()).execute(new HideCallback<ToResponse<List<AccessoriesCategory>>>() {
            @Override
            public void onSuccess(Response<ToResponse<List<AccessoriesCategory>>> response) {
                if (response.body().isSuccess()) {
                    mAccessoriesModels = response.body().data;
                    // With an empty category list nothing is selected and no products are
                    // requested, so the product list stays empty.
                    if (mAccessoriesModels.size() > 0) {
                        mAccessoriesModels.get(0).setCheck(true);
                        cateItemId = mAccessoriesModels.get(0).getProductCategoryId();
                        stockMenuAdapter.setDatas(mAccessoriesModels);
                        getAccessoriesCategoryForChild();
                    }
                } else {
                    if (response.body().errorCode == 403) {
                        CarApplication.getInstance().toLogin();
                    } else {
                        ToastUtils.show("错误:" + response.body().errorMessage);
                    }
                }
            }
        });
    }


    /**
     * Requests page index of category cateItemId; the null check makes this a no-op until initData
     * has built the adapters.
     */
    private void getAccessoriesCategoryForChild() {
        if (stockMenuAdapter != null) {
            OkGo.<ToResponse<CateShopModel>>get(CarApi.getShopListUrl())
                    .tag(this)
                    .params("id", cateItemId)
                    .params("index", index)
                    .params("pageSize", 25)
                    .execute(new DialogCallback<ToResponse<CateShopModel>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<ToResponse<CateShopModel>> response) {
                            if (response.body().isSuccess()) {
                                mCateShopModel = response.body().data;
                                List<CateShopModel.CateShopData> data = mCateShopModel.getData();
                                // Page 1 replaces the product list and later pages are appended.
                                // Each request asks for one page of up to 25 items.
                                if (index == 1) {
                                    mShopAccessories.clear();
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    // Every load gives each item a fresh iid, unique across loads.
                                    // A product already in the selection is shown as that entry.
                                    data.get(i).setIid(nextIid++);
                                    for (int k = 0; k < selectedList.size(); k++) {
                                        // The replacing entry keeps its older iid and current
                                        // number, so selectedList keys still match and the
                                        // quantity shown survives paging and reloads.
                                        if (data.get(i).getId().equals(selectedList.valueAt(k).getId())) {
                                            data.set(i, selectedList.valueAt(k));
                                        }
                                    }
                                }
                                mShopAccessories.addAll(data);
                                accessoriesListAdapter.setDatas(mShopAccessories);
                            } else {
                                ToastUtils.show(response.body().getErrorMessage());
                                // Stepping back lets the next load-more ask for the same page
                                // again, for example a failed page 3 leaves index at 2 and the
                                // next load-more moves it back to 3.
                                if (index > 1) {
                                    index--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ToResponse<CateShopModel>> response) {
                            super.onError(response);
                            if (index > 1) {
                                index--;
                            }
                        }
                    });
        }
    }


    /**
     * Builds fresh bottom-sheet content each time the sheet opens, with a new adapter over
     * selectedList; emptyView is kept in a field so update can toggle it while the sheet is
     * showing.
     */
    private View showConstruction() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_accessories, null);
        TextView clearView = (TextView) view.findViewById(R.id.tv_clear);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_have_accessories);
        listHaveAdapter = new AccessoriesHaveListStockAdapter(this, getActivity(), accessoriesListAdapter, selectedList);
        listView.setAdapter(listHaveAdapter);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the selection and recomputes the totals and both lists through update.
                selectedList.clear();
                listHaveAdapter.notifyDataSetChanged();
                update();
            }
        });
        emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Applies one quantity change: type 0 takes one away, type 1 adds one, and any other type only
     * redraws. For example, type 0 on an item with number 3 leaves 2, while on an item with number
     * 1 it sets 0 and removes the item; type 1 on an unselected item sets number 1 and adds it.
     */
    public void handlerCarNum(int type, CateShopModel.CateShopData data) {
        if (type == 0) {
            CateShopModel.CateShopData cateShopData = selectedList.get(data.getIid());
            if (cateShopData != null) {
                // The check reads the stored entry, so a decrement on a product that is not
                // selected does nothing.
                if (cateShopData.getNumber() < 2) {
                    data.setNumber(0);
                    selectedList.remove(data.getIid());
                } else {
                    data.setNumber(data.getNumber() - 1);
                }
            }
        } else if (type == 1) {
            if (selectedList.get(data.getIid()) == null) {
                data.setNumber(1);
                selectedList.append(data.getIid(), data);
            } else {
                data.setNumber(data.getNumber() + 1);
            }
        }
        update();
    }

    /**
     * Recomputes the count and total from the whole selection on every call. For example, entries
     * of 2 at price "12.50" and 1 at price "3" give a count of 3 and a total of 28.0; each price
     * string is parsed with Double.valueOf.
     */
    private void update() {
        int itemCount = 0;
        for (int i = 0, z = selectedList.size(); i < z; i++) {
            CateShopModel.CateShopData data = selectedList.valueAt(i);
            itemCount = itemCount + data.getNumber();
            mCountPay = mCountPay + data.getNumber() * Double.valueOf(data.getPrice());
        }
        mCountPayView.setText(StringUtils.getDoubleFormat(mCountPay));
        // Resetting here makes the next call start its sum from zero instead of adding to the
        // previous total.
        mCountPay = 0.00;
        if (itemCount < 1) {
            mCountNumber.setVisibility(View.GONE);
        } else {
            mCountNumber.setVisibility(View.VISIBLE);
        }
        // The count text is set even when the badge is hidden, so it is correct when it appears
        // again.
        mCountNumber.setText(itemCount + "");
        if (null != emptyView) {
            emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        }
        if (listHaveAdapter != null) {
            listHaveAdapter.notifyDataSetChanged();
        }
        if (accessoriesListAdapter != null) {
            accessoriesListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_have_accessories:
                // The drawer icon toggles the sheet, and showing it builds new content from the
                // current selection.
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_submit:
                // Submit needs at least one selected product; otherwise only a toast is shown.
                if (selectedList.size() < 1) {
                    ToastUtils.show("未选择配件");
                    return;
                }
                postOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the selected entries into a list, sets each one's productId from its id, serializes
     * the list to JSON and posts it as the new order.
     */
    private void postOrder() {
        List<CateShopModel.CateShopData> data = new ArrayList<>();
        String shopOrderListUrl = CarApi.getShopOrderListUrl();
        for (int i = 0; i < selectedList.size(); i++) {
            data.add(selectedList.valueAt(i));
            CateShopModel.CateShopData shopData = selectedList.valueAt(i);
            data.get(i).setProductId(shopData.getId());
        }
        String s = GsonUtils.toJson(data);
        System.out.println(s + "=====================");

        OkGo.<ToResponse<List<String>>>post(shopOrderListUrl)
                .isSpliceUrl(true)
                .upJson(s)
                .execute(new DialogCallback<ToResponse<List<String>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<String>>> response) {
                        if (response.body().isSuccess()) {
                            // The first string in the response is taken as the order id; only then
                            // is its detail opened and the selection, item numbers, badge and
                            // total reset. An empty list leaves everything as it was.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                String orderId = response.body().getData().get(0);
                                startToDetail(orderId);
                                selectedList.clear();
                                mCountNumber.setVisibility(View.GONE);
                                for (int i = 0; i < mShopAccessories.size(); i++) {
                                    mShopAccessories.get(i).setNumber(0);
                                    accessoriesListAdapter.notifyDataSetChanged();
                                }
                                mCountPayView.setText("0.00");
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Loads the created order and opens ActivityOrderDetails with it under the "shopOrderModel"
     * extra.
     */
    private void startToDetail(String orderId) {
        OkGo.<ToResponse<ShopOrderModel.ShopOrderBean>>get(CarApi.getShopDetail(orderId)).execute(new DialogCallback<ToResponse<ShopOrderModel.ShopOrderBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<ShopOrderModel.ShopOrderBean>> response) {
                if (response.body().isSuccess()) {
                    if (response.body().isSuccess()) {
                        Intent intent = new Intent(getActivity(), ActivityOrderDetails.class);
                        intent.putExtra("shopOrderModel", response.body().data);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        isClear = true;
        // The top menu's indicator stops at once, while the product reload waits for the delayed
        // run below.
        mStockMenu.stopRefresh();
        // After a 500 ms delay, the products are reloaded from page 1 and load-more is enabled
        // again.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getAccessoriesCategoryForChild();
                mStockList.refreshFinish();
                mStockList.setLoadMoreEnabled(true);
            }
        }, 500);
    }

    /**
     * After 500 ms, requests the next page while the last response reports more pages; otherwise,
     * including when no page has loaded yet, load-more is turned off until the next refresh.
     */
    @Override
    public void onLoadMore() {
        isClear = false;
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStockList.loadMoreComplete();
                if (mCateShopModel != null && mCateShopModel.isHasNext()) {
                    index++;
                    getAccessoriesCategoryForChild();
                } else {
                    mStockList.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runs so none fire after the fragment is destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the search keyword as "key"; on failure the server's error message is shown as a
     * toast.
     */
    private void getAccessoriesData(String keyword) {
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryTypeUrl()).tag(this).params("key", keyword).execute(new HideCallback<ToResponse<AccessoriesModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                if (!response.body().success) {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each non-empty edit sends a request, and clearing the field sends none.
        if (editable.toString().length() > 0) {
            getAccessoriesData(editable.toString());
        }
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }
}
