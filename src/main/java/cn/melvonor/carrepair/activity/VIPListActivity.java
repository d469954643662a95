/*
 * Member list screen. getVipList pages through members by a 1-based index and an optional date
 * range taken from the intent, and results arrive in success as VIPLIST. The search box instead
 * sends getVipListSearch, answered as VIPLIST_SEARCH, whose results go only to the adapter.
 * Pull-to-refresh, load-more and a PackEvent on the EventBus all request again from page 1 or the
 * next page. Tapping a row opens VIPListDetailActivity with that row's model.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.VIPListRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.event.PackEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：会员列表
 */

public class VIPListActivity extends BaseActivity implements VIPListRecyclerAdapter.ItemClickCallBack, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    @BindView(R.id.rv_vip)
    ByRecyclerView mRecyclerView;
    @BindView(R.id.et_car_plate)
    XEditText mSearch;
    @BindView(R.id.tv_edit)
    TextView mRecharge;
    @BindView(R.id.tv_vip_count)
    TextView mVipCount;

    private VIPListRecyclerAdapter adapter;
    /**
     * Holds the unfiltered list across pages. Search results go to the adapter without touching
     * it, so clearing the search can show it again at once while page 1 is reloaded.
     */
    private List<VIPListModel.DataBean> beanList = new ArrayList<>();
    /**
     * Last page response; its isHasNext decides whether load-more may request another page.
     */
    private VIPListModel vipClientModel;
    /**
     * Page to request next. It is reset to 1 by refresh, search changes and PackEvent, and moved
     * back on a failed page load.
     */
    private int index = 1;
    /**
     * Replaced in initData by the "startTime" and "endTime" extras, which are null when the intent
     * lacks them.
     */
    private String startDateC = "";
    private String endDateC = "";

    @Override
    protected void initData() {

        // Registration here pairs with the unregister in onDestroy, which is needed for onEvent to
        // receive PackEvent.
        EventBus.getDefault().register(this);
        setOnClickBack(true);
        setTitle("会员管理");
        mRecharge.setText("会员充值");
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        adapter = new VIPListRecyclerAdapter(this, beanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setClickCallBack(this);
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        mSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text runs a server search, answered as 1041. Empty text restores the
                // cached full list and reloads it from page 1.
                if (editable.toString().length() > 0) {
                    index = 1;
                    RequestWay.getVipListSearch(mContext, editable.toString(), VIPListActivity.this);
                } else {
                    adapter.setDataList(beanList);
                    index = 1;
                    getData();
                    mRecyclerView.setLoadMoreEnabled(true);
                }
            }
        });
        // Opens ActivityRecharge from the header button that initData relabels.
        mRecharge.setOnClickListener(view -> start(ActivityRecharge.class));
        Intent intent = getIntent();
        startDateC = intent.getStringExtra("startTime");
        endDateC = intent.getStringExtra("endTime");
        getData();
    }

    private void getData() {
        RequestWay.getVipList(this, index, startDateC, endDateC, this);
    }

    @Override
    public void success(int what, String jsonStr) {
        switch (what) {
            case RequestWay.VIPLIST_SEARCH:
                VIPListModel model = GsonUtils.fromJson(jsonStr, VIPListModel.class);
                adapter.setDataList(model.getData());
                if (model.getData().size() == 0) {
                    mRecyclerView.setEmptyViewEnabled(true);
                } else {
                    mRecyclerView.setEmptyViewEnabled(false);
                }
                break;
            case RequestWay.VIPLIST:
                // A page-1 response replaces the cached list with the returned one, and later
                // pages are appended to it. For example, 20 rows on page 1 plus 20 on page 2 gives
                // 40 rows in the adapter.
                vipClientModel = GsonUtils.fromJson(jsonStr, VIPListModel.class);
                if (vipClientModel != null) {
                    // The count shown is the server's total, not the number of rows loaded so far.
                    mVipCount.setText("会员总数:" + vipClientModel.getTotal());
                    if (index == 1) {
                        beanList = vipClientModel.getData();
                    } else {
                        beanList.addAll(vipClientModel.getData());
                    }
                    adapter.setDataList(beanList);
                    if (beanList.size() == 0) {
                        mRecyclerView.setEmptyViewEnabled(true);
                    } else {
                        mRecyclerView.setEmptyViewEnabled(false);
                    }
                }
                break;
        }
    }

    @Override
    public void fail(int what, String data, String msg) {
        // Only page-load failures are handled. Moving index back means the next load-more asks for
        // the same page again; for example, a failed page 3 leaves index at 2, and the retry
        // requests 3. The third argument is what the toast shows.
        if (what == RequestWay.VIPLIST) {
            if (index > 1) {
                index--;
            }
            ToastUtils.show(msg);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_list;
    }

    @Override
    public void onRefresh() {
        if (mRecyclerView != null) {
            // After a one-second delay the list restarts at page 1. refreshFinish runs as soon as
            // the request is sent, not when its reply arrives. Load-more is re-enabled in case
            // reaching the last page had turned it off.
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                index = 1;
                getData();
                mRecyclerView.refreshFinish();
                mRecyclerView.setLoadMoreEnabled(true);
            });
        }
    }

    @Override
    public void onLoadMore() {
        if (mRecyclerView != null) {
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                mRecyclerView.loadMoreComplete();
                // While search text is present no page is requested, since the search request
                // takes no page index.
                if (mSearch != null && !TextUtils.isEmpty(mSearch.getText().toString())) {
                    return;
                }
                if (vipClientModel != null && vipClientModel.isHasNext()) {
                    index++;
                    getData();
                } else {
                    // After the last page load-more stays off until a refresh or a cleared search
                    // turns it back on.
                    ToastUtils.show("没有更多数据了");
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(PackEvent event) {
        index = 1;
        // Keep the active search filter, otherwise reload the full list
        if (mSearch != null && !TextUtils.isEmpty(mSearch.getText().toString())) {
            RequestWay.getVipListSearch(mContext, mSearch.getText().toString(), VIPListActivity.this);
        } else {
            getData();
        }

    }

    @Override
    public void onItemClick(int position) {
        Log.e("=====", position + "----");
        // The row is read from the adapter's current list, so during a search the position refers
        // to the search results, not to beanList.
        Intent intent = new Intent(this.mContext, VIPListDetailActivity.class);
        // The cast requires the row model to implement Serializable, or it throws
        // ClassCastException.
        intent.putExtra("model", (Serializable) adapter.getDataList().get(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
