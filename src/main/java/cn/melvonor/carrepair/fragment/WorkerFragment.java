/*
 * Shows a pull-to-refresh, paged list of service orders requested with status 60 and 15 rows per
 * page, and sends the status changes a worker makes on those orders. Paging state lives in index
 * and mModelList: onRefresh resets index to 1, onLoadMore raises it while the last page reports a
 * next one, and getServiceList replaces or extends the list. Every successful status change posts
 * REFRESH_LIST on EventBus, which onCallEvent answers by reloading page 1. Accepting an order may
 * first wait for an accessory check that arrives through the RequestCallback success method.
 */
package cn.melvonor.carrepair.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ServiceConRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务分单列表
 *
 */

public class WorkerFragment extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener, RequestCallback {

    /**
     * Filled by the view binding and set back to null on unbind, which is why the delayed and
     * network callbacks check it before use.
     */
    @BindView(R.id.service_recyclerview)
    ByRecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter; a page-1 load swaps in the server's list object and later pages
     * are appended to it, so a reference taken earlier may stop matching what is shown.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    public ServiceConRecyclerAdapter mServiceAllRecyclerAdapter;

    /**
     * Last successful page response; onLoadMore reads its next-page flag, and it stays null until
     * the first success.
     */
    private WaitModel mWaitModel;
    /**
     * Page number of the latest request, starting at 1; raised by onLoadMore, reset by onRefresh
     * and lowered again when a later page fails.
     */
    private int index = 1;

    //是否首次进入
    private boolean firstIn = true;
    /**
     * Result of the accessory check in success; true means an accessory with stock has not been
     * picked and the accept request is held back.
     */
    private boolean isNotPicked = false;
    /**
     * Order being accepted, kept so the asynchronous project lookup and the confirm dialog can
     * still refer to it.
     */
    private String serviceOrderId;

    @Override
    public int getFragmentLayout() {
        // Registers for PostMessageEvent each time the layout is requested; the matching
        // unregister is in onDestroyView.
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
        return R.layout.fragment_data_stati;
    }


    @Override
    public void onDestroyView() {
       // Unregistering before the view goes away stops REFRESH_LIST events from reaching a
       // fragment whose views are gone.
       EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //fragment懒加载 显示/隐藏
    @Override
    protected void lazyLoad() {
        // Runs only once the view is ready and visible, and only while hasDataLoaded is false, so
        // listeners and the adapter are not built twice.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        // initView must come first because initData attaches the click callback to the adapter
        // created there.
        initView();
        initData();
        hasDataLoaded = true;
    }

    /**
     * @param event 指令
     *              通过EventBus接收服务调度 接单 完工
     */
    @Subscribe
    @Override
    public void onCallEvent(PostMessageEvent event) {

        //接单接口请求成功
        if (event.getMsg() == PostMessageEvent.REFRESH_LIST) {
            // Reloads page 1 after any status change, from any poster of the event.
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the list is loaded once: through onRefresh when the view is bound,
        // otherwise by a direct request whose rows wait in mModelList until the adapter is
        // created.
        if (firstIn) {
            if (null != mRecyclerView) {
                onRefresh();
            } else {
                getServiceList();
            }
            firstIn = false;
        }
    }

    // view 初始化
    @Override
    protected void initView() {
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // The adapter gets the current mModelList; later loads hand it new lists through
        // setDataList.
        mServiceAllRecyclerAdapter = new ServiceConRecyclerAdapter(this, getActivity(), mModelList, 0, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
        mRecyclerView.setEmptyView(R.layout.empty_layout);
    }

    // 数据初始化
    @Override
    protected void initData() {
        // The lambda reads the mModelList field at click time, so it follows whichever list
        // getServiceList last swapped in, and opens that order's detail page with the worker=true
        // flag.
        mServiceAllRecyclerAdapter.setClickCallBack(position -> {
            WaitModel.WaitData waitData = mModelList.get(position);
            CarApi.startServiceBillUniApp(getActivity(), CarApi.getScanServiceOpenDetailsInWorker(waitData.getId(), "worker=true"));
        });
    }

    // 获取服务列表
    public void getServiceList() {
        // Captures the page this request asks for so the callback can compare it with index; e.g.
        // pages 1 to 3 loaded, a refresh sets index to 1, and a late page-3 response is dropped
        // because 3 > 1.
        final int page = index;
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("status", 60)
                .params("index", index)
                .params("pageSize", 15)
                .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (page > index) {
                            // A reload went back to page 1 since this later page was asked for.
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mWaitModel = response.body().getData();
                            // Page 1 replaces the list, dropping rows from earlier pages; any
                            // other page is appended.
                            if (page == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            // The adapter is still null when the first request ran before
                            // initView.
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                            // Pushes the server's total count to the parent when it is a
                            // ReceptionIndexFragment.
                            Fragment parentFragment = getParentFragment();
                            if (parentFragment instanceof ReceptionIndexFragment) {
                                ((ReceptionIndexFragment) parentFragment).setCountNumber("" + mWaitModel.getTotal());
                            }
                        } else {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; e.g. a failed page 3 sets index back to 2,
                            // while page 1 is never lowered.
                            if (index > 1) {
                                index = index - 1;
                            }
                            // Error code 403 hands off to CarApplication.toLogin instead of
                            // showing the message.
                            if (response.body().getErrorCode() == 403) {
                                CarApplication.getInstance().toLogin();
                            } else {
                                ToastUtils.show("错误:" + response.body().getErrorMessage());
                            }
                        }
                        // The empty view is turned off while rows exist and back on when the list
                        // is empty.
                        if (mRecyclerView != null && mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        } else if (mRecyclerView != null) {
                            mRecyclerView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        // A transport error undoes the page increment the same way a
                        // server-reported failure does.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    //更新服务单为接单状态
    public void putStatusOrders(String orderId) {
        // Stored before branching because success and showConfirmDialog read it once the project
        // lookup returns.
        this.serviceOrderId = orderId;
        //接单
        LoginModel.ModulesBean bean = GsonUtils.fromJson(CarApplication.getInstance().getModules(), LoginModel.ModulesBean.class);
        // With both the QC and worker modules on, acceptance waits for the project lookup whose
        // result arrives in success with code SERVICE_PROJECTS; otherwise the order is accepted
        // right away.
        if (bean.isUseQcModule() && bean.isUseWorkerModule()) {//判断是否启用配件领取模块 ；true-启用
            //查询工单项
            RequestWay.getServiceProjectsGroup(getActivity(), orderId, this);
        } else {
            // PUT to the accept URL for this order, sent without parameters.
            OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnUrl(orderId))
                    .tag(this)
                    .isSpliceUrl(true)
                    .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            // On success REFRESH_LIST is broadcast, which reloads page 1 here
                            // through onCallEvent; on failure the server's message is shown and
                            // the list is left alone.
                            if (response.body().isSuccess()) {
                                ToastUtils.show("接单成功!");
                                EventBus eventBus = EventBus.getDefault();
                                PostMessageEvent postMessageEvent = new PostMessageEvent(PostMessageEvent.REFRESH_LIST);
                                eventBus.post(postMessageEvent);
                            } else {
                                ToastUtils.show("错误:" + response.body().getErrorMessage());
                            }
                        }
                    });
        }
    }

    // 更新施工单已完工状态
    public void putStatusFinish(String orderId) {
        // Marks the construction order finished, with the same success broadcast and failure toast
        // as the accept request.
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnFinishUrl(orderId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("施工单已完工!");
                            EventBus eventBus = EventBus.getDefault();
                            PostMessageEvent postMessageEvent = new PostMessageEvent(PostMessageEvent.REFRESH_LIST);
                            eventBus.post(postMessageEvent);
                        } else {
                            ToastUtils.show("错误:" + response.body().getErrorMessage());
                        }
                    }
                });
    }

    //提交服务单、施工单的状态
    public void putStatusFinishs(String orderId) {
        // The URL comes from replacing the {serviceOrderId} placeholder in the template with
        // orderId.
        OkGo.<ToResponse<Boolean>>put(CarApi.updateToWaitComplateServiceOrderProject.replace("{serviceOrderId}", orderId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("服务单已提交到完成状态!");
                            EventBus eventBus = EventBus.getDefault();
                            PostMessageEvent postMessageEvent = new PostMessageEvent(PostMessageEvent.REFRESH_LIST);
                            eventBus.post(postMessageEvent);
                        } else {
                            ToastUtils.show("错误:" + response.body().getErrorMessage());
                        }
                    }
                });
    }

    // 更新施工单已取消状态
    public void putStatusCancel(String orderId) {
        // Cancels the construction order; success reloads the list through the same REFRESH_LIST
        // broadcast.
        OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnCancelUrl(orderId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("已取消施工单!");
                            EventBus eventBus = EventBus.getDefault();
                            PostMessageEvent postMessageEvent = new PostMessageEvent(PostMessageEvent.REFRESH_LIST);
                            eventBus.post(postMessageEvent);
                        } else {
                            ToastUtils.show("错误:" + response.body().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Returns the live list field, not a copy, and a page-1 reload replaces that field with a new
     * object.
     */
    public List<WaitModel.WaitData> getModelList() {
        return mModelList;
    }

    @Override
    public void onRefresh() {
        // Nothing happens before the view is bound; the reload runs 500 ms later on this thread's
        // Looper.
        if (mRecyclerView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重新加载第一页并结束刷新
                    index = 1;
                    // index is reset before the request so an older page response still in flight
                    // is dropped by the check in getServiceList.
                    getServiceList();
                    if (mRecyclerView != null) {
                        // Refresh is ended as soon as the request starts, not when it returns, and
                        // load-more is turned back on in case an earlier last page disabled it.
                        mRecyclerView.refreshFinish();
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                }
            }, 500);
        }

    }

    @Override
    public void onLoadMore() {
        if (mRecyclerView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view can be unbound during the 500 ms wait.
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.loadMoreComplete();
                    // Paging continues only while the last successful response reports a next
                    // page; e.g. after page 2 with hasNext true, index becomes 3 and page 3 is
                    // requested, otherwise load-more stays off until the next refresh.
                    if (mWaitModel != null && mWaitModel.isHasNext()) {
                        index = index + 1;
                        getServiceList();
                        mRecyclerView.loadMoreComplete();
                    } else {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void showPhoneCall(String phoneNumber) {
        super.showPhoneCall(phoneNumber);
    }

    @Override
    public void success(int code, String data) {
        // Only the project-group lookup started in putStatusOrders is handled; other codes are
        // ignored.
        if (code == RequestWay.SERVICE_PROJECTS) {
            List<ProjectModelExpanda> projectModelExpandas = GsonUtils.jsonToArrayList(data, ProjectModelExpanda.class);
            if (projectModelExpandas.size() > 0) {
                // Scans every accessory of every project and stops at the first one that has stock
                // but is not picked, showing the dialog instead of accepting.
                for (int j = 0; j < projectModelExpandas.size(); j++) {
                    List<ProjectModelExpanda.AccessoriesBean> accessories = projectModelExpandas.get(j).getAccessories();
                    for (ProjectModelExpanda.AccessoriesBean data1 : accessories) {
                        //判断配件是否领取
                        if (!data1.isPicked() && data1.isHasStock()) {
                            isNotPicked = true;
                            showConfirmDialog();
                            return;
                        } else {
                            isNotPicked = false;
                        }
                    }
                }
            } else {
                isNotPicked = false;
            }
            if (!isNotPicked) {
                // Accepts through the same PUT as the direct branch of putStatusOrders, using the
                // stored serviceOrderId.
                OkGo.<ToResponse<Boolean>>put(CarApi.getConsturnUrl(serviceOrderId))
                        .tag(this)
                        .isSpliceUrl(true)
                        .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    ToastUtils.show("接单成功!");
                                    EventBus eventBus = EventBus.getDefault();
                                    PostMessageEvent postMessageEvent = new PostMessageEvent(PostMessageEvent.REFRESH_LIST);
                                    eventBus.post(postMessageEvent);
                                } else {
                                    ToastUtils.show("错误:" + response.body().getErrorMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * A failed project lookup is not reported and the order is not accepted.
     */
    @Override
    public void fail(int errorCode, String msg, String key) {

    }

    protected void showConfirmDialog() {
        // Dialog size follows the screen; e.g. 1080 by 1920 pixels gives a dialog 810 wide and 384
        // high.
        final CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4,
                ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText("请先领取配件后开始施工");
        //确认
        TextView tv_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the stored order's detail page with the worker=true flag, then
                // closes the dialog.
                CarApi.startServiceBillUniApp(getActivity(), CarApi.getScanServiceOpenDetailsInWorker(serviceOrderId, "worker=true"));
                dialog.dismiss();
            }
        });
    }
}
