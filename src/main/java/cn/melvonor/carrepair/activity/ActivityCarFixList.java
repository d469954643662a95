/*
 * Shows the repair history of one car as a paged list with pull-to-refresh and load-more. initData
 * reads the car id from the launching intent, sets up the adapter and click handler, then requests
 * page 1. getMaintenanceRecords fetches the page held in index, ten records at a time, and either
 * replaces or extends mMaintainModels. onRefresh resets index to 1, and onLoadMore advances it
 * only when the last response reported more pages, so index and maintainModel are the shared state
 * that every request and scroll event reads.
 */
package cn.melvonor.carrepair.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ScannerFixListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.MaintainModel;
import cn.melvonor.carrepair.model.ToResponse;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityCarFixList extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    @BindView(R.id.fix_list_view)
    ByRecyclerView mListView;

    private ScannerFixListAdapter scannerFixListAdapter;
    /**
     * Backing list for both the adapter and item clicks. On page 1 it is swapped for the
     * response's list, and the same list is passed to setDatas, so clicks index into what the
     * adapter shows.
     */
    private List<MaintainModel.DataBean> mMaintainModels = new ArrayList<>();
    /**
     * Last successful page response, whose hasNext flag onLoadMore reads. It stays null until a
     * request succeeds, and while it is null load-more disables itself.
     */
    private MaintainModel maintainModel;
    /**
     * 1-based page number sent as the index parameter. onLoadMore increments it before a request,
     * and the callbacks roll it back if that request fails.
     */
    private int index = 1;
    private String carId;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_car_fix_list;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.carfixlist));
        setOnClickBack(true);

        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        // The launching intent must carry the car id under "carId", because the history URL is
        // built from it.
        carId = getIntent().getStringExtra("carId");

        scannerFixListAdapter = new ScannerFixListAdapter(this, mMaintainModels);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(scannerFixListAdapter);

        // The tapped position maps into mMaintainModels, and that record's id opens its bill
        // details.
        mListView.setOnItemClickListener((itemView, position) -> {
            MaintainModel.DataBean dataBean = mMaintainModels.get(position);
            CarApi.startBillDetailsInfor(mContext, dataBean.getId());
        });
        getMaintenanceRecords();
    }

    private void getMaintenanceRecords() {
        // Requests page index of the car's history with pageSize 10, and DialogCallback receives
        // the parsed ToResponse.
        OkGo.<ToResponse<MaintainModel>>get(CarApi.getCarHistory(carId))
                .tag(this)
                .params("index", index)
                .params("pageSize", 10)
                .execute(new DialogCallback<ToResponse<MaintainModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MaintainModel>> response) {
                        if (response.body().isSuccess()) {
                            maintainModel = response.body().data;
                            // The first page replaces the list, later pages are appended
                            if (scannerFixListAdapter == null || index == 1) {
                                mMaintainModels = maintainModel.getData();
                                scannerFixListAdapter.setDatas(mMaintainModels);
                            } else {
                                mMaintainModels.addAll(maintainModel.getData());
                                scannerFixListAdapter.setDatas(mMaintainModels);
                            }
                        } else if (index > 1) {
                            // A rejected later page undoes the onLoadMore increment. For example,
                            // if page 3 is rejected, index returns to 2, so the next load-more
                            // asks for page 3 again. Page 1 is never decremented.
                            index--;
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<MaintainModel>> response) {
                        // Same rollback when the request fails outright rather than being rejected
                        // by the server.
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }

    @Override
    public void success(int id, String title) {

    }

    @Override
    public void fail(int id, String title, String code) {

    }

    @Override
    public void onRefresh() {
        // After one second, restarts from page 1 and re-enables load-more, which onLoadMore
        // switches off at the last page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind sets mListView to null, so a delayed run after the bindings are cleared
                // returns without touching the view.
                if (mListView == null) {
                    return;
                }
                index = 1;
                getMaintenanceRecords();
                mListView.refreshFinish();
                mListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                // Stops the loading indicator first. It then requests the next page only if the
                // previous response said one exists, and otherwise disables load-more until the
                // next refresh.
                mListView.loadMoreComplete();
                if (maintainModel != null && maintainModel.isHasNext()) {
                    index++;
                    getMaintenanceRecords();
                } else {
                    mListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }
}
