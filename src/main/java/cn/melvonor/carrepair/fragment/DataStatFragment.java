/*
 * Shows a paged list of service orders requested with status 80, ten per page, and lets the user
 * change an order's state. The page number lives in index, starting at 1. A page-1 response
 * replaces mModelList and later pages append to it, while mWaitModel keeps the last response so
 * onLoadMore can check whether another page exists. Each put method sends a PUT and, on success,
 * posts REFRESH_LIST, which this fragment itself receives through EventBus to reset to page 1 and
 * reload. An error code of 403 sends the user to login; other failures show a toast.
 */
package cn.melvonor.carrepair.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ServiceConRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DataStatFragment extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    ByRecyclerView mRecyclerView;
    /**
     * A page-1 response swaps in a new list object and later pages append to it, so read the rows
     * through this field rather than through a saved reference.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    public ServiceConRecyclerAdapter mServiceAllRecyclerAdapter;
    /**
     * Last successful page response; onLoadMore reads its hasNext flag to decide whether to
     * request index + 1.
     */
    private WaitModel mWaitModel;
    public int item;
    /**
     * 1-based page number sent as the index parameter. It goes up on load-more and steps back by
     * one when a later page fails.
     */
    private int index = 1;

    @Override
    public int getFragmentLayout() {
        // The isRegistered guard keeps a repeat call from registering twice, which EventBus would
        // reject by throwing. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_data_stati;
    }

    @Override
    protected void lazyLoad() {
        // Setup runs once, the first time the fragment is both prepared and visible; hasDataLoaded
        // stops later visibility changes from rebuilding the listeners and the adapter.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
        }
    }


    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        // msg 4 is posted by every put* method on success, so any status change reloads the
        // list from page 1 without a dialog, with load-more on again.
        if (event.msg == PostMessageEvent.REFRESH_LIST) {
            // Resetting index first also makes any later-page response still in flight discard
            // itself in getServiceList, because its captured page is now greater than index.
            index = 1;
            // Guarded so that the reload request is still sent even when no list view is bound.
            if (mRecyclerView != null) {
                mRecyclerView.setLoadMoreEnabled(true);
            }
            getServiceList();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mServiceAllRecyclerAdapter = new ServiceConRecyclerAdapter(this, getActivity(), mModelList, 1, 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        // Schedules a page-1 load without a dialog for 500 ms from now. initData, which runs right
        // after, also sends an immediate request that shows a progress dialog, so the first load
        // sends two requests.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Loads the page in index, which is 1 on the first load, while showing a progress dialog.
        initServiceList();
        mServiceAllRecyclerAdapter.setClickCallBack((position) -> {
            // The field is read at click time, so the position maps into whichever list the latest
            // response installed.
            List<WaitModel.WaitData> mDataList = mModelList;
            WaitModel.WaitData data = mDataList.get(position);
            // 施工单详情
            CarApi.startServiceBillUniApp(getActivity(), CarApi.getScanServiceOpenDetailsInWorker(data.getId(), "qc=true"));
        });
    }

    /**
     * 获取数据列表
     */
    public void initServiceList() {
        // Sends the query with status 80, page index and page size 10. It differs from
        // getServiceList in showing a progress dialog, in deciding replace or append from the
        // current index, and in only ever hiding the empty view.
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

                            // Page 1 adopts the response's list object as mModelList; later pages
                            // are appended onto it, so page 2's ten rows turn a 10-row list into a
                            // 20-row one.
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            // The adapter is given the list again because a page-1 response
                            // replaces the object it was holding.
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            if (response.body().errorCode == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                        // The empty view is only turned off when rows exist; an empty result
                        // leaves its current state unchanged.
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        }
                    }
                });
    }

    // 刷新,不显示加载框
    public void getServiceList() {
        // Same request as initServiceList with no dialog; it switches the empty view both ways.
        final int page = index;
        // page records which page this request is for, so the response is placed by the page it
        // asked for and not by index, which may have moved in the meantime.
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 80)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new HideCallback<ToResponse<WaitModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        // For example, load-more sets index to 2 and requests page 2, then a
                        // pull-to-refresh sets index back to 1. When the page-2 response arrives,
                        // 2 > 1, so it is dropped instead of being appended onto the fresh page-1
                        // list.
                        if (page > index) {
                            // A reload went back to page 1 since this later page was asked for.
                            return;
                        }
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            if (page == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            // Steps the page back so the next load-more asks for the same page
                            // again: if page 3 fails, index becomes 2, and the next load-more
                            // raises it to 3 again. Index never goes below 1.
                            if (index > 1) {
                                index--;
                            }
                            if (response.body().errorCode == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                        if (mRecyclerView != null) {
                            // Unlike initServiceList, this sets the empty view both ways: shown
                            // for a null or empty list, hidden otherwise.
                            mRecyclerView.setEmptyViewEnabled(mModelList == null || mModelList.size() == 0);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        // A failed transport rolls the page back in the same way as an
                        // unsuccessful response body.
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }

    public void putStatusOrders(String id) {
        // Accepts the order with the given id; no parameters are added to the request. Success
        // posts REFRESH_LIST, which reloads this list through onCallEvent and also reaches any
        // other subscriber.
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnUrl(id))
                .isSpliceUrl(true)
                .tag(this)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("接单成功!");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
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

    public void putStatusFinish(String id) {
        // Marks the order with the given id as finished. On success it shows a confirm dialog and
        // reloads the list through REFRESH_LIST.
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnFinishUrl(id))
                .isSpliceUrl(true)
                .tag(this)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            showConfirmDialog("该施工单已完工");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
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

    public void putStatusFinishs(String id) {
        // Builds the URL by replacing each {serviceOrderId} placeholder in the template with id.
        // Success shows a toast and reloads the list through REFRESH_LIST.
        OkGo.<ToResponse<Boolean>>put(CarApi.updateToWaitComplateServiceOrderProject.replace("{serviceOrderId}", id)).tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("服务单已提交到完成状态!");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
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


    // 取消施工单
    public void putStatusCancel(String id) {
        // Cancels the order with the given id; results are handled the same way as in
        // putStatusOrders, with a different toast.
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnCancelUrl(id)).isSpliceUrl(true)
                .tag(this)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("已取消施工单!");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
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


    public List<WaitModel.WaitData> getModelList() {
        // Returns the live list, not a copy. After a page-1 reload the field points to a new list,
        // so a reference returned earlier no longer follows the rows shown.
        return mModelList;
    }

    @Override
    public void onRefresh() {
        //当下拉刷新时 回调此方法
        if (mRecyclerView != null) {
            // new Handler() binds to the calling thread's Looper, and the task runs 500 ms after
            // the pull.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // refreshFinish and re-enabling load-more run right after the request is sent,
                    // not when its response arrives.
                    index = 1;
                    getServiceList();
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshFinish();
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore() {
        //加载更多时 回调此方法
        if (mRecyclerView != null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Checked again because the outer check ran 500 ms earlier.
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.loadMoreComplete();
                    // hasNext comes from the last successful response. When there is none yet,
                    // load-more is turned off until onRefresh or a REFRESH_LIST event turns it
                    // back on.
                    if (mWaitModel != null && mWaitModel.isHasNext()) {
                        index++;
                        getServiceList();
                    } else {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }
}
