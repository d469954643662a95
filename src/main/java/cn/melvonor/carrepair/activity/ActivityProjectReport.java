/*
 * Shows a monthly project report for a chosen year and month, with the month's total amount in a
 * list header and grouped rows below it. The month starts as the current one and changes through a
 * year/month picker. Each change, and each pull-to-refresh, waits 500 ms, ends the refresh
 * animation and requests the report for selectYear and selectMonth. A successful response replaces
 * the rows and the total, while an unsuccessful one toasts the server message and leaves the old
 * rows in place.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ProjectReportAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.MonthProjcteReportModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CalendarList;
import cn.melvonor.carrepair.view.CustomDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityProjectReport extends BaseActivity implements ByRecyclerView.OnRefreshListener {

    @BindView(R.id.lv_project_report)
    ByRecyclerView mRefreshListView;

    @BindView(R.id.tv_time)
    TextView tv_time;

    private ProjectReportAdapter reportAdapter;

    private List<MonthProjcteReportModel.GroupBean> mListReport = new ArrayList<>();

    /**
     * Sent as request params. Both are sliced from tv_time's text, so they depend on the format
     * that formatDateYM produces.
     */
    private String selectYear = "";
    private String selectMonth = "";
    private String startDateC = "";
    private String endDateC = "";

    /**
     * Lives in the list header and is found in the inflated header view, not by binding.
     */
    private TextView tv_project_money;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_project_report;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.project_report));
        setOnClickBack(true);

        mRefreshListView.setOnRefreshListener(this);
        // Load-more is off because the report arrives in one request with no paging.
        mRefreshListView.setLoadMoreEnabled(false);

        tv_time.setText(DateUtils.formatDateYM(new Date()));
        // The slices take characters 0–3 as the year and 5–6 as the month, so a yyyy?MM text
        // works, with any single separator.
        selectYear = tv_time.getText().toString().substring(0, 4);
        selectMonth = tv_time.getText().toString().substring(5, 7);

        View headerView = LayoutInflater.from(this).inflate(R.layout.project_report_header, null);
        tv_project_money = headerView.findViewById(R.id.tv_project_money);
        mRefreshListView.addHeaderView(headerView);

        reportAdapter = new ProjectReportAdapter(this, mListReport);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(reportAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);

        // The first load goes through the same delayed path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void fail(int requestCode, String msg, String rspCode) {

    }

    @Override
    public void success(int requestCode, String rspJson) {

    }

    @OnClick({R.id.tv_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                setSelectMonth();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // postDelayed on the list view waits 500 ms. The null check covers the field being cleared
        // by unbind before the task runs.
        mRefreshListView.postDelayed(new Runnable() {
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                mRefreshListView.refreshFinish();
                getMonthProjectList();
            }
        }, 500);
    }

    /**
     * On success the rows are cleared and refilled in place, so the adapter keeps the same list
     * object. The total goes to the adapter and also to the header, prefixed with ¥.
     */
    private void getMonthProjectList() {
        OkGo.<ToResponse<MonthProjcteReportModel>>get(CarApi.monthProjectReportUrl)
                .params("year", selectYear)
                .params("month", selectMonth)
                .execute(new DialogCallback<ToResponse<MonthProjcteReportModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MonthProjcteReportModel>> response) {
                        if (response.body().isSuccess()) {
                            mListReport.clear();
                            mListReport.addAll(response.body().data.getGroup());
                            reportAdapter.setTotal(response.body().data.getTotal());
                            tv_project_money.setText("¥" + StringUtils.getAmtMoneyNoZero(response.body().data.getTotal()));
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }

                        // The empty view is switched off while rows exist and back on when
                        // the list is empty.
                        if (mListReport != null && mListReport.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }
                });
    }


    /**
     * The picker shows only year and month, for years from a fixed start up to one past the
     * current year. It opens at today's date, not at the selected month, and a pick rewrites
     * tv_time, slices it again and reloads.
     */
    public void setSelectMonth() {
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(DateUtils.formatDateYM(date));
                selectYear = tv_time.getText().toString().substring(0, 4);
                selectMonth = tv_time.getText().toString().substring(5, 7);
                onRefresh();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRange(2018, Calendar.getInstance().get(Calendar.YEAR) + 1)
                .setDecorView(null)
                .build();

        Calendar calendar = Calendar.getInstance();
        pvCustomTime.setDate(calendar);
        pvCustomTime.show();
    }

    /**
     * A dialog-based month chooser. A CalendarList selection writes straight into selectYear and
     * selectMonth without touching tv_time. Submit reloads and closes the dialog, and cancel only
     * closes it, keeping any values a selection has already written.
     */
    public void showDateDialog() {
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), R.layout.dialog_date, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        CalendarList calendarList = (CalendarList) dialog.findViewById(R.id.calendar_list);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String date1, String date2) {
                selectYear = date1;
                selectMonth = date2;
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
                dialog.dismiss();
            }
        });
    }


}
