/*
 * Shows a paged list of service orders requested with status 110, loaded lazily, with
 * pull-to-refresh, load-more and order cancellation. lazyLoad runs once, when the view is prepared
 * and visible. It wires the listeners, builds the adapter and sends the first request through
 * initServiceList, which shows a loading dialog; every later reload goes through getServiceList
 * without one. The fields index, mModelList and mWaitModel are shared by all these paths: index is
 * the page to ask for, a page-1 reply replaces mModelList while later pages append to it, and
 * mWaitModel.isHasNext decides whether load-more goes on. Requests are tagged with the fragment so
 * onDestroy can cancel them.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.servicelistadapter.ServiceFinishRecyclerAdapter;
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
 * 已完成
 */

public class ServiceFragmentOut extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * Filled in by ServiceFragmentOut_ViewBinding and set back to null on unbind, which is why the
     * delayed runnables and quiet reload check it before use.
     */
    @BindView(R.id.service_recyclerview)
    ByRecyclerView mRecyclerView;
    /**
     * Stays null until initData runs, so a reply arriving before then skips setDataList.
     */
    public ServiceFinishRecyclerAdapter mServiceAllRecyclerAdapter;

    /**
     * Starts as the empty list handed to the adapter; a successful page-1 reply swaps in the
     * server's list, and later pages are appended to that list.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    /**
     * Last successful page reply; onLoadMore reads isHasNext from it, and while it is null
     * load-more is switched off.
     */
    private WaitModel mWaitModel;
    /**
     * 1-based page number sent as the "index" parameter: onLoadMore raises it, refresh, events and
     * cancellation reset it to 1, and a failed quiet reload steps it back.
     */
    private int index = 1;

    @Override
    public int getFragmentLayout() {
        // Registers with EventBus so onCallEvent receives posts; onDestroy holds the matching
        // unregister.
        EventBus.getDefault().register(this);
        return R.layout.fragment_data_stati;
    }

    @Subscribe
    @Override
    public void onCallEvent(PostMessageEvent event) {
        // Message 4 quietly re-fetches the list from page 1, with load-more on again, without the
        // loading dialog.
        if (event.msg == PostMessageEvent.REFRESH_LIST) {
            index = 1;
            mRecyclerView.setLoadMoreEnabled(true);
            getServiceList();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this fragment so no reply callback runs after
        // destruction, then unregisters before the base teardown.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Setup needs the view prepared and the fragment visible, and hasDataLoaded keeps it from
        // running again on later visibility changes.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter starts on the current, still empty, mModelList.
        mServiceAllRecyclerAdapter = new ServiceFinishRecyclerAdapter(this, getActivity(), mModelList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
        // The empty layout stays visible until a reply with rows turns it off.
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        initServiceList();
    }

    /**
     * First load, sent with a loading dialog; unlike getServiceList it never steps index back on
     * failure and only ever hides the empty view.
     */
    public void initServiceList() {
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 110)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            // Page 1 replaces the list; any other page appends, e.g. with index 3
                            // and 20 rows shown, ten more rows make 30.
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // Error code 403 shows the server message and calls toLogin; any other
                            // failure shows the message with a prefix.
                            if (response.body().errorCode == 403) {
                                ToastUtils.show(response.body().errorMessage);
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("提示:" + response.body().errorMessage);
                            }
                        }
                        // An empty first page leaves the empty view as set in initData.
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        }
                    }
                });
    }

    /**
     * Quiet reload used by refresh, load-more, the refresh event and cancellation, with the same
     * query as initServiceList.
     */
    public void getServiceList() {
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 110)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new HideCallback<ToResponse<WaitModel>>(){
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            // index is read when the reply arrives, so the replace-or-append
                            // choice follows the page number current at that moment.
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // Undoes a load-more step on failure, floored at 1: if load-more
                            // raised index from 2 to 3 and page 3 fails, index returns to 2, so
                            // the next load-more asks for page 3 again.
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
                        // The view may already be unbound when a late reply lands.
                        if (mRecyclerView == null) {
                            return;
                        }
                        // Shows the empty view again when the list has no rows, for example after
                        // the last order is cancelled.
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        } else {
                            mRecyclerView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        // After the base error handling, applies the same page rollback as a
                        // failed reply.
                        super.onError(response);
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    /**
     * Cancels an order with a PUT; isSpliceUrl(true) makes OkGo put the remark into the URL query
     * rather than the body.
     */
    public void deleteServiceOrder(String orderId, String remark) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(orderId))
                .tag(this)
                .isSpliceUrl(true)
                .params("remark", remark)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("订单已作废！");
                            // Reloads from page 1, with load-more on again, so the list reflects
                            // the cancelled order.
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
        // After 500 ms, resets to page 1 and sends the reload; refreshFinish runs right after the
        // request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getServiceList();
                if (mRecyclerView != null) {
                    mRecyclerView.refreshFinish();
                    mRecyclerView.setLoadMoreEnabled(true);
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // After 500 ms, ends the load-more spinner, then asks for the next page only if the last
        // reply reported more; otherwise load-more stays off until a refresh turns it on again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.loadMoreComplete();
                if (null != mWaitModel && mWaitModel.isHasNext()) {
                    index = index + 1;
                    getServiceList();
                } else {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }
}
