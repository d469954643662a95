/*
 * Shows the employee attendance screen as a pull-to-refresh list. `initData` sets the title, fills
 * the list with ten default-constructed `EmployeeModel` objects and attaches the adapter and a row
 * click listener. Refresh and load-more each post a one-second delayed task on a shared `Handler`
 * that only stops the list's indicator; the data is never changed. `success` and `fail` are empty.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.EmployeeAttendanceAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工考勤页面
 */


public class ActivityEmployeeAttendance extends BaseActivity implements RefreshListView.IXListViewBothListener {

    /**
     * Assigned from `lv_employee_list` by the companion binding class; `initData` dereferences it,
     * so binding must happen before `initData` runs.
     */
    RefreshListView mRefreshListView;

    private List<EmployeeModel> mList = new ArrayList<>();
    /**
     * A no-argument `Handler` attaches to the `Looper` of the thread that constructs the activity;
     * both delayed tasks run there.
     */
    private Handler mRefreshHandler = new Handler();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_attendance;
    }

    @Override
    protected void initData() {
        setTitle("员工考勤");
        setOnClickBack(true);

        // Gives the adapter ten rows of default `EmployeeModel` objects; nothing here loads real
        // data.
        for (int i = 0; i < 10; i++) {
            mList.add(new EmployeeModel());
        }
        mRefreshListView.setHeaderDividersEnabled(false);

        EmployeeAttendanceAdapter adapter = new EmployeeAttendanceAdapter(this, mList);
        mRefreshListView.setAdapter(adapter);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position and id are ignored, so every row opens the same detail
                // screen with no extras.
                startActivity(new Intent(ActivityEmployeeAttendance.this, ActivityEmployeePerformanceDetail.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 1000 ms, ends the refresh animation and stamps the header with
        // `DateUtils.getRefreshTime()`; the list contents stay as they were.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.stopRefresh();
                mRefreshListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After 1000 ms, only ends the load-more footer state; no items are appended.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.stopLoadMore();
            }
        }, 1000);
    }

    /**
     * Nothing in this class sends a request, so these callbacks have no work to do.
     */
    @Override
    public void success(int requestCode, String responseString) {

    }

    @Override
    public void fail(int requestCode, String responseString, String errorMessage) {

    }
}
