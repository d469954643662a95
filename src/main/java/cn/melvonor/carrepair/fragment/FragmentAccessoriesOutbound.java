/*
 * Lists accessories page by page from the accessory endpoint in a pull-to-refresh list, lets the
 * user pick quantities, and sends one stock-out request per picked accessory. handlerCarNum adds
 * or removes one unit of an item. Picks live in selectedList, keyed by each item's iid: the item's
 * position in mList for paged data, or a negative number for search results. update recomputes the
 * unit count and price from selectedList and refreshes the bottom sheet. lazyLoad runs initView
 * and then initData once, and typing in the search box swaps the adapter's data between search
 * results and mList.
 */
package cn.melvonor.carrepair.fragment;

import android.graphics.Point;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AccessoriesHaveListOutboundAdapter;
import cn.melvonor.carrepair.adapter.AccessoriesOutboundAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.BallView;
import cn.melvonor.carrepair.view.RefreshListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件出库
 */
public class FragmentAccessoriesOutbound extends BaseFragment implements View.OnClickListener,
        RefreshListView.IXListViewBothListener, AccessoriesOutboundAdapter.ClickIvListeners {

    @BindView(R.id.lv_add_accessories)
    RefreshListView mRefreshListView;
    @BindView(R.id.iv_have_accessories)
    ImageView mHaveAccessories;
    @BindView(R.id.sliding_drawer)
    BottomSheetLayout mSlidingDrawer;
    @BindView(R.id.tv_count_number)
    TextView mCountNumber;
    @BindView(R.id.tv_count_pay)
    TextView mCountPayView;
    @BindView((R.id.tv_submit))
    TextView mSubmit;
    @BindView(R.id.edit_search_accessories)
    EditText mSearchAccessories;

    /**
     * Every page loaded so far, in order; each item's iid is renumbered to equal its index here
     * after every load.
     */
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();
    private AccessoriesOutboundAdapter listMainAdapter;
    private AccessoriesHaveListOutboundAdapter listHaveAdapter;
    private AccessoriesModel mAccessoriesModel;
    /**
     * Picked accessories keyed by iid; each value's own number field is its picked count.
     */
    private SparseArray<AccessoriesModel.Accessories> selectedList = new SparseArray<>();
    /**
     * Scratch sum used only inside update and reset to 0.0 after each display.
     */
    private Double mCountPay = 0.0;
    private Handler mRefreshHandler = new Handler();
    /**
     * Number of the page to request, starting at 1; stepped back when a request for a later page
     * fails.
     */
    private int index = 1;
    /**
     * Null until the bottom sheet is first built, which update checks before using it.
     */
    private TextView emptyView;
    /**
     * Successful stock-out replies for the current submit.
     */
    private int succeeded = 0;
    private String mSearchValue;

    @Override
    protected void lazyLoad() {
        // Needs the view prepared and visible; hasDataLoaded stops the load from repeating on
        // later visibility changes.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRefreshListView.setHeaderDividersEnabled(false);
        mRefreshListView.setListBothRefreshWithLoadMore(this);
        mHaveAccessories.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mSearchAccessories.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the adapter below normally exists before the reply
        // arrives and then gets its data replaced.
        getAccessoriesData();
        listMainAdapter = new AccessoriesOutboundAdapter(FragmentAccessoriesOutbound.this, getActivity(), mList);
        listMainAdapter.setClickIvListener(FragmentAccessoriesOutbound.this);
        mRefreshListView.setAdapter(listMainAdapter);
    }

    private void getAccessoriesData() {
        // Requests page index with 25 items per page, showing a dialog while waiting.
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 25)
                .execute(new DialogCallback<ToResponse<AccessoriesModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        if (response.body().success) {
                            mAccessoriesModel = response.body().data;
                            // Page 1 replaces the list and later pages are appended; iids are then
                            // renumbered 0..size-1, so after page 2 of 25 items the new items get
                            // iids 25 to 49.
                            if (listMainAdapter != null && index == 1) {
                                mList = mAccessoriesModel.getData();
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                listMainAdapter.setDatas(mList);
                            } else {
                                mList.addAll(mAccessoriesModel.getData());
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setIid(i);
                                }
                                listMainAdapter.setDatas(mList);
                            }
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            // Undoes the page increment from onLoadMore, so the same page is asked
                            // for next time.
                            if (index > 1) index--;
                        }
                        // Status 0 is set after any reply, successful or not; onError sets 1
                        // instead.
                        mRefreshListView.setStatusType(0);
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesModel>> response) {
                        if (index > 1) index--;
                        mRefreshListView.setStatusType(1);
                    }
                });
    }

    /**
     * Searches by keyword for the first page of 30. The results go to the adapter without
     * touching mList, so clearing the search box restores the unfiltered list. A reply for text no
     * longer in the box is dropped.
     */
    private void searchAccessoriesData() {
        // Captures the text this request is for, so the reply can be checked against the box when
        // it arrives.
        final String keyword = mSearchValue;
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryUrl())
                .tag(this)
                .params("keyword", mSearchValue)
                .params("index", 1)
                .params("pageSize", 30)
                .execute(new HideCallback<ToResponse<AccessoriesModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        if (!keyword.equals(mSearchAccessories.getText().toString())) {
                            return;
                        }
                        if (response.body().success) {
                            List<AccessoriesModel.Accessories> searchList = response.body().data.getData();
                            // Search results get iids below every list position and every
                            // selected key, so they match neither.
                            int firstFreeIid = (selectedList.size() > 0
                                    ? Math.min(selectedList.keyAt(0), 0) : 0) - 1;
                            // With selected keys starting at 3, firstFreeIid is -1 and results get
                            // -1, -2, -3; if an earlier search left a smallest key of -5, they
                            // start at -6.
                            for (int i = 0; i < searchList.size(); i++) {
                                searchList.get(i).setIid(firstFreeIid - i);
                            }
                            listMainAdapter.setDatas(searchList);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesModel>> response) {
                        // Errors only show a toast; the list stays as the text watcher cleared it.
                        ToastUtils.show("网络异常!");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_have_accessories:
                // Each opening builds a new sheet view and adapter over the current selection.
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_submit:
                if (selectedList.size() < 1) {
                    ToastUtils.show("未选择配件");
                    return;
                }
                putStockOut();
                break;
        }
    }

    /**
     * Sends one stock-out POST per selected accessory, passing its id and its current count. The
     * selection is cleared once every request has succeeded.
     */
    private void putStockOut() {
        // The counter is reset and the total captured before any request goes out, so each
        // callback compares against this submit's size.
        succeeded = 0;
        final int total = selectedList.size();
        for (int i = 0; i < selectedList.size(); i++) {
            int number = selectedList.valueAt(i).getNumber();
            OkGo.<ToResponse<Boolean>>post(CarApi.getStockOut())
                    .tag(this)
                    .isSpliceUrl(true)
                    .params("AccessoryId", selectedList.valueAt(i).getAccessoryId())
                    .params("Count", number)
                    .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            // Only successful replies count, in whatever order they return; if any
                            // reply is not a success the count never reaches total and the
                            // selection stays.
                            if (response.body().success && ++succeeded == total) {
                                ToastUtils.show("出库完成,共：" + total + "项目");
                                clearSelectors();
                            }
                        }
                    });
        }
    }


    private View showConstruction() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_accessories, null);
        TextView mClearButton = (TextView) view.findViewById(R.id.tv_clear);
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        final ListView haveListView = (ListView) view.findViewById(R.id.lv_dialog_have_accessories);
        // The sheet adapter is handed selectedList itself and the main adapter; update calls
        // notifyDataSetChanged on it after each change.
        listHaveAdapter = new AccessoriesHaveListOutboundAdapter(FragmentAccessoriesOutbound.this, getActivity(), listMainAdapter, selectedList);
        haveListView.setAdapter(listHaveAdapter);

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectors();
            }
        });
        // Shows the empty hint when nothing is picked; update keeps it in step afterwards.
        emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    private void clearSelectors() {
        selectedList.clear();
        // Zeroes every count in mList; update then finds the selection empty, showing a total of 0
        // and hiding the count badge.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setNumber(0);
        }
        update();
    }

    /**
     * Type 0 takes one unit away and type 1 adds one; any other type changes nothing but still
     * refreshes the totals.
     */
    public void handlerCarNum(int type, AccessoriesModel.Accessories accessories) {
        AccessoriesModel.Accessories mSelectedConstruction;
        if (type == 0) {
            // Taking a unit from an item not in the selection does nothing.
            mSelectedConstruction = selectedList.get(accessories.getIid());
            if (mSelectedConstruction != null) {
                // An entry is removed from the selection when its count would reach 0.
                if (mSelectedConstruction.getNumber() < 2) {
                    accessories.setNumber(0);
                    selectedList.remove(accessories.getIid());
                } else {
                    accessories.setNumber(accessories.getNumber() - 1);
                }
            }
        } else if (type == 1) {
            mSelectedConstruction = selectedList.get(accessories.getIid());
            if (mSelectedConstruction == null) {
                // The first plus stores the item with count 1 and a second makes it 2; two minuses
                // then bring it to 1 and remove it.
                accessories.setNumber(1);
                selectedList.append(accessories.getIid(), accessories);
            } else {
                accessories.setNumber(accessories.getNumber() + 1);
            }
        }
        update();
    }

    private void update() {
        AccessoriesModel.Accessories construction;
        int count = 0;
        // Sums units and price times units over the selection, so 2 units at 15.0 and 1 at 30.0
        // give count 3 and total 60.0.
        for (int i = 0, size = selectedList.size(); i < size; i++) {
            construction = selectedList.valueAt(i);
            count += construction.getNumber();
            mCountPay += construction.getNumber() * construction.getPrice();
        }
        mCountPayView.setText(StringUtils.getDoubleFormat(mCountPay));
        // Reset so the next call starts its sum from zero.
        mCountPay = 0.0;
        // The badge is hidden at zero, but its text is still set.
        if (count < 1) {
            mCountNumber.setVisibility(View.GONE);
        } else {
            mCountNumber.setVisibility(View.VISIBLE);
        }
        mCountNumber.setText(String.valueOf(count));
        if (emptyView != null) {
            emptyView.setVisibility(selectedList.size() < 1 ? View.VISIBLE : View.GONE);
        }
        if (listHaveAdapter != null) listHaveAdapter.notifyDataSetChanged();
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text empties the list and starts a new search, one request per change;
            // emptying the box puts mList back, which searches never modify.
            if (s.toString().length() > 0) {
                listMainAdapter.setDatas(null);
                mSearchValue = s.toString();
                searchAccessoriesData();
            } else {
                listMainAdapter.setDatas(mList);
            }
        }
    };


    @Override
    public void onRefresh() {
        // After 500 ms reloads page 1; stopRefresh runs right after the request is sent, not when
        // the reply arrives.
        mRefreshHandler.postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getAccessoriesData();
                mRefreshListView.stopRefresh();
                mRefreshListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        mRefreshHandler.postDelayed(new Runnable() {

            public void run() {
                // Loads the next page only when the last response reported more pages. Otherwise
                // the footer is set to state 3. Search results are left as they are.
                if (mSearchAccessories.getText().length() > 0) {
                    mRefreshListView.stopLoadMore();
                } else if (mAccessoriesModel != null && mAccessoriesModel.isHasNext()) {
                    // The page is advanced before the request; the failure paths in
                    // getAccessoriesData step it back.
                    index++;
                    getAccessoriesData();
                    mRefreshListView.stopLoadMore();
                } else {
                    mRefreshListView.getFooterView().setState(3);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runnables so none runs after destruction.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_accessories_outbound;
    }

    @Override
    public void callBack(final View v) {
        // Animates a ball from the tapped view's window position to the count badge; it is added
        // to the activity's decor view so it can travel across the whole window.
        BallView ball = new BallView(getActivity());
        int[] start = new int[2];
        v.getLocationInWindow(start);
        ball.setStartPosition(new Point(start[0], start[1]));
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(ball);
        int[] end = new int[2];
        mCountNumber.getLocationInWindow(end);
        ball.setEndPosition(new Point(end[0], end[1]));
        ball.startBeizerAnimation();
    }

    /**
     * Posted events are ignored here.
     */
    @Override
    public void onCallEvent(PostMessageEvent messageEvent) {

    }
}
