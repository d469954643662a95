/*
 * Shows a paged list of sales bills that the user can pull to refresh, extend by scrolling, and
 * tap to open one bill. A refresh resets the page counter to 1 and asks RequestWay for that page.
 * A load-more asks for the next page only while the last parsed response says more pages exist.
 * The success callback replaces the list for page 1 and appends for later pages, then hands the
 * list to the adapter. A failed request steps the counter back so the same page is asked for
 * again.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.SaleAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.SaleModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ServiceSalesListActivity extends BaseActivity implements RequestCallback,
        ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * Rows shown by the adapter; on a page-1 response this reference is replaced by the response's
     * list, and the same reference is given back through setDatas.
     */
    private List<SaleModel.DataBean> beanList = new ArrayList<>();
    /**
     * Page number of the most recent request; refresh sets it to 1, and load-more increments it
     * before asking.
     */
    private int index;
    /**
     * Last parsed response; onLoadMore reads its hasNext flag to decide whether another page
     * exists.
     */
    private SaleModel saleModel;
    private SaleAdapter adapter;
    ByRecyclerView mRefreshListView;

    @Override
    protected void initData() {
        setTitle(getString(R.string.sales_bill_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        adapter = new SaleAdapter(this, beanList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(adapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        // Loads the first page as soon as the screen is set up, through the same delayed path as a
        // pull-to-refresh.
        onRefresh();
        mRefreshListView.setOnItemClickListener(((view, position) -> {
            // Reads from beanList, the list last given to the adapter, so the position lines up
            // with the visible row.
            SaleModel.DataBean item = beanList.get(position);
            Intent intent = new Intent(mContext, ServiceSalesActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        }));

    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view binding sets this field to null on unbind, so a delayed run that lands
                // after that returns without touching the view.
                if (mRefreshListView == null) {
                    return;
                }
                index = 1;
                RequestWay.getSaleListData(mContext, index, ServiceSalesListActivity.this);
                // Load-more is enabled again here because an earlier load-more may have turned it
                // off when the last page was reached.
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 300);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                // Ends the loading indicator first, so it stops whether or not another request
                // follows.
                mRefreshListView.loadMoreComplete();
                if (saleModel != null) {
                    if (saleModel.isHasNext()) {
                        index++;
                        RequestWay.getSaleListData(mContext, index, ServiceSalesListActivity.this);
                    } else {
                        mRefreshListView.setLoadMoreEnabled(false);
                    }
                } else {
                    // With no parsed response yet, for example before the first success or after a
                    // parse error, there is nothing to page through.
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 100);
    }

    @Override
    public void success(int requestCode, String result) {
        if (requestCode == RequestWay.SALE_INSURANCE) {
            try {
                saleModel = GsonUtils.fromJson(result, SaleModel.class);
                // Page 1 means a refresh, so the old rows are dropped; any later page is added
                // after the rows already shown.
                if (index == 1) {
                    beanList = saleModel.getData();
                } else {
                    beanList.addAll(saleModel.getData());
                }
                adapter.setDatas(beanList);
                // The empty view is turned off when the list has bills and back on when it is empty.
                if (beanList != null && beanList.size() > 0) {
                    mRefreshListView.setEmptyViewEnabled(false);
                } else {
                    mRefreshListView.setEmptyViewEnabled(true);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
        if (requestCode == RequestWay.SALE_INSURANCE) {
            // Stepping back lets the next load-more ask for the same page again; for example, if
            // page 3 fails, index goes to 2 and the next scroll asks for 3. Page 1 is never
            // decremented.
            if (index > 1) {
                index--;
            }
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_sale_list;
    }
}
