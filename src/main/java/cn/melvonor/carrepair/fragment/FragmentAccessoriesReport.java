/*
 * Shows a paged list of accessories fetched from CarApi.getAccessoryLowUrl(), with
 * pull-to-refresh, load-more, keyword search and deletion. Setup and the first request run once
 * from lazyLoad, and each page either replaces or extends mList depending on the shared page
 * counter index. Search results go straight into the adapter and leave mList untouched, so
 * emptying the search box shows the paged list again. Refresh and load-more run after a 500 ms
 * delay on mRefreshHandler. A REFRESH_ACCESSORY_LOW EventBus event starts a refresh.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AccessoriesInventoryListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配件清单列表
 */

public class FragmentAccessoriesReport extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.lv_inventory)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.edit_search_accessories)
    EditText mSearchAccessories;
    @BindView(R.id.iv_scan_car)
    ImageView mScanner;
    @BindView(R.id.rl_none)
    LinearLayout mRLNoNE;

    /**
     * Runs refresh and load-more work after a 500 ms delay; onDestroy removes any callbacks still
     * pending.
     */
    private Handler mRefreshHandler = new Handler();
    /**
     * One-based page number sent as "index". Page 1 replaces mList and higher pages append to it;
     * onLoadMore raises it and a failed later page lowers it again.
     */
    private int index = 1;
    /**
     * Last non-empty search text, set by the TextWatcher and read by searchAccessoriesData.
     */
    private String mSearchValue;
    private AccessoriesInventoryListAdapter mInventoryListAdapter;
    /**
     * Last successful page response; onLoadMore reads its hasNext flag.
     */
    private AccessoriesModel mAccessoriesModel;
    /**
     * Rows from all pages loaded so far; search results are never stored here.
     */
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        // The hasDataLoaded flag keeps setup to a single run, so listeners are not added twice and
        // EventBus, which throws on a second registration of the same subscriber, is registered
        // once.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCallEvent(PostMessageEvent finishMessageEvent) {
        // Only this message refreshes the list; the REFRESH_ACCESSORY message posted by
        // deleteAccess does not pass this check.
        if (finishMessageEvent.msg == PostMessageEvent.REFRESH_ACCESSORY_LOW) {
            onRefresh();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_accessories_inventory_list;
    }

    private void initScannerCar() {
        Intent intent = new Intent(getActivity(), ZingScanActivity.class);
        startActivityForResult(intent, 1122);
    }

    @Override
    protected void initView() {
        // The rl_none layout stays hidden; empty results are shown through the list's own empty
        // view instead.
        mRLNoNE.setVisibility(View.GONE);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchAccessories.addTextChangedListener(mTextWatcher);
        mInventoryListAdapter = new AccessoriesInventoryListAdapter(getActivity(), mList, 1, this);
        mRefreshListView.setAdapter(mInventoryListAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        // The scan button is hidden, but its click listener is still attached.
        mScanner.setVisibility(View.GONE);
        mScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initScannerCar();
            }
        });
    }

    @Override
    protected void initData() {
        getAccessoriesData();
    }

    private void getAccessoriesData() {
        // Pages hold 25 rows. Tagging with this lets OkGo cancel these requests by tag.
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryLowUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 25)
                .execute(new DialogCallback<ToResponse<AccessoriesModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        if (response.body().success) {
                            mAccessoriesModel = response.body().data;
                            // For page 1, mList is replaced by the list object from the response.
                            // Later pages append instead, so with 50 rows held, page 3 adds 25
                            // more for 75.
                            if (mInventoryListAdapter != null && index == 1) {
                                mList = mAccessoriesModel.getData();
                                mInventoryListAdapter.setDatas(mList);
                            } else {
                                mList.addAll(mAccessoriesModel.getData());
                                mInventoryListAdapter.setDatas(mList);
                            }
                        } else {
                            // Undoing the increment makes the next load-more ask for the same page
                            // again. For example, index 3 fails, drops back to 2, and the next
                            // load-more retries 3.
                            if (index > 1) {
                                index--;
                            }
                            // A 403 error code sends the user to login; any other error shows the
                            // server message.
                            if (response.body().errorCode == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                        // The empty view is turned off while any rows exist and back on when the
                        // list is empty.
                        if (mList != null && mList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesModel>> response) {
                        super.onError(response);
                        // A transport error rolls back the page counter in the same way as a reply
                        // whose success flag is false.
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }

    /**
     * Shows search results in the adapter without touching mList, so clearing the search box can
     * restore the paged list. It always asks for the first page; a reply for text no longer in the
     * box is dropped.
     */
    private void searchAccessoriesData() {
        // The keyword is captured per request because mSearchValue is overwritten on every later
        // keystroke.
        final String keyword = mSearchValue;
        OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryUrl())
                .tag(this)
                .params("keyword", mSearchValue)
                .params("index", 1)
                .params("pageSize", 25)
                .execute(new HideCallback<ToResponse<AccessoriesModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                        // Typing "ab" sends requests for "a" and "ab". If the "a" reply arrives
                        // last, it no longer matches the box and is ignored.
                        if (!keyword.equals(mSearchAccessories.getText().toString())) {
                            return;
                        }
                        if (response.body().success) {
                            AccessoriesModel acc = response.body().data;
                            List<AccessoriesModel.Accessories> l = acc.getData();
                            mInventoryListAdapter.setDatas(l);
                            // The empty view is shown when the result list is null or has no rows.
                            mRefreshListView.setEmptyViewEnabled(l == null || l.size() == 0);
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

    @Override
    public void onRefresh() {
        // refreshFinish runs right after the asynchronous request starts, not when it completes.
        // Load-more is enabled again here because onLoadMore turns it off once there is no next
        // page.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getAccessoriesData();
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 500);
    }

    /**
     * Reads hasNext from the last successful page response, so a page must have loaded first. With
     * no next page, load-more stays off until a refresh. Search results are left as they are.
     */
    @Override
    public void onLoadMore() {
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSearchAccessories.getText().length() > 0) {
                    mRefreshListView.loadMoreComplete();
                } else if (mAccessoriesModel.isHasNext()) {
                    index++;
                    getAccessoriesData();
                    mRefreshListView.loadMoreComplete();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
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
            // Every edit that leaves text in the box sends a new search request, and clearing the
            // box shows the paged rows again.
            if (s.toString().length() > 0) {
                mSearchValue = s.toString();
                // The rows are blanked first so old rows are not shown while the search reply is
                // pending.
                mInventoryListAdapter.setDatas(new ArrayList());
                searchAccessoriesData();
            } else {
                mInventoryListAdapter.setDatas(mList);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both the request code and the result code must be 777. Setting the returned
            // accessory text fires the TextWatcher, which then searches for it.
            if (resultCode == 777 && requestCode == 777) {
                boolean isAdd = data.getBooleanExtra("isAdd", false);
                if (isAdd == true) {
                    String s = data.getStringExtra("accessory");
                    mSearchAccessories.setText(s);
                }
            }
        }
    }

    public void deleteAccess(final String name, String accessoryOid) {
        // The accessory oid goes into the URL. On success, REFRESH_ACCESSORY is posted rather than
        // the list being reloaded here.
        OkGo.<ToResponse<Boolean>>delete(CarApi.getAccessoryUrl(accessoryOid))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("删除配件 “" + name + "” 成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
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

    @Override
    public void onDestroyView() {
        // This undoes the registration made in lazyLoad.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending 500 ms refresh or load-more runnables are dropped so they cannot touch the views
        // after the fragment is destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
