/*
 * Lists the shop's parts purchase orders page by page and lets each row be opened, cancelled,
 * called about or chatted on. The fragment registers itself with EventBus when its layout is
 * requested, builds the list and adapter once in lazyLoad, and then fetches pages through
 * getShopOrderData, which either replaces the list (page 1) or appends to it. Refresh, load-more
 * and order-change events all lead into that same fetch after setting index. Cancelling goes
 * through RequestWay with this fragment as the RequestCallback, and a successful cancel posts an
 * event that reloads each registered tab.
 */
package cn.melvonor.carrepair.fragment.order;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.adapter.AccessoriesOrderAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全部订单: paged list of the shop's parts purchase orders. The subclasses are the status tabs
 * (they only name the status sent as "status"). A row's first button opens the order details
 * (pay, view, confirm receipt); the second cancels an unpaid order or calls the supplier about
 * shipping; the shop name opens a chat with the supplier.
 */
public class FragmentAllOrder extends BaseFragment implements AccessoriesOrderAdapter.PayListener, RequestCallback,
        ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * Found in initView; the fetch callback and the delayed refresh tasks use it, so they depend
     * on lazyLoad having run first.
     */
    private ByRecyclerView mRefreshListView;
    /**
     * Also the adapter's backing list: page 1 swaps in the server's list object, later pages are
     * added to it, and a row click reads its position from whichever list the field holds at that
     * moment.
     */
    private List<ShopOrderModel.ShopOrderBean> mShopOrderBeanList = new ArrayList<>();
    private AccessoriesOrderAdapter mOrderAdapter;
    /**
     * Runs the refresh and load-more work 500 ms later on the thread that created it.
     */
    private final Handler mRefreshHandler = new Handler();
    /** 1-based page; page 1 replaces the list, later pages are appended. */
    private int index = 1;
    /**
     * Last page received; onLoadMore reads its hasNext to decide whether another page exists.
     */
    private ShopOrderModel mShopOrderModel;

    /** The order status this tab lists, or null for all orders. */
    protected Integer getStatus() {
        // Null leaves the status parameter off the request, so this class lists all orders; each
        // subclass returns its own status code.
        return null;
    }

    @Override
    public int getFragmentLayout() {
        // The isRegistered check keeps repeated layout requests from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_hold_pay_order;
    }

    @Override
    protected void lazyLoad() {
        // Setup runs only once the base class reports the view prepared and visible, and
        // hasDataLoaded blocks a second run on later visibility changes.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        // initView must come first, because initData attaches the adapter to the list view found
        // there.
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRefreshListView = rootView.findViewById(R.id.lv_order_list);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mOrderAdapter = new AccessoriesOrderAdapter(getActivity(), mShopOrderBeanList);
        mOrderAdapter.setPayListener(this);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshListView.setAdapter(mOrderAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        mRefreshListView.setEmptyViewEnabled(true);
        // A row click goes through payData, opening that order's details.
        mRefreshListView.setOnItemClickListener((view, position) -> payData(mShopOrderBeanList.get(position)));
        getShopOrderData();
    }

    /** Orders change elsewhere (paid, received, bought, scanned): reload page 1. */
    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        // The adapter check drops events that arrive before lazyLoad has built the list; the fetch
        // callback would otherwise touch an adapter and view that do not exist yet.
        if (mOrderAdapter != null && (event.msg == PostMessageEvent.REFRESH_ORDER
                || event.msg == PostMessageEvent.BUY_RESULT || event.msg == PostMessageEvent.REFRESH_PROJECT)) {
            // Resetting to page 1 makes the reply replace the list instead of being appended to
            // it.
            index = 1;
            getShopOrderData();
        }
    }

    private void getShopOrderData() {
        // Asks for 10 orders per page; the request is tagged with this fragment.
        GetRequest<ToResponse<ShopOrderModel>> request = OkGo.<ToResponse<ShopOrderModel>>get(CarApi.getShopOrderListUrl())
                .tag(this)
                .params("pageIndex", index)
                .params("pageSize", 10);
        if (getStatus() != null) {
            request.params("status", getStatus());
        }
        request.execute(new DialogCallback<ToResponse<ShopOrderModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<ShopOrderModel>> response) {
                // A failed or empty reply rolls index back by one on later pages, so the next
                // load-more asks for the same page again; on page 1 index stays at 1. Example:
                // loading page 3 fails, index returns to 2, and the following load-more tries page
                // 3 again.
                if (!response.body().isSuccess() || response.body().data == null) {
                    if (index > 1) index = index - 1;
                    return;
                }
                mShopOrderModel = response.body().data;
                if (index == 1) {
                    mShopOrderBeanList = mShopOrderModel.getData();
                    mOrderAdapter.setDatas(mShopOrderBeanList);
                } else {
                    mShopOrderBeanList.addAll(mShopOrderModel.getData());
                    mOrderAdapter.notifyDataSetChanged();
                }
                // Load-more stays enabled only while the server reports a next page.
                mRefreshListView.setLoadMoreEnabled(mShopOrderModel.isHasNext());
            }

            @Override
            public void onError(Response<ToResponse<ShopOrderModel>> response) {
                super.onError(response);
                // Same rollback as for an unsuccessful reply, after the base callback's own error
                // handling.
                if (index > 1) index = index - 1;
            }
        });
    }

    @Override
    public void onRefresh() {
        // refreshFinish runs right after the request is started, not when its reply arrives.
        mRefreshHandler.postDelayed(() -> {
            index = 1;
            getShopOrderData();
            mRefreshListView.refreshFinish();
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mRefreshHandler.postDelayed(() -> {
            // The load-more indicator is cleared first; a next page is requested only if the last
            // reply said one exists, otherwise load-more is switched off.
            mRefreshListView.loadMoreComplete();
            if (mShopOrderModel != null && mShopOrderModel.isHasNext()) {
                index = index + 1;
                getShopOrderData();
            } else {
                mRefreshListView.setLoadMoreEnabled(false);
            }
        }, 500);
    }

    @Override
    public void payData(ShopOrderModel.ShopOrderBean data) {
        Intent intent = new Intent(getActivity(), ActivityOrderDetails.class);
        intent.putExtra("shopOrderModel", data);
        startActivity(intent);
    }

    @Override
    public void itemLongClick(ShopOrderModel.ShopOrderBean data) {
        // Status 0 gets a cancel prompt; any other status calls the supplier's phone when a number
        // is given, and nothing happens without one.
        if (data.getStatus() == 0) {
            showCancelDialog(data);
        } else if (!TextUtils.isEmpty(data.getShopPhone())) {
            showPhoneCall(data.getShopPhone());
        }
    }

    private void showCancelDialog(ShopOrderModel.ShopOrderBean data) {
        // The dialog is sized from the screen: on a 1080 by 1920 display it is 810 wide and 384
        // tall.
        CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4,
                ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        TextView msgView = dialog.findViewById(R.id.tv_dialog_content);
        msgView.setText("确定取消订单吗");
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            // The reply comes back through success or fail below, told apart by GET_ORDER_DELETE.
            RequestWay.getOrderDelete(getActivity(), data.getId(), FragmentAllOrder.this);
            dialog.dismiss();
        });
    }

    @Override
    public void startChat(String username, String shopName) {
        // Without a target user name no chat is opened.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("targetId", username);
        intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
        intent.putExtra("new_chat", true);
        intent.putExtra("conv_title", shopName);
        startActivity(intent);
    }

    @Override
    public void success(int requestCode, String data) {
        if (requestCode == RequestWay.GET_ORDER_DELETE) {
            showConfirmDialog("订单取消成功");
            // Each registered tab, this one included, gets REFRESH_ORDER in onCallEvent and
            // reloads its page 1.
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
        }
    }

    @Override
    public void fail(int requestCode, String errCode, String errMsg) {
        if (requestCode == RequestWay.GET_ORDER_DELETE) {
            showConfirmDialog("订单取消失败" + errMsg);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no further event reaches this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
