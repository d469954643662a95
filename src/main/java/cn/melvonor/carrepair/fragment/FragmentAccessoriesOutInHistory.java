/*
 * Shows a history of accessory stock movements in a recycler list, fed by GET requests to the
 * accessory history endpoint in three modes that share one adapter: unfiltered paging (page size
 * 20), a type filter set by a sticky EventBus event, and a keyword search driven by the text
 * field. The fields index, type, mList and accessoriesOutInModel hold state shared by these modes.
 * Refresh resets index to 1 and type to -1, load-more advances index, and a failed later page
 * steps it back. lazyLoad calls initView before initData, so the listeners are attached before the
 * first request is sent.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AccessoriesOutInHistoryAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.AccessoriesEvent;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesOutInModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAccessoriesOutInHistory extends BaseFragment implements View.OnClickListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    ByRecyclerView mRefreshListView;
    EditText mSearchAccessories;

    /**
     * Accumulated unfiltered pages. The first page replaces it and later pages append to it;
     * clearing the search box hands it back to the adapter.
     */
    private List<AccessoriesOutInModel.DataBean> mList = new ArrayList<>();

    private AccessoriesOutInHistoryAdapter listMainAdapter;
    /**
     * One-based page number for the unfiltered query, advanced by onLoadMore and stepped back when
     * a later page fails, so the next scroll asks for the same page again.
     */
    private int index = 1;
    /**
     * History type filter, where -1 means none. onLoadMore picks its branch by the sign of this
     * value.
     */
    private int type = -1;
    /**
     * Last successful unfiltered response, kept so onLoadMore can read its hasNext flag.
     */
    private AccessoriesOutInModel accessoriesOutInModel;
    private String mSearchValue;

    @Override
    public int getFragmentLayout() {
        // The guard skips registration when this instance is already subscribed, so repeated calls
        // do not register it twice. Because the subscription is sticky, the latest
        // AccessoriesEvent is delivered as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return R.layout.fragment_accessories_out_in_history;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onAccessEvent(AccessoriesEvent accessories) {
        // The event replaces the type filter, and one request fetches up to 100 records of that
        // type.
        type = accessories.position;
        // tab position 2 corresponds to history type 3
        if (type == 2)
            type = 3;
        typeAccessoriesData();
    }

    @Override
    protected void lazyLoad() {
        // Loads once: only when the view is prepared and visible, and never again after
        // hasDataLoaded is set.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        mSearchAccessories.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        getAccessoriesData();
        listMainAdapter = new AccessoriesOutInHistoryAdapter(getActivity(), mList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshListView.setAdapter(listMainAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);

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
            // Every edit that leaves text in the box starts a keyword search. The adapter is
            // emptied first, so rows from the previous mode are not shown while the request is
            // pending. Emptying the box drops the type filter and restores mList without sending a
            // new request.
            if (s.toString().length() > 0) {
                listMainAdapter.setDatas(null);
                mSearchValue = s.toString();
                searchAccessoriesData();
            } else {
                type = -1;
                listMainAdapter.setDatas(mList);
            }
        }
    };

    /**
     * Requests page index of 20 unfiltered records.
     */
    private void getAccessoriesData() {
        OkGo.<ToResponse<AccessoriesOutInModel>>get(CarApi.getAccessoryHistoryUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .execute(new DialogCallback<ToResponse<AccessoriesOutInModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesOutInModel>> response) {
                        if (response.body().success) {
                            accessoriesOutInModel = response.body().data;
                            // Page 1 replaces mList and later pages append to it; for example,
                            // after pages 1 and 2 the adapter holds up to 40 rows.
                            if (index == 1) {
                                mList = accessoriesOutInModel.getData();
                                listMainAdapter.setDatas(mList);
                            } else {
                                mList.addAll(accessoriesOutInModel.getData());
                                listMainAdapter.setDatas(mList);
                            }
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            // Undoes the increment made by onLoadMore so the same page is
                            // requested again; page 1 is never decremented.
                            if (index > 1) {
                                index--;
                            }
                        }

                        // Hides the empty view once any row exists. It is not re-enabled on this
                        // path.
                        if (mList != null && mList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<AccessoriesOutInModel>> response) {
                        super.onError(response);
                        // A network failure rolls the page back the same way as a server-side
                        // failure.
                        if (index > 1) {
                            index--;
                        }
                    }
                });

    }

    /**
     * Sends page 1 with size 100, so the filtered view is a single request with no paging. The
     * result replaces the adapter data but not mList, which is what the search box restores when
     * cleared.
     */
    private void typeAccessoriesData() {
        OkGo.<ToResponse<AccessoriesOutInModel>>get(CarApi.getAccessoryHistoryUrl())
                .tag(this)
                .params("type", type)
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new DialogCallback<ToResponse<AccessoriesOutInModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesOutInModel>> response) {
                        if (response.body().success) {
                            // the sticky event may arrive before the adapter exists
                            if (listMainAdapter != null) {
                                AccessoriesOutInModel accessoriesInAndOut = response.body().data;
                                listMainAdapter.setDatas(accessoriesInAndOut.getData());
                            }
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });

    }

    private void searchAccessoriesData() {
        // Captures the keyword at send time. The check below drops the response if the box text
        // has changed since, so a slower, older search cannot overwrite the results for newer
        // text.
        final String keyword = mSearchValue;
        OkGo.<ToResponse<AccessoriesOutInModel>>get(CarApi.getAccessoryHistoryUrl())
                .tag(this)
                .params("keyword", mSearchValue)
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new DialogCallback<ToResponse<AccessoriesOutInModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<AccessoriesOutInModel>> response) {
                        if (response.body().success) {
                            if (!keyword.equals(mSearchAccessories.getText().toString())) {
                                return;
                            }
                            AccessoriesOutInModel accessoriesInAndOut = response.body().data;
                            listMainAdapter.setDatas(accessoriesInAndOut.getData());
                            // Shows the empty view only when the search returned a null or
                            // zero-size list.
                            mRefreshListView.setEmptyViewEnabled(accessoriesInAndOut.getData() == null || accessoriesInAndOut.getData().size() == 0);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Opens the scanner screen for a result under request code 1122.
                startActivityForResult(new Intent(getActivity(), ZingScanActivity.class), 1122);
                break;
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay lets the view be torn down in the meantime, and this null check
                // skips the work in that case.
                if (mRefreshListView == null) {
                    return;
                }
                index = 1;
                type = -1;
                getAccessoriesData();
                // The refresh indicator stops as soon as the request is sent, not when its
                // response arrives.
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                // hasNext comes from the last paged response. Paging runs only while the unfiltered
                // list is shown (type -1); keyword results are left as they are.
                if (mSearchAccessories.getText().length() > 0) {
                    mRefreshListView.loadMoreComplete();
                    return;
                }
                // Trace: with type -1 and hasNext true, index goes from 1 to 2 and page 2 is
                // fetched. With type 3, the typed query is sent again from page 1. With type -1
                // and no next page, load-more is switched off until onRefresh enables it again.
                index++;
                mRefreshListView.loadMoreComplete();
                if (type < 0 && accessoriesOutInModel != null && accessoriesOutInModel.isHasNext()) {
                    getAccessoriesData();
                } else if (type >= 0) {
                    typeAccessoriesData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Resetting the filter means a rebuilt view starts unfiltered until the sticky event is
        // delivered again at registration.
        type = -1;
    }
}
