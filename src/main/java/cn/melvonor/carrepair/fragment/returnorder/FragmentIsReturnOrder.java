/*
 * Shows a paged list of return orders, filtered by the status passed to newInstance, and fetches
 * it with OkGo from the return-order URL into a ByRecyclerView through
 * AccessoriesReturnOrderAdapter. lazyLoad builds the list once the fragment is prepared and
 * visible. Pull-to-refresh, load-more, onResume and EventBus events all reset or advance the
 * shared page counter index and then call getShopOrderData. A long press on a row either offers a
 * phone call or asks to cancel the return, and the result of the cancel comes back through success
 * or fail. alipayV2 runs a payment on a worker thread and reports the result through mHandler.
 */
package cn.melvonor.carrepair.fragment.returnorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentIsReturnOrder extends BaseFragment implements AccessoriesReturnOrderAdapter.PayListener, RequestCallback, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.lv_order_list)
    ByRecyclerView mRefreshListView;
    /**
     * The adapter works on this list. A page-1 response replaces this reference with the list from
     * the server, and later pages are appended to that new list.
     */
    private List<ShopOrderModel.ShopOrderBean> mShopOrderBeanList = new ArrayList<>();
    private AccessoriesReturnOrderAdapter mOrderAdapter;
    private Handler mRefreshHandler = new Handler();
    /**
     * One-based number of the last requested page. Load-more raises it, refresh resets it to 1,
     * and a failed request steps it back.
     */
    private int index = 1;
    /**
     * The last successful response. onLoadMore reads its hasNext flag to decide whether another
     * page exists.
     */
    private ShopOrderModel mShopOrderModel;
    /**
     * Status filter read from the arguments in initView and sent as the "status" query parameter.
     */
    private int type;
    /**
     * Set by a REFRESH_ORDER event and cleared in onResume, so the reload waits until the fragment
     * comes back to the foreground.
     */
    private boolean refresh;
    private CustomDialog dialogView;

    /**
     * Stores type in the arguments bundle so it is kept when the fragment is recreated; initView
     * reads it back under the same "type" key.
     */
    public static FragmentIsReturnOrder newInstance(int type) {
        Log.e("type----", "" + type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragmentIsReturnOrder fragmentWaitOrder = new FragmentIsReturnOrder();
        fragmentWaitOrder.setArguments(bundle);
        return fragmentWaitOrder;
    }

    @Override
    public int getFragmentLayout() {
        // Registration is tied to the layout request. The isRegistered guard keeps a second
        // request from registering twice, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_hold_pay_order;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any refresh or load-more runnables still waiting out their 500 ms delay, so they
        // do not run after destruction.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Setup runs only once the view is prepared and visible, and never again after
        // hasDataLoaded is set.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            // Reloads from page 1 and then clears the flag, so one event leads to one reload.
            index = 1;
            getShopOrderData();
            refresh = false;
        }
    }

    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.REFRESH_ORDER) {
            refresh = true;
        }
    }

    @Override
    protected void initView() {
        // This must run before the first request, because getShopOrderData sends type as the
        // status filter.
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
        mOrderAdapter.setPayListener(this);
        getShopOrderData();
        // Opens the same details screen as payData, passing the tapped order as the
        // "shopOrderModel" extra. position indexes mShopOrderBeanList, which is the list last
        // handed to the adapter.
        mRefreshListView.setOnItemClickListener((view, position) -> {
            ShopOrderModel.ShopOrderBean data = mShopOrderBeanList.get(position);
            Intent intent = new Intent(getActivity(), ActivityOrderReturnDetails.class);
            intent.putExtra("shopOrderModel", data);
            startActivity(intent);
        });
    }

    /**
     * 描述：备件订单列表
     */
    private void getShopOrderData() {
        // Captures the requested page so the callback chooses between replacing and appending by
        // the page it asked for, even if index changes before the response arrives.
        final int page = index;
        OkGo.<ToResponse<ShopOrderModel>>get(CarApi.getShopReBack())
                .tag(this)
                .params("pageIndex", page)
                .params("pageSize", 10)
                .params("status", type)
                .execute(new DialogCallback<ToResponse<ShopOrderModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<ShopOrderModel>> response) {
                        if (response.body().isSuccess()) {
                            mShopOrderModel = response.body().data;
                            // Page 1 replaces the whole list and gives the new reference to the
                            // adapter. Later pages are appended in place and only trigger a
                            // notify, which relies on the adapter holding that same list.
                            if (page == 1) {
                                mShopOrderBeanList = mShopOrderModel.getData();
                                if (mOrderAdapter != null) {
                                    mOrderAdapter.setDatas(mShopOrderBeanList);
                                }
                            } else {
                                if (mShopOrderBeanList != null) {
                                    mShopOrderBeanList.addAll(mShopOrderModel.getData());
                                }
                                if (mOrderAdapter != null) {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (index > 1) {
                            index = index - 1;
                        }
                        // Hides the empty view while at least one item exists and shows it again
                        // when the list is empty; this check also runs after unsuccessful responses.
                        if (mShopOrderBeanList != null && mShopOrderBeanList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ShopOrderModel>> response) {
                        super.onError(response);
                        // Same rollback as in onSuccess, for transport or parse errors. Index is
                        // never lowered below 1.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The 500 ms delay is posted on mRefreshHandler so that onDestroy can cancel it.
        // refreshFinish runs right after the request is sent, not when its response arrives.
        // Load-more is re-enabled because onLoadMore may have turned it off at the last page.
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
                // Stops the load-more indicator first, then asks for the next page only if the
                // last response reported hasNext. Otherwise load-more stays off until onRefresh
                // turns it back on.
                mRefreshListView.loadMoreComplete();
                if (mShopOrderModel != null && mShopOrderModel.isHasNext()) {
                    index = index + 1;
                    getShopOrderData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    /**
     * 支付
     */
    @Override
    public void payData(ShopOrderModel.ShopOrderBean bean) {
        // Opens the same details screen as a row tap.
        Intent intent = new Intent(getActivity(), ActivityOrderReturnDetails.class);
        intent.putExtra("shopOrderModel", bean);
        startActivity(intent);
    }


    @Override
    public void itemLongClick(ShopOrderModel.ShopOrderBean data) {
        // Status 2 offers a phone call through showPhoneCall; any other status asks for
        // confirmation before cancelling the return.
        if (data.getStatus() == 2) {
            showPhoneCall("400-000-0000");
        } else {
            // The dialog is three quarters of the screen width, one fifth of the screen height,
            // and centered.
            CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4,
                    ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                    Gravity.CENTER);
            dialog.show();
            TextView msgView = dialog.findViewById(R.id.tv_dialog_content);
            msgView.setText("确定取消订单吗");
            dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the cancel request with this fragment as the callback. The result
                    // comes back in success or fail under the CANCEL_RETURN code.
                    RequestWay.getCancelReturn(getActivity(), data.getId(), FragmentIsReturnOrder.this);
                    dialog.dismiss();
                }
            });
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (dialogView != null)
                            dialogView.dismiss();
                        // Success and failure both end in showConfirmDialog with a string
                        // resource. Only the success path also dismisses dialogView, and only when
                        // it is set.
                        showConfirmDialog(getString(R.string.pay_succ));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showConfirmDialog(getString(R.string.pay_fail));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void alipayV2(final String orderInfo) {

        // payV2 blocks until the payment flow ends. It therefore runs on a new thread and sends
        // its result map to mHandler as msg.obj, with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void success(int requestCode, String data) {
        // Request codes other than the two handled here are ignored.
        switch (requestCode) {
            case RequestWay.GET_ORDER_DELETE:
                // onRefresh reloads page 1 after its 500 ms delay.
                onRefresh();
                showConfirmDialog("订单取消成功");
                break;
            case RequestWay.CANCEL_RETURN:
                showConfirmDialog("订单取消退货成功");
                // The posted ReturnEventOther also reaches this fragment's own RefreshEvent, which
                // reloads page 1, as well as any other registered subscriber.
                EventBus.getDefault().post(new ReturnEventOther());
                break;
        }
    }

    @Override
    public void fail(int requestCode, String errCode, String errMsg) {
        switch (requestCode) {
            case RequestWay.GET_ORDER_DELETE:
                showConfirmDialog("订单取消失败" + errMsg);
                break;
            case RequestWay.CANCEL_RETURN:
                showConfirmDialog("订单取消退货失败");
                // The event is posted on failure as well, so subscribed lists reload whether or
                // not the cancel went through.
                EventBus.getDefault().post(new ReturnEventOther());
                break;
        }
    }

    /**
     * Guarded because the event can arrive before the list view is bound. It reloads from page 1.
     */
    @Subscribe
    public void RefreshEvent(ReturnEventOther event) {
        if (mRefreshListView != null) {
            index = 1;
            getShopOrderData();
        }
    }
}
