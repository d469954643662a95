/*
 * Shows a paged list of account transactions filtered by date range. initData sets up the recycler
 * view and adapter and requests page 1. The tv_edit view toggles a filter panel in which the user
 * picks dates. Confirm copies those dates into startTime and endTime and reloads from page 1.
 * Refresh resets index to 1, and load-more increments it. A successful reply replaces the rows on
 * page 1 or appends them otherwise. A non-zero result code or a failure steps index back so the
 * same page is asked for again. Tapping a row opens WalletBalanceListItemDetailActivity with that
 * row as a Serializable extra.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.BankBalanceListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankDetailModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletBalanceListActivity extends BaseActivity implements BankBalanceListAdapter.ItemClickCallBack,
        ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    ByRecyclerView mRecyclerView;
    LinearLayout mEmptyView;
    TextView tvSelect;
    LinearLayout mSelect;
    TextView tvStart;
    TextView tvEnd;

    private BankBalanceListAdapter adapter;
    /**
     * A 1-based page number is sent with every request; refresh, load-more, confirm and both
     * callbacks all read or change it.
     */
    private int index = 1;
    /**
     * Rows from every loaded page accumulate here, and the same list object is handed to the
     * adapter after each success.
     */
    private List<BankDetailModel.ListsBean> dataList;
    /**
     * Both times stay empty until confirm is pressed, so the first request does not send the
     * default dates shown in tvStart and tvEnd.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * This tracks whether the filter panel is visible, so tv_edit can alternate between showing
     * and hiding it.
     */
    private boolean isShow;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet_balance_list;
    }

    @Override
    protected void initData() {
        // The list must exist before getAccountList runs, since success() clears and appends into
        // it.
        dataList = new ArrayList<>();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        setTitle(getString(R.string.balance_list));
        tvSelect.setText("筛选");
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        //默认开始结束时间
        tvStart.setText(DateUtils.getMonthFirst());
        tvEnd.setText(DateUtils.getMonthEnd());
        //初始化recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows appear only after success() calls setDataList.
        adapter = new BankBalanceListAdapter(this, null);
        adapter.setClickCallBack(this);
        mRecyclerView.setAdapter(adapter);
        getAccountList();
    }

    //流水列表
    public void getAccountList() {
        RequestWay.getAccountBalanceList(this, index, startTime, endTime, this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The date text is read only on confirm, so picking dates without confirming
                // leaves the query unchanged.
                startTime = tvStart.getText().toString().trim();
                endTime = tvEnd.getText().toString().trim();
                isShow = false;
                mSelect.setVisibility(View.GONE);
                index = 1;
                getAccountList();
                break;
            case R.id.tv_start:
                // Adding zero months leaves the current month, so begin is the first day of this
                // month; it is passed to the date dialog with tvStart.
                Calendar begin = Calendar.getInstance();
                begin.add(Calendar.MONTH, 0);
                begin.set(Calendar.DAY_OF_MONTH, 1);
                DateUtils.showDateDialog(mContext, tvStart, begin);
                break;
            case R.id.tv_end:
                DateUtils.showDateDialog(mContext, tvEnd);
                break;
            case R.id.tv_edit:
                if (!isShow) {
                    isShow = true;
                    mSelect.setVisibility(View.VISIBLE);
                } else {
                    isShow = false;
                    mSelect.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void success(int tag, String result) {
        if (tag == RequestWay.GET_BALANCE_LIST) {
            Log.e("result----", result + "--");
            BankDetailModel balanceModel = GsonUtils.fromJson(result, BankDetailModel.class);
            // A result code of 0 is the only accepted reply. For example, after pages 1 to 3 have
            // loaded ten rows each, a refresh clears the list and leaves 10 rows rather than 40.
            if (balanceModel.getRstCode() == 0) {
                if (index == 1) {
                    dataList.clear();
                    dataList.addAll(balanceModel.getLists());
                } else {
                    dataList.addAll(balanceModel.getLists());
                }
                adapter.setDataList(dataList);
            } else if (index > 1) {
                index = index - 1;
            }
            // The empty view depends on all accumulated rows, not just the latest page, so a
            // rejected later page keeps earlier rows showing.
            if (dataList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void fail(int tag, String data, String error) {
        if (tag == RequestWay.GET_BALANCE_LIST) {
            Log.e("result----", data + "--" + error);
            if (index > 1) {
                index = index - 1;
            }
            if (dataList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The request runs after 1000 ms. The null check covers the case where unbind has cleared
        // the view before the runnable fires.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                index = 1;
                getAccountList();
                // refreshFinish is called as soon as the request is issued, not when its reply
                // arrives.
                mRecyclerView.refreshFinish();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                index = index + 1;
                getAccountList();
                mRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, WalletBalanceListItemDetailActivity.class);
        // The position indexes the adapter's list. The cast selects the Serializable overload of
        // putExtra, and the detail screen reads the row back under "model".
        intent.putExtra("model", (Serializable) adapter.getDataList().get(position));
        startActivity(intent);
    }
}
