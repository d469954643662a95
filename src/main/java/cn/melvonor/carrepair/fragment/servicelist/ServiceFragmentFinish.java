/*
 * A paged, pull-to-refresh list of service orders fetched with status 100 and a fixed page size of
 * 10, shown in a ByRecyclerView that ServiceFragmentFinish_ViewBinding puts into mRecyclerView.
 * lazyLoad builds the list and loads page 1 once the fragment is prepared and visible. onLoadMore,
 * onRefresh, a REFRESH_LIST event and a successful cancel all fetch again through getServiceList.
 * The fetches share index, mModelList and mWaitModel: page 1 replaces the list, later pages append
 * to it, failures step index back, and the last successful page's hasNext keeps load-more on or
 * turns it off. onDestroy cancels requests tagged with the fragment and leaves the event bus.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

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

public class ServiceFragmentFinish extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

  ByRecyclerView mRecyclerView;
  public ServiceFinishRecyclerAdapter mServiceAllRecyclerAdapter;
  /**
   * Last page that came back with success; onLoadMore reads its hasNext flag, and failures leave
   * it unchanged.
   */
  private WaitModel mWaitModel;
  private List<WaitModel.WaitData> mModelList = new ArrayList<>();
  /**
   * 1-based page number sent as the index parameter, raised by onLoadMore and lowered when that
   * page fails.
   */
  private int index = 1;

  @Override
  public int getFragmentLayout() {
    // The fragment subscribes to events as the layout is requested, and onDestroy unsubscribes it.
    EventBus.getDefault().register(this);
    return R.layout.fragment_data_stati;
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
  public void onDestroy() {
    OkGo.getInstance().cancelTag(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void lazyLoad() {

    // hasDataLoaded keeps the setup and first fetch to a single run, after the view is prepared
    // and shown.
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

    // The adapter is built on the empty list; every later reply reaches it through setDataList,
    // because page 1 replaces mModelList with the reply's list.
    mServiceAllRecyclerAdapter = new ServiceFinishRecyclerAdapter(this, getActivity(), mModelList);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);
    mRecyclerView.setEmptyView(R.layout.empty_layout);

    initServiceList();
  }

  public void initServiceList() {
    // First load, through a DialogCallback built on the activity; it never rolls index back and
    // never turns the empty view on.
    OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
      .tag(this)
      .params("status", 100)
      .params("index", index)
      .params("pageSize", 10)
      .execute(new DialogCallback<ToResponse<WaitModel>>(getActivity()) {
        @Override
        public void onSuccess(Response<ToResponse<WaitModel>> response) {
          if (response.body().success) {
            mWaitModel = response.body().data;
            if (index == 1) {
              // Page 1 swaps in the reply's list object, and later pages append to that object.
              mModelList = mWaitModel.getData();
            } else {
              mModelList.addAll(mWaitModel.getData());
            }
            if (mServiceAllRecyclerAdapter != null) {
              mServiceAllRecyclerAdapter.setDataList(mModelList);
            }
          } else {
            // Error code 403 sends the user to login; any other failure shows the server's
            // message.
            if (response.body().errorCode == 403) {
              CarApplication.getInstance().toLogin();
            } else {
              ToastUtils.show("提示:" + response.body().errorMessage);
            }
          }

          // This runs after failures too, judging the list that was already held. A reply that
          // comes after the view was unbound has no list view to change.
          if (mRecyclerView != null && mModelList != null && mModelList.size() > 0) {
            mRecyclerView.setEmptyViewEnabled(false);
          }
        }
      });
  }

  public void getServiceList() {
    // Same query as initServiceList, sent through HideCallback; refreshes, events, cancels and
    // load-more use it.
    OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl())
      .tag(this)
      .params("status", 100)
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
            if (mServiceAllRecyclerAdapter != null) {
              mServiceAllRecyclerAdapter.setDataList(mModelList);
            }
          } else {
            // Steps back the page that onLoadMore advanced, so a retry asks for it again: with
            // index 4 failing, index becomes 3 and the next load-more requests 4.
            if (index > 1) {
              index = index - 1;
            }
            if (response.body().errorCode == 403) {
              CarApplication.getInstance().toLogin();
            } else {
              ToastUtils.show("提示:" + response.body().errorMessage);
            }
          }

          // Replies after unbind find no list view; the empty view is otherwise turned on or off
          // to match the list, including a null list from page 1.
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
          // Network and parse errors step index back like a failed reply.
          if (index > 1) {
            index = index - 1;
          }
        }
      });
  }

  public void deleteServiceOrder(String orderId, String remark) {
    // PUT to the cancel URL for orderId; isSpliceUrl(true) has OkGo send the remark parameter in
    // the URL instead of the body.
    OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(orderId)).tag(this)
      .isSpliceUrl(true)
      .params("remark", remark)
      .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
        @Override
        public void onSuccess(Response<ToResponse<Boolean>> response) {
          if (response.body().isSuccess()) {
            ToastUtils.show("订单已作废！");
            // Resets to page 1, with load-more on again, and reloads.
            index = 1;
            if (mRecyclerView != null) {
              mRecyclerView.setLoadMoreEnabled(true);
            }
            // The reload starts at once, without the 500 ms delay that onRefresh adds.
            getServiceList();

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
    // Handler() uses the calling thread's looper; the runnable runs there after 500 ms.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        index = 1;
        getServiceList();
        if (mRecyclerView != null) {
          // The refresh indicator ends and load-more is turned on right after the request is sent,
          // before any reply.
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
        // No successful page yet, or a last page without a next one, turns load-more off until a
        // refresh or event turns it on again.
        if (mWaitModel != null && mWaitModel.isHasNext()) {
          index++;
          getServiceList();
        } else {
          if (mRecyclerView != null) {
            mRecyclerView.setLoadMoreEnabled(false);
          }
        }

      }
    }, 500);
  }
}
