/*
 * Pages through the list from CarApi.getEmployeeUrl with pull-to-refresh and load more, and shows
 * it through EmployeeTotaleAdapter. initData sets up the list and loads page 1. onRefresh resets
 * index to 1, and onLoadMore advances it when the last answer had isHasNext; both then call
 * getEmployeeData. A response is applied only while its page still equals index: it replaces mList
 * on page 1 and appends otherwise. There is no event subscription, popup or row click on this
 * screen.
 */
package cn.melvonor.carrepair.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.EmployeeTotaleAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmployeePerformance extends BaseActivity implements ByRecyclerView.OnRefreshListener,ByRecyclerView.OnLoadMoreListener{

    @BindView(R.id.lv_employee_list)
    ByRecyclerView mRefreshListView;

    /**
     * Last applied answer; onLoadMore reads its isHasNext.
     */
    private EmployeeModel mEmployeeModel;
    /**
     * Rows handed to the adapter, replaced on page 1 and extended on later pages.
     */
    private List<EmployeeModel.EmployeeData> mList = new ArrayList<>();
    private EmployeeTotaleAdapter employeeListAdapter;
    /**
     * 1-based page counter shared by refresh, load more and the request callbacks.
     */
    private int index =1;
    private int pageSize =20;

    @Override
    protected void initData() {
        setTitle(getString(R.string.attendance_per));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        // The adapter starts with the empty list and gets the current one through setDatas after
        // each load.
        employeeListAdapter = new EmployeeTotaleAdapter(this,mList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(employeeListAdapter);
        // index is 1 here, so the first answer fills the list from scratch.
        getEmployeeData();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_list;
    }

    /**
     * Same request as the current staff list: no "Isleavled" parameter. A failed later page steps
     * the page number back so that the next load more asks for it again.
     */
    private void getEmployeeData(){
        final int page = index;
        OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl())
                .tag(this)
                .params("key", "")
                .params("index", index)
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ToResponse<EmployeeModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel>> response) {
                        // Ignores any answer whose page no longer equals index, whether it is
                        // older or was overtaken by a refresh. For example, page 2 answers after a
                        // refresh set index to 1 and is dropped.
                        if(response !=null && page == index){
                            if(response.body().isSuccess()){
                                mEmployeeModel = response.body().getData();

                                // Testing index here is the same as testing page, since the check
                                // above made them equal.
                                if( index==1){//第一页替换列表
                                    mList = mEmployeeModel.getData();
                                    employeeListAdapter.setDatas(mList);
                                }else {

                                    mList.addAll(mEmployeeModel.getData());
                                    employeeListAdapter.setDatas(mList);
                                }
                            }else{
                                ToastUtils.show("错误:"+response.body().errorMessage);
                                // page equals index here, so a failed page 2 puts index back to 1
                                // and the next load more retries it.
                                if (page > 1) {
                                    index--;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<EmployeeModel>> response) {
                        // Keeps DialogCallback's own error handling, then applies the step-back
                        // only if the counter has not moved since this request was sent.
                        super.onError(response);
                        if (page > 1 && page == index) {
                            index--;
                        }
                    }
                });
    }

    @Override
    public void fail(int requestCode, String message, String extra) {

    }

    @Override
    public void success(int requestCode, String message) {

    }

    @Override
    public void onRefresh() {
        if(mRefreshListView!=null){
            // After 1 s the list restarts at page 1. refreshFinish runs once the request is sent,
            // and load more is enabled again in case the last page switched it off.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    index= 1;
                    getEmployeeData();
                    mRefreshListView.refreshFinish();
                    mRefreshListView.setLoadMoreEnabled(true);
                }
            }, 1000);
        }

    }

    @Override
    public void onLoadMore() {
        if(mRefreshListView!=null){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    // Closes the footer. A further page is requested only if the last answer had
                    // isHasNext: for example, after page 1 with isHasNext true, index becomes 2.
                    // Otherwise load more stays off until a refresh.
                    mRefreshListView.loadMoreComplete();
                    if (mEmployeeModel != null && mEmployeeModel.isHasNext()) {
                        index++;
                        getEmployeeData();
                    } else {
                        mRefreshListView.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }
}
