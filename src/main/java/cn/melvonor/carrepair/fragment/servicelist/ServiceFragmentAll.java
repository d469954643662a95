/*
 * Lists service orders page by page from the service-list URL into a ByRecyclerView through
 * ServiceAllRecyclerAdapter, with pull-to-refresh, load-more and order cancellation. lazyLoad
 * builds the list once and loads the first page with initServiceList. Refresh, load-more, a
 * REFRESH_LIST event and a successful cancel all go through getServiceList, sharing the page
 * counter index and the last response in mWaitModel. An error code of 403 sends the user to login.
 * onDestroy cancels tagged requests and nulls the list view, which the delayed runnables check
 * before they run.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 全部
 */

public class ServiceFragmentAll extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.service_recyclerview)
    ByRecyclerView mRecyclerView;
    /**
     * This reference is passed to the adapter after each success. Page 1 replaces it with the list
     * from the server, and later pages are appended to it.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    public ServiceAllRecyclerAdapter mServiceAllRecyclerAdapter;
    /**
     * One-based page number, sent as the "index" query parameter. getServiceList steps it back
     * after a failed page.
     */
    private int index = 1;
    private int pageSize = 10;
    private WaitModel mWaitModel;

    public ServiceFragmentAll() {
    }

    @Override
    public int getFragmentLayout() {
        // Registers with the default EventBus each time the layout id is requested; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        return R.layout.fragment_data_stati;
    }

    @Override
    protected void lazyLoad() {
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
        mServiceAllRecyclerAdapter = new ServiceAllRecyclerAdapter(this, getActivity(), mModelList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        // Loads the first page. Later reloads use getServiceList instead.
        initServiceList();
    }

    /**
     * Differs from getServiceList in its callback type, and because a failure here leaves index
     * unchanged.
     */
    public void initServiceList() {
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            // Page 1 replaces the list reference and later pages append to it;
                            // either way, setDataList gives the current list to the adapter.
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else if (response.body().errorCode == 403) {
                            CarApplication.getInstance().toLogin();
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                        // The empty view is only switched off here; an empty result leaves it as
                        // it was.
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        }
                    }
                });
    }

    public void getServiceList() {
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl()).tag(this).params("index", index).params("pageSize", pageSize)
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
                            if (mServiceAllRecyclerAdapter != null) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else if (response.body().errorCode == 403) {
                            ToastUtils.show(response.body().errorMessage);
                            CarApplication.getInstance().toLogin();
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                            // Steps the page back so the next load-more retries it. For example, a
                            // failed page 3 leaves index at 2, and the next onLoadMore asks for
                            // page 3 again. Index 1 is never lowered.
                            if (index > 1) {
                                index = index - 1;
                            }
                        }
                        // onDestroy may have nulled the view while this request was in flight.
                        if (mRecyclerView == null) {
                            return;
                        }
                        if (mModelList != null && mModelList.size() > 0) {
                            mRecyclerView.setEmptyViewEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    @Subscribe
    @Override
    public void onCallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.REFRESH_LIST:
                // The null check skips the refresh before the list view is bound and after
                // onDestroy.
                if (mRecyclerView != null) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            // Each delayed refresh or load-more runnable is posted on a fresh Handler and cannot
            // be removed, so nulling the field is what makes them return early.
            mRecyclerView = null;
        }
    }

    /**
     * isSpliceUrl puts the remark into the query string of the PUT. On success the list is
     * reloaded from page 1.
     */
    public void deleteServiceOrder(String orderId, String remark) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(orderId))
                .tag(this)
                .params("remark", remark)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("订单已作废！");
                            // Resets to page 1 and re-enables load-more before reloading, since
                            // the cancelled order changes the list.
                            index = 1;
                            mRecyclerView.setLoadMoreEnabled(true);
                            getServiceList();
                        } else if (response.body().errorCode == 403) {
                            ToastUtils.show(response.body().errorMessage);
                            CarApplication.getInstance().toLogin();
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Each call posts on a new Handler after 500 ms. refreshFinish runs as soon as the request
        // is sent, and load-more is re-enabled in case the last page had turned it off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                index = 1;
                getServiceList();
                mRecyclerView.refreshFinish();
                mRecyclerView.setLoadMoreEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                // Ends the load-more indicator, then asks for the next page only if the last
                // response reported hasNext. Otherwise load-more stays off until onRefresh turns
                // it back on.
                mRecyclerView.loadMoreComplete();
                if (mWaitModel != null && mWaitModel.isHasNext()) {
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
        // Overrides the inherited showPhoneCall with a dialog that shows the number and relabels
        // its buttons to cancel and call. Tapping outside does not close it, so one of the two
        // buttons must be pressed.
        CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4,
                ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView msgView = dialog.findViewById(R.id.tv_dialog_content);
        msgView.setText(phone);
        TextView confirmView = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancelView = dialog.findViewById(R.id.tv_dialog_cancel);
        cancelView.setText("取消");
        confirmView.setText("呼叫");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callPhone is inherited; the dialog closes once the call has been started.
                callPhone(phone);
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
