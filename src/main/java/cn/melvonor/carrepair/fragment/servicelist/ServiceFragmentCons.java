/*
 * A paged, pull-to-refresh list of service orders fetched with status 60, shown in a
 * ByRecyclerView that ServiceFragmentCons_ViewBinding puts into mRecyclerView. The first page
 * loads once, when lazyLoad finds the fragment prepared, visible and not yet loaded. Later pages
 * come from onLoadMore, and page-1 reloads come from onRefresh, a REFRESH_LIST event or a
 * successful cancel. Every fetch shares index, mModelList and mWaitModel: page 1 replaces the
 * list, later pages append to it, and the last successful page's hasNext decides whether load-more
 * stays on. Requests are tagged with the fragment so onDestroy can cancel them.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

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

public class ServiceFragmentCons extends BaseFragment implements
  ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

  ByRecyclerView mRecyclerView;
  public ServiceAllRecyclerAdapter mServiceAllRecyclerAdapter;
  /**
   * Last page that came back with success; its hasNext flag drives onLoadMore, and failed requests
   * leave it unchanged.
   */
  private WaitModel mWaitModel;
  private List<WaitModel.WaitData> mModelList = new ArrayList<>();
  /**
   * 1-based page number sent as the index parameter; onLoadMore raises it, and it is lowered again
   * when that page's request fails.
   */
  private int index = 1;
  private int pageSize = 10;

  @Override
  public int getFragmentLayout() {
    // The fragment subscribes to the event bus when the layout is requested, and onDestroy
    // unsubscribes it.
    EventBus.getDefault().register(this);
    return R.layout.fragment_data_stati;
  }

  @Override
  protected void lazyLoad() {

    // The list is set up and first fetched only once, after the view is prepared and the page is
    // shown.
    if (!isPrepared || !isVisible || hasDataLoaded) {
      return;
    }

    initView();

    initData();

    hasDataLoaded = true;
  }

  @Override
  public void onDestroy() {
    OkGo.getInstance().cancelTag(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void initView() {
    mRecyclerView.setOnRefreshListener(this);
    mRecyclerView.setOnLoadMoreListener(this);
  }

  @Subscribe
  @Override
  public void onCallEvent(PostMessageEvent messageEvent) {
    switch (messageEvent.msg) {
      // Event 4 silently reloads from page 1 through getServiceList, with load-more on again.
      case PostMessageEvent.REFRESH_LIST://刷新
        index = 1;
        mRecyclerView.setLoadMoreEnabled(true);
        getServiceList();
        break;
    }
  }

  @Override
  protected void initData() {

    // The adapter starts with the empty list; later replies reach it through setDataList, because
    // page 1 swaps mModelList for the reply's own list.
    mServiceAllRecyclerAdapter = new ServiceAllRecyclerAdapter(this, getActivity(), mModelList);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
    mRecyclerView.setEmptyView(R.layout.empty_layout);

    initServiceList();
  }

  public void initServiceList() {
    // First load, through a DialogCallback built on the activity; unlike getServiceList, it never
    // rolls index back and never turns the empty view on again.
    OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
      .tag(this)
      .params("status", 60)
      .params("index", index)
      .params("pageSize", pageSize)
      .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
        @Override
        public void onSuccess(Response<ToResponse<WaitModel>> response) {
          if (response.body().success) {
            mWaitModel = response.body().data;
            if (index == 1) {
              // Page 1 replaces the list object itself, so appends for later pages go into the
              // list taken from this reply.
              mModelList = mWaitModel.getData();
            } else {
              mModelList.addAll(mWaitModel.getData());
            }
            if (mServiceAllRecyclerAdapter != null) {
              mServiceAllRecyclerAdapter.setDataList(mModelList);
            }
          } else {
            // Error code 403 sends the user to login instead of showing the message.
            if (response.body().errorCode == 403) {
              CarApplication.getInstance().toLogin();
            } else {
              ToastUtils.show("提示:" + response.body().errorMessage);
            }
          }

          // The null check covers a page-1 reply whose data list was null.
          if (mModelList != null && mModelList.size() > 0) {
            mRecyclerView.setEmptyViewEnabled(false);
          }
        }
      });
  }

  public void getServiceList() {
    // Same request as initServiceList but through HideCallback; refreshes and later pages use it.
    OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
      .tag(this)
      .params("status", 60)
      .params("index", index)
      .params("pageSize", pageSize)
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
          } else {
            // Undoes the step taken by onLoadMore, so the same page is asked for again: at index 3
            // a failed reply sets 2, and the next onLoadMore requests 3 again.
            if (index > 1) {
              index = index - 1;
            }
            if (response.body().errorCode == 403) {
              CarApplication.getInstance().toLogin();
            } else {
              ToastUtils.show("提示:" + response.body().errorMessage);
            }
          }

          // A reply that arrives after unbind finds mRecyclerView null and stops here.
          if (mRecyclerView == null) {
            return;
          }
          if (mModelList != null && mModelList.size() > 0) {
            mRecyclerView.setEmptyViewEnabled(false);
          } else {
            mRecyclerView.setEmptyViewEnabled(true);
          }
        }

        @Override
        public void onError(Response<ToResponse<WaitModel>> response) {
          super.onError(response);
          // Network or parse errors roll index back the same way a failed reply does.
          if (index > 1) {
            index = index - 1;
          }
        }
      });
  }

  public void deleteServiceOrder(String orderId, String remark) {
    // PUT to the cancel URL for orderId; isSpliceUrl(true) makes OkGo put the remark parameter in
    // the URL rather than in the body.
    OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(orderId)).tag(this)
      .isSpliceUrl(true)
      .params("remark", remark)
      .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
        @Override
        public void onSuccess(Response<ToResponse<Boolean>> response) {
          if (response.body().isSuccess()) {
            ToastUtils.show("订单已作废！");

            if (mRecyclerView != null) {
              // The reload goes through onRefresh, so it starts from page 1 about 500 ms later.
              onRefresh();
            }

          } else {
            if (response.body().errorCode == 403) {
              CarApplication.getInstance().toLogin();
            } else {
              ToastUtils.show("提示:" + response.body().errorMessage);
            }
          }
        }
      });
  }

  @Override
  public void showPhoneCall(String phone) {
    super.showPhoneCall(phone);
  }

  @Override
  public void onRefresh() {
    // Handler() uses the calling thread's looper, so run executes on that thread after 500 ms.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        index = 1;
        getServiceList();
        if (mRecyclerView != null) {
          // The refresh indicator ends and load-more returns as soon as the request is sent, not
          // when its reply arrives.
          mRecyclerView.refreshFinish();
          mRecyclerView.setLoadMoreEnabled(true);
        }
      }
    }, 500);
  }

  @Override
  public void onLoadMore() {
    new Handler().postDelayed(new Runnable() {
      public void run() {
        if (mRecyclerView == null) {
          return;
        }
        mRecyclerView.loadMoreComplete();
        // mWaitModel stays null until a fetch succeeds; no model or no next page turns load-more
        // off until a refresh turns it back on.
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
