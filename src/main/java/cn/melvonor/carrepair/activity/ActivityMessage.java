/*
 * Shows push messages stored locally with LitePal, newest first, in a pull-to-refresh list that
 * grows by ten rows on each load-more. initData reads the first ten rows and the total row count,
 * binds the adapter, and wires the item click and the all-read click. onRefresh and onLoadMore
 * re-run the same ordered query after a delay, with the limit either reset or raised. The state
 * these paths share is count (the query limit), total, and mPushMessage, which each query replaces
 * and hands to the adapter. Tapping a row marks it read and opens a screen chosen by the message
 * type.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncResultsService;
import cn.melvonor.carrepair.adapter.MessageAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息中心
 */
public class ActivityMessage extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    ByRecyclerView mMessageList;
    TextView mAllRead;

    private MessageAdapter messageAdapter;
    private int total;
    /**
     * Row limit for the "time desc" query. It resets to 10 on refresh and rises by 10 per
     * load-more, so the list is always re-read from the newest row rather than appended to.
     */
    private int count = 10;

    /**
     * Every query replaces this list. The item click reads positions from it, so it must be the
     * same list the adapter was last given.
     */
    private List<PushMessage> mPushMessage = new ArrayList<>();

    @Override
    protected void initData() {
        setTitle(getString(R.string.message));
        setOnClickBack(true);
        mAllRead.setText(getString(R.string.all_read));
        mMessageList.setOnRefreshListener(this);
        mMessageList.setOnLoadMoreListener(this);
        /*消息列表*/
        mPushMessage = LitePal.order("time desc").limit(count).find(PushMessage.class);
        /*获取总的数据*/
        final List<PushMessage> all = LitePal.findAll(PushMessage.class);
        // total counts every stored message and is set here and on refresh. Load-more stops once the shown
        // list is at least this long.
        if (all != null) {
            total = all.size();
        } else {
            total = 0;
        }
        messageAdapter = new MessageAdapter(this, mPushMessage);
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        mMessageList.setAdapter(messageAdapter);
        mMessageList.setEmptyView(R.layout.empty_layout);
        // The empty view stays enabled when the first query returns no rows.
        if (mPushMessage != null && mPushMessage.size() > 0) {
            mMessageList.setEmptyViewEnabled(false);
        }

        // A message still at 0 is set to 1 and saved by its id before navigating. The adapter then
        // redraws so the row shows as read.
        mMessageList.setOnItemClickListener((view, position) -> {
            PushMessage pushMessage = mPushMessage.get(position);
            int isRead = pushMessage.getIsRead();
            if (isRead == 0) {
                pushMessage.setIsRead(1);
                pushMessage.update(pushMessage.getId());
                messageAdapter.notifyDataSetChanged();
            }
            Log.e("pushMessage.getType()", pushMessage.getType());
            /*1进行中的单子都可以点进去
            110待发车的单子都可以点进去*/
            switch (pushMessage.getType()) {

                case "go_lowstock":
                    start(ActivityAccessoriesManager.class, intent -> {
                        intent.putExtra("flag", 2);
                    });
                    //部件仓库
                    break;
                case "go_hold_worker":
                    CarApi.startServiceBillUniApp(this, CarApi.getScanServiceOpenDetailsForChange(pushMessage.getServiceId()));
                    //服务扫码进入车道
                    break;
                case "go_worker_index":
                    start(ActivityReception.class);
                    //消息首页
                    break;
                case "go_order_detail":
                    // Status "110" opens the bill details. Case "1" has no body and falls into
                    // default, so "1" and any other status, such as "5", open the service details
                    // page.
                    switch (pushMessage.getStatus()) {
                        case "1":

                        default:
                            CarApi.startServiceBillUniApp(this, CarApi.getScanServiceOpenDetails(pushMessage.getServiceId()));
                            break;
                        case "110":
                            CarApi.startBillDetailsInfor(this, pushMessage.getServiceId());
                            break;
                    }
                    //调整订单详情
                    break;
                case "go_rfq_index":
                    start(ActivitySendIncResultsService.class, intent -> {
                        intent.putExtra("id", pushMessage.getServiceId());
                    });
                    break;
                //询价列表
                case "orderSend":
                    start(ActivityOrderDetails.class, intent -> {
                        intent.putExtra("orderId", pushMessage.getServiceId());
                    });
                    break;
                //到件通知
                case "go_quick_rfq_index":
                    start(ActivitySendIncResults.class, intent -> {
                        intent.putExtra("id", pushMessage.getServiceId());
                    });
                    break;

                case "SignOut":
                    //在其他设备上登录通知
                    break;


            }


        });
        // updateAll with no conditions writes isRead = 1 to every stored PushMessage row.
        // onRefresh then re-reads the first ten rows so the list shows the new state.
        mAllRead.setOnClickListener(v -> {
            PushMessage message = new PushMessage();
            message.setIsRead(1);
            message.updateAll();
            onRefresh();
            ToastUtils.show("消息已设置全部已读");
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void success(int tag, String data) {

    }

    @Override
    public void fail(int tag, String data, String errorMessage) {

    }

    @Override
    public void onRefresh() {
        // After a one-second timer the reload runs on the main thread. The limit goes back to 10,
        // total is recounted so load-more sees rows added since start, and load-more is re-enabled
        // in case an earlier pass turned it off.
        if (mMessageList != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        count = 10;
                        total = LitePal.findAll(PushMessage.class).size();
                        mPushMessage = LitePal.order("time desc").limit(count).find(PushMessage.class);
                        messageAdapter.setDatas(mPushMessage);
                        mMessageList.refreshFinish();
                        mMessageList.setLoadMoreEnabled(true);
                    });
        }
    }

    @Override
    public void onLoadMore() {
        if (mMessageList != null) {
            // The footer closes at once. The next page, if any, appears about two seconds later,
            // after both the timer and the postDelayed have run.
            mMessageList.loadMoreComplete();
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        //如果还没把数据加载完毕就继续执行
                        if (mPushMessage != null && mPushMessage.size() < total) {
                            mMessageList.postDelayed(() -> {
                                count += 10;
                                mPushMessage = LitePal.order("time desc").limit(count).find(PushMessage.class);
                                messageAdapter.setDatas(mPushMessage);
                            }, 1000);
                        } else {
                            mMessageList.setLoadMoreEnabled(false);
                        }
                    });
        }
    }
}
