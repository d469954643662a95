/*
 * Shows a paged list of service orders, fetched with status 80 from the service-list endpoint, in
 * a ByRecyclerView. The list can be refreshed, extended page by page, reloaded on an event, or
 * reloaded after an order is cancelled. The shared index field is the page sent with every
 * request: page 1 replaces mModelList with the response's list, later pages append to it, and each
 * success hands the list to the adapter. mWaitModel keeps the last successful response so
 * onLoadMore can read its hasNext flag. The first fetch goes through initServiceList with a dialog
 * callback; every later one goes through getServiceList with a hidden callback that also rolls
 * index back on failure. The fragment registers with EventBus when its layout is requested, and in
 * onDestroy it unregisters and cancels its tagged requests.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ServiceAllRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务列表
 */
public class ServiceFragmentQuoye extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * Public, so code outside this class can reach the adapter; it stays null until initData runs,
     * which is why both success callbacks check it before use.
     */
    public ServiceAllRecyclerAdapter mServiceAllRecyclerAdapter;
    @BindView(R.id.service_recyclerview)
    ByRecyclerView mRecyclerView;
    /**
     * Holds only the last successful response; with no response yet, onLoadMore treats the list as
     * having no next page.
     */
    private WaitModel mWaitModel;
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    /**
     * 1-based page number. onLoadMore raises it before fetching and the failure paths of
     * getServiceList lower it again, so with index at 2, a load more asks for page 3, and if that
     * fails index returns to 2 and the next load more asks for page 3 again.
     */
    private int index = 1;
    private int pageSize = 8;

    @Override
    public int getFragmentLayout() {
        // Registration is paired with the unregister call in onDestroy; without it onCallEvent
        // never receives REFRESH_LIST.
        EventBus.getDefault().register(this);
        return R.layout.fragment_data_stati;
    }

    @Override
    protected void lazyLoad() {
        // Runs setup only once, the first time the fragment is both prepared and visible;
        // hasDataLoaded keeps later visibility changes from re-attaching listeners and refetching.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
        }
    }

    /**
     * 接收到分发到事件
     *
     * @param event
     */
    @Subscribe
    @Override
    public void onCallEvent(PostMessageEvent event) {
        // Only message 4 reloads from the first page, without a dialog. Every other message is
        // ignored.
        if (event.msg == PostMessageEvent.REFRESH_LIST) {
            // Resetting index to 1 makes getServiceList replace the list instead of appending.
            // Load more is re-enabled because reaching a last page earlier may have switched it
            // off.
            index = 1;
            if (mRecyclerView != null) {
                mRecyclerView.setLoadMoreEnabled(true);
            }
            getServiceList();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling by tag drops every request started with .tag(this), so its callback does not
        // run against a destroyed fragment.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is built over the current mModelList object; because page-1 responses
        // replace that reference, new data reaches the adapter only through setDataList.
        mServiceAllRecyclerAdapter = new ServiceAllRecyclerAdapter(this, getActivity(), mModelList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        initServiceList();
    }

    /**
     * 获取服务列表
     */
    public void initServiceList() {
        // Sends status 80, the current index and a page size of 10 through a DialogCallback tied
        // to the activity. Unlike getServiceList, it leaves index untouched on failure and can
        // only hide the empty view, never show it again.
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 80)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            if (index == 1) {
                                // Page 1 swaps in the response's list object itself, so a later
                                // page appends to that same list.
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (null != mServiceAllRecyclerAdapter) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // Error code 403 shows the server's message as is and sends the user
                            // to login; any other error shows the message with a prefix.
                            if (response.body().errorCode == 403) {
                                ToastUtils.show(response.body().errorMessage);
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("提示:" + response.body().errorMessage);
                            }
                        }
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        }
                    }
                });
    }

    public void getServiceList() {
        // Same request as initServiceList but with a HideCallback; refresh, load more, the refresh
        // event and order cancellation all use this path.
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 80)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new HideCallback<ToResponse<WaitModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (null != mServiceAllRecyclerAdapter) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // A failed later page undoes the increment made in onLoadMore so the
                            // same page is asked for next time; index never drops below 1.
                            if (index > 1) {
                                index = index - 1;
                            }
                            if (response.body().errorCode == 403) {
                                ToastUtils.show(response.body().errorMessage);
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("提示:" + response.body().errorMessage);
                            }
                        }
                        // The view can be unbound by the time the response arrives, since the
                        // binding's unbind sets mRecyclerView to null.
                        if (mRecyclerView == null) {
                            return;
                        }
                        // Unlike initServiceList, this also turns the empty view back on when the
                        // list ends up null or empty.
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        } else {
                            mRecyclerView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        // Transport failures roll index back the same way as the server-side
                        // failures above.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    /**
     * 删除 作废订单 order
     *
     * @param orderId
     */
    public void deleteServiceOrder(String orderId, String remark) {
        // isSpliceUrl(true) puts "remark" into the URL query of this PUT instead of the body. On
        // success the list is fetched again from the first page so the cancelled order's new state shows.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(orderId))
                .tag(this)
                .isSpliceUrl(true)
                .params("remark", remark)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("订单已作废！");
                            index = 1;
                            if (mRecyclerView != null) {
                                mRecyclerView.setLoadMoreEnabled(true);
                            }
                            getServiceList();
                        } else {
                            if (response.body().errorCode == 403) {
                                ToastUtils.show(response.body().errorMessage);
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("提示:" + response.body().errorMessage);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay it resets to page 1 and starts the fetch. refreshFinish is called
        // right away, not when the response lands, so the refresh indicator closes before the new
        // data shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getServiceList();
                if (mRecyclerView != null) {
                    mRecyclerView.refreshFinish();
                    //刷新后重新开启上拉加载
                    mRecyclerView.setLoadMoreEnabled(true);
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the 500 ms delay.
                if (mRecyclerView == null) {
                    return;
                }
                // Ends the load-more indicator first, then fetches the next page only if the last
                // response reported one. Otherwise load more stays off until a refresh, the
                // refresh event or an order cancellation turns it back on.
                mRecyclerView.loadMoreComplete();
                if ((mWaitModel != null) && (mWaitModel.isHasNext())) {
                    index++;
                    getServiceList();
                } else {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }
}
