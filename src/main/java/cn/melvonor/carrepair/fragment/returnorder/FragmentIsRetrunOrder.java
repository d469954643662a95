/*
 * Shows a paged list of return orders, filtered by a status given at creation, and loads it the
 * first time the fragment is both prepared and visible. getShopOrderData fetches one page of 10
 * for the current index: page 1 replaces the list and later pages are appended to it.
 * Pull-to-refresh resets the index to 1, and load-more advances it only while the last response
 * reports another page. Event-bus events either reload at once or set a flag that onResume
 * consumes. Alipay payment runs payV2 on a worker thread and hands the result to mHandler, which
 * shows a success or failure dialog.
 */
package cn.melvonor.carrepair.fragment.returnorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityOrderReturnDetails;
import cn.melvonor.carrepair.adapter.AccessoriesReturnOrderAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.PayResult;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.ReturnEventOther;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.view.CustomDialog;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the adapter's pay listener, the target for request results, and the list's refresh and
 * load-more listener.
 */
public class FragmentIsRetrunOrder extends BaseFragment implements AccessoriesReturnOrderAdapter.PayListener,
        RequestCallback, ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnRefreshListener {


    @BindView(R.id.lv_order_list)
    ByRecyclerView mRefreshListView;

    /**
     * Sent as the "status" query parameter and read from the arguments in initView.
     */
    private int type;

    /**
     * Backs the adapter; a page-1 result replaces this reference, so the new list is handed to the
     * adapter through setDatas.
     */
    private List<ShopOrderModel.ShopOrderBean> mShopOrderBeanList = new ArrayList<>();
    /**
     * Last successful response, which onLoadMore checks for isHasNext.
     */
    private ShopOrderModel mShopOrderModel;
    private AccessoriesReturnOrderAdapter mOrderAdapter;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Delays refresh and load-more work by 500 ms.
     */
    private Handler mRefreshHandler = new Handler();
    /**
     * Page number, starting at 1, sent as "pageIndex".
     */
    private int index = 1;
    private CustomDialog dialogView;

    /**
     * Stores type under the "type" key, which initView reads back.
     */
    public static FragmentIsRetrunOrder newInstance(int type) {
        Log.e("type----", type + "");
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        FragmentIsRetrunOrder fragmentIsPayOrder = new FragmentIsRetrunOrder();
        fragmentIsPayOrder.setArguments(arg);
        return fragmentIsPayOrder;
    }


    @Override
    protected void lazyLoad() {
        // Runs at most once: it needs both isPrepared and isVisible, and hasDataLoaded blocks any
        // later call.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;

    }

    /**
     * Set by onCallEvent; onResume consumes it so the reload happens when the fragment is shown
     * again.
     */
    private boolean refresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            index = 1;
            getShopOrderData();
            refresh = false;
        }

    }

    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        // Only message 8 marks the list for reloading; other values are ignored.
        if (event.msg == 8) {
            refresh = true;
        }
    }

    @Override
    protected void initView() {
        // Requires the arguments set by newInstance.
        type = getArguments().getInt("type");
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mOrderAdapter = new AccessoriesReturnOrderAdapter(getActivity(), mShopOrderBeanList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshListView.setAdapter(mOrderAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        getShopOrderData();
        // Clicks index into mShopOrderBeanList, the list the adapter was given, so a position maps
        // to the order on screen.
        mRefreshListView.setOnItemClickListener((view, position) -> {
            ShopOrderModel.ShopOrderBean shopOrderBean = mShopOrderBeanList.get(position);
            Intent IntentOrderDetails = new Intent(getActivity(), ActivityOrderReturnDetails.class);
            IntentOrderDetails.putExtra("shopOrderModel", shopOrderBean);
            startActivity(IntentOrderDetails);
        });

    }

    /**
     * 订单列表
     */
    private void getShopOrderData() {
        // Tagged with this fragment so OkGo can find the request by tag.
        OkGo.<ToResponse<ShopOrderModel>>get(CarApi.getShopReBack())
                .tag(this)
                .params("pageIndex", index)//# 页码
                .params("pageSize", 10)//# 每页多少条
                .params("status", type)
                .execute(new DialogCallback<ToResponse<ShopOrderModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<ShopOrderModel>> response) {
                        // When the body is not a success, the list stays unchanged, but the empty
                        // view below is still updated.
                        if (response.body().isSuccess()) {
                            mShopOrderModel = response.body().data;
                            if (index == 1) {
                                // Example: page 1 returning 3 orders replaces the list with those
                                // 3.
                                mShopOrderBeanList = mShopOrderModel.getData();
                                if (mOrderAdapter != null) {
                                    mOrderAdapter.setDatas(mShopOrderBeanList);
                                }

                            } else {
                                if (mShopOrderBeanList != null) {
                                    // Example: 10 orders already shown plus a page 2 of 10 gives
                                    // 20.
                                    mShopOrderBeanList.addAll(mShopOrderModel.getData());
                                }
                                if (mOrderAdapter != null) {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The empty view is switched off here once at least one order is present,
                        // and switched back on when the list is empty.
                        if (mShopOrderBeanList != null && mShopOrderBeanList.size() > 0) {
                            //关闭Recycleview的emptyview
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }
                });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_hold_pay_order;
    }


    @Override
    public void itemLongClick(ShopOrderModel.ShopOrderBean shopOrderBean) {

    }


    @Override
    public void onRefresh() {
        // After 500 ms, reloads page 1 and re-enables load-more, which onLoadMore turns off once
        // no next page remains.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getShopOrderData();
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.loadMoreComplete();
                // Example: with index 2 and hasNext true, index becomes 3 and page 3 is requested;
                // with hasNext false, load-more is disabled.
                if (mShopOrderModel != null && mShopOrderModel.isHasNext()) {
                    index++;
                    getShopOrderData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }

            }
        }, 500);

    }

    public void alipayV2(final String orderString) {
        final String orderInfo = orderString;   // 订单信息

        // payV2 blocks until payment ends, so it runs on its own thread rather than the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler so the dialogs are shown on the thread that
                // owns that Handler.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Closes dialogView only after a successful payment; on failure it stays open.
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    showConfirmDialog(getString(R.string.pay_succ));
                } else {

                    showConfirmDialog(getString(R.string.pay_fail));
                }
            }
        }
    };

    @Override
    public void success(int requestCode, String message) {
        // Only request code 1054 is handled; on success it reloads page 1 through onRefresh, after
        // its 500 ms delay.
        if (requestCode == 1054) {
            onRefresh();
            showConfirmDialog("订单删除成功");
        }
    }

    @Override
    public void fail(int requestCode, String code, String message) {
        if (requestCode == 1054) {
            // The server's message is appended to the failure text.
            showConfirmDialog("订单删除失败" + message);
        }
    }

    /**
     * 收到事件后刷新数据
     *
     * @param event ReturnEventOther
     */
    @Subscribe
    public void RefreshEvent(ReturnEventOther event) {
        // Reloads from page one; skipped until the view has been bound.
        if (mRefreshListView != null) {
            index = 1;
            getShopOrderData();
        }
    }

}
