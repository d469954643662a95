/*
 * Shows a paged list of capital-flow records for a date range, together with totals and a
 * three-slice pie chart. The range comes from the "startTime"/"endTime" intent extras, or from
 * DateUtils defaults. An optional "type" extra filters the list and hides the range picker and the
 * totals header. A refresh waits 500ms, resets the page to 1 and sends both the list and the
 * totals request. Load-more asks for the next page only while the last response reported hasNext,
 * and both requests read the shared start and end fields, which the date dialog rewrites.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.CapitalFlowAllAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.Capital;
import cn.melvonor.carrepair.model.CapitalAllModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CalendarList;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.pie.PercentPieView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金流水
 */

public class ActivityCapitalFlowOnlyAllActivity extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {

    /**
     * These views are assigned by the binding class, and unbind sets them to null.
     */
    ByRecyclerView mListView;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView mMoney1; //总收入
    TextView mMoney2; //总支出
    TextView mMoney3; //总净入
    LinearLayout mTimeLayout;
    LinearLayout mAllTitle;


    private CapitalFlowAllAdapter mAdapter;

    /**
     * The 1-based page number that is sent as "index"; each request asks for pageSize rows, here
     * 5.
     */
    private int index = 1;
    private int pageSize = 5;
    /**
     * Set from the last successful list response and checked by onLoadMore before it asks for
     * another page.
     */
    private boolean hasNext;
    /**
     * Replaced by a page-1 response and appended to by later pages; a row click reads it by
     * adapter position.
     */
    private List<CapitalAllModel.DataBean> mList = new ArrayList<>();


    private PercentPieView percentPieView;
    /**
     * Sent as "start" and "end" by both requests.
     */
    private String startDateC = "";
    private String endDateC = "";
    //收支类型，大于 -1 时隐藏时间选择和汇总标题
    private int type = -1;

    @Override
    protected void initData() {
        setTitle(getString(R.string.money_list));
        setOnClickBack(true);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        Intent intent = getIntent();
        startDateC = intent.getStringExtra("startTime");
        endDateC = intent.getStringExtra("endTime");
        // If the extra is missing or empty, the start falls back to today's date formatted by
        // formatDateYM2.
        if (TextUtils.isEmpty(startDateC)) {

            startDateC = DateUtils.formatDateYM2(new Date());
            tv_start_time.setText(startDateC);
        } else {
            tv_start_time.setText(startDateC);
        }

        if (TextUtils.isEmpty(endDateC)) {
            String today = DateUtils.formatDateYM2(new Date());
            // When no end is given, the label shows today's date, but the "end" value that is sent
            // comes from formatDateYM2AddDay, so the label and the query can differ.
            endDateC = DateUtils.formatDateYM2AddDay(new Date());
            tv_end_time.setText(today);
        } else {
            tv_end_time.setText(endDateC);
        }
        // Runs last, after both dates are set, because initAdapter starts the first load.
        initAdapter();
    }


    /**
     * Called by the binding's click listener on the time-choose row.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ll_time_choose) {
            showDateDialog();
        }
    }

    private void initAdapter() {
        initPercentPieView();
        mAdapter = new CapitalFlowAllAdapter(this, mList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(R.layout.empty_layout);
        // A row with an empty or missing order id does nothing; any other row opens its bill
        // details.
        mListView.setOnItemClickListener((view, position) -> {
            CapitalAllModel.DataBean bean = mList.get(position);
            if (bean != null) {
                String orderId = bean.getOrderId();
                if (TextUtils.isEmpty(orderId)) return;
                CarApi.startBillDetailsInfor(mContext, orderId);

            }
        });

        // Read before onRefresh, so the first list request already sends the filter as "inout";
        // with no extra it stays -1.
        type = getIntent().getIntExtra("type", -1);
        if (type > -1) {
            mTimeLayout.setVisibility(View.GONE);
            mAllTitle.setVisibility(View.GONE);
        }
        onRefresh();
    }

    private void initPercentPieView() {
        percentPieView = (PercentPieView) findViewById(R.id.percentPieView);
    }

    @Override
    public void success(int type, String successMessage) {

    }

    @Override
    public void fail(int type, String errorMessage, String responseString) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The work runs after 500ms, and the null check skips it if unbind has already cleared
        // mListView in the meantime.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                // The pull indicator is stopped before the requests go out, not when they return.
                mListView.refreshFinish();
                // Resetting to page 1 makes the list response replace mList instead of appending
                // to it.
                index = 1;
                getCapitalFlowList();
                getTotal();
            }
        }, 500);
    }

    /**
     * 获取收支合计
     */
    private void getTotal() {

        // Totals use the same start and end as the list but send no "inout" filter.
        GetRequest<ToResponse<Capital>> getRequest = OkGo.get(CarApi.capitalReportUrlTotal);
        getRequest.tag(this);
        getRequest.params("start", startDateC);
        getRequest.params("end", endDateC);

        getRequest.execute(new DialogCallback<ToResponse<Capital>>(mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Capital>> response) {
                if (response.body().isSuccess()) {
                    Capital data = response.body().data;

                    // The casts drop the decimals for the chart only. For example, in 120.7 and
                    // out 30.2 become 120 and 30, while the text fields show the full amounts.
                    int in = (int) data.getIn();
                    int out = (int) data.getOut();

                    mMoney1.setText(StringUtils.getAmtMoneyNoZero(data.getIn()) + "元");
                    mMoney2.setText(StringUtils.getAmtMoneyNoZero(data.getOut()) + "元");
                    mMoney3.setText(StringUtils.getAmtMoneyNoZero(data.getJingLi()) + "元");

                    // The slices are net income floored at zero, then outflow, then inflow. For
                    // example, in=120 and out=30 give {90, 30, 120}, and in=20 and out=50 give {0,
                    // 50, 20}; the colours follow the same order.
                    int[] data1 = {Math.max(in - out, 0), out, in};

                    String[] labels = {"", "", ""};
                    int[] percentColors = new int[]{
                            getResources().getColor(R.color.colorAccent),
                            getResources().getColor(R.color.capitalflow_out_color),
                            getResources().getColor(R.color.capitalflow_in_color),
                    };
                    percentPieView.setData(data1, labels, percentColors);

                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The footer is released at once; when hasNext is false, no request is made.
        mListView.loadMoreComplete();
        if (hasNext) {
            // The page is raised before the request and lowered again if the request fails.
            index++;
            getCapitalFlowList();
        }
    }

    /**
     * 选择日期对话框
     */
    public void showDateDialog() {

        // The dialog is sized to the full screen width and height and centred.
        final CustomDialog dialog = new CustomDialog(ActivityCapitalFlowOnlyAllActivity.this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this), R.layout.dialog_date, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        CalendarList mCalendarList = dialog.findViewById(R.id.calendar_list);
        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Choosing only a start date makes it a one-day range. The fields change on selection, not
        // on submit, so cancelling keeps the new dates for the next refresh or load-more.
        mCalendarList.setOnDateSelected((startDate, endDate) -> {
            startDateC = startDate;
            if (TextUtils.isEmpty(endDate)) {
                endDateC = startDateC;
            } else {
                endDateC = endDate;
            }

        });
        // Submit shows the chosen range and reloads both the list and the totals from page 1.
        tv_submit.setOnClickListener(v -> {
            tv_start_time.setText(startDateC);
            tv_end_time.setText(endDateC);
            onRefresh();
            dialog.dismiss();
        });
    }

    /**
     * 资金流水列表
     **/
    private void getCapitalFlowList() {
        GetRequest<ToResponse<CapitalAllModel>> getRequest = OkGo.get(CarApi.capitalReportUrl);
        getRequest.tag(this);

        getRequest.params("start", startDateC);
        getRequest.params("end", endDateC);
        getRequest.params("inout", type);

        // The page number is captured, so the response decides between replacing and appending by
        // the page it asked for, not by index at the time it arrives.
        final int requestIndex = index;
        getRequest.params("index", requestIndex);
        getRequest.params("pageSize", pageSize);
        getRequest.execute(new DialogCallback<ToResponse<CapitalAllModel>>(ActivityCapitalFlowOnlyAllActivity.this) {
            @Override
            public void onSuccess(Response<ToResponse<CapitalAllModel>> response) {
                if (response.body().isSuccess()) {
                    CapitalAllModel data = response.body().data;
                    if (data != null) {
                        hasNext = data.isHasNext();
                        if (requestIndex == 1) {
                            mList = data.getData();
                        } else {
                            mList.addAll(data.getData());
                        }
                        // The adapter is handed the current list after either replacement or
                        // append, so it always shows mList.
                        mAdapter.setDatas(mList);
                    }
                } else {
                    ToastUtils.show(response.body().errorMessage);
                    // After a failure the page is rolled back, so the next load-more asks for the
                    // same page again; page 1 is never lowered.
                    if (index > 1) {
                        index--;
                    }
                }
                // The empty view is disabled while any rows exist and enabled again when there are
                // none.
                if (mList != null && mList.size() > 0) {
                    mListView.setEmptyViewEnabled(false);
                } else {
                    mListView.setEmptyViewEnabled(true);
                }

            }

            @Override
            public void onError(Response<ToResponse<CapitalAllModel>> response) {
                super.onError(response);
                // Network errors roll the page back in the same way as a failed response.
                if (index > 1) {
                    index--;
                }
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_capital_flow_all;
    }
}
