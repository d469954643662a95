/*
 * Shows a cash receipt-and-payment report for a chosen day or month. A header holds three totals,
 * a grid and a pie chart of cash groups, and a list of payment-method groups runs below it. The
 * selected year, month and day fields are the shared state: the day tab, the month tab, the date
 * picker and pull-to-refresh each set them and then lead to getDayCashData. That method sends the
 * fields as query parameters and writes the response into the header views and both adapters'
 * lists. initData must run first, since it inflates the header and creates the adapters that the
 * response handler uses.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.SilverGridViewAdapter;
import cn.melvonor.carrepair.adapter.SilverReportAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.CashSilverModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.pie.PieView;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivitySilverReport extends BaseActivity
        implements  ByRecyclerView.OnRefreshListener{
    /**
     * Pie chart that lives in the inflated header rather than the activity layout, so it is looked
     * up on the header view instead of being bound.
     */
    private PieView animationPieView;
    @BindView(R.id.lv_silver_report)
    ByRecyclerView mSpringListView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /*头部布局*/
    private TextView tv_tatol_money,tv_tatol_in,tv_tatol_out;
    /**
     * Day and month tab buttons in the header; their click handlers swap text colors and
     * backgrounds so that the chosen tab shows in the highlight style.
     */
    TextView mToDay,mToMouth;
    /**
     * Both lists are cleared and refilled in place and never reassigned, so the instances handed
     * to the adapters in initData are the ones that change before notifyDataSetChanged.
     */
    private List<CashSilverModel.PaymethodGroupBean> mSliverReportList = new ArrayList<>();
    private List<CashSilverModel.CashGroupBean> cashGroup = new ArrayList<>();
    private SilverGridViewAdapter gridViewAdapter;
    private SilverReportAdapter reportAdapter;
    @Override
    public int getActivityLayout() {
        return R.layout.activity_silver_report;
    }

    /**
     * Query state read by getDayCashData; an empty selectDay means month mode, in which the day
     * parameter is left out of the request.
     */
    private String selectYear="",selectMonth="",selectDay="";

    @Override
    protected void initData() {
        setTitle(getString(R.string.silver_receipt_repost));
        setOnClickBack(true);
        mSpringListView.setOnRefreshListener(this);
        mSpringListView.setLoadMoreEnabled(false);
        tv_time.setText(DateUtils.formatDate(new Date()));
        // The substrings take characters 0-3 as the year, 5-6 as the month and 8-9 as the day,
        // which only holds while DateUtils.formatDate yields year-month-day text with
        // one-character separators; any other layout gives wrong parameters or a
        // StringIndexOutOfBoundsException.
        selectYear = tv_time.getText().toString().substring(0, 4);
        selectMonth = tv_time.getText().toString().substring(5, 7);
        selectDay = tv_time.getText().toString().substring(8, 10);
        // The header is inflated without a parent and added to the list as a header view, so its
        // totals, chart and grid scroll together with the payment-method rows.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_silver_report_header,null);
        tv_tatol_money = view.findViewById(R.id.tv_tatol_money);
        tv_tatol_in = view.findViewById(R.id.tv_total_in);
        tv_tatol_out = view.findViewById(R.id.tv_total_out);
        animationPieView = view.findViewById(R.id.animation_pieView);
        mToMouth = view.findViewById(R.id.tv_tomouth);
        mToDay = view.findViewById(R.id.tv_today);
        animationPieView = view.findViewById(R.id.animation_pieView);

        CustomGridView gridView = view.findViewById(R.id.sliver_grid_view);
        gridViewAdapter = new SilverGridViewAdapter(this,cashGroup);
        gridView.setAdapter(gridViewAdapter);

        mSpringListView.addHeaderView(view);
        reportAdapter = new SilverReportAdapter(this,mSliverReportList);
        mSpringListView.setLayoutManager(new LinearLayoutManager(this));
        mSpringListView.setAdapter(reportAdapter);

        // The first load goes through onRefresh, so it starts after the 500 ms delay rather than
        // at once.
        onRefresh();
        mToDay.setOnClickListener(view1 -> {
            mToDay.setTextColor(Color.parseColor("#4979FF"));
            mToDay.setBackgroundResource(R.drawable.white_btn_background);
            mToMouth.setTextColor(Color.parseColor("#FFFFFF"));
            mToMouth.setBackgroundResource(R.drawable.blue_range_background);
            tv_time.setText(DateUtils.formatDate(new Date()));
            selectYear = tv_time.getText().toString().substring(0, 4);
            selectMonth = tv_time.getText().toString().substring(5, 7);
            selectDay = tv_time.getText().toString().substring(8, 10);
            getDayCashData();
        });
        mToMouth.setOnClickListener(view12 -> {
            mToDay.setTextColor(Color.parseColor("#FFFFFF"));
            mToDay.setBackgroundResource(R.drawable.blue_range_background);
            mToMouth.setTextColor(Color.parseColor("#4979FF"));
            mToMouth.setBackgroundResource(R.drawable.white_btn_background);
            // Month mode takes the year and month from the current date and clears the day, so the
            // request carries only year and month.
            String date = DateUtils.getDate();
            selectYear = date.substring(0, 4);
            selectMonth = date.substring(5, 7);
            selectDay = "";
            getDayCashData();
        });
    }

    /**
     * Reached through the binding class's click listener on tv_time; opens the date picker.
     */
    @OnClick(R.id.tv_time)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                setSelectMonth();
                break;
            default:break;
        }
    }

    @Override
    public void success(int what, String response) {

    }

    @Override
    public void fail(int failType, String e, String message) {

    }

    @Override
    public void onRefresh() {
        // The fetch is posted 500 ms later; the null check covers bindings cleared before the
        // runnable runs. refreshFinish ends the pull indicator before the request starts, not when
        // the data arrives.
        mSpringListView.postDelayed(() -> {
            if (mSpringListView == null) {
                return;
            }
            mSpringListView.refreshFinish();
            getDayCashData();
        }, 500);
    }

    /**
     * Builds the year, month and optional day parameters in insertion order and runs a GET on the
     * silver report URL, tagged with this activity.
     */
    private void getDayCashData(){
        Map<String,String> body = new LinkedHashMap<>();
        body.put("year",selectYear);
        body.put("month",selectMonth);
        if (!TextUtils.isEmpty(selectDay))
            body.put("day",selectDay);

        OkGo.<ToResponse<CashSilverModel>>get(CarApi.silverReportUrl)
                .tag(this)
                .params(body)
                .execute(new DialogCallback<ToResponse<CashSilverModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<CashSilverModel>> response) {
                        if (response.body().isSuccess()) {
                            CashSilverModel cashSilverData = response.body().data;
                            // A null data object leaves every view showing the previous result.
                            if (cashSilverData != null){
                                tv_tatol_in.setText("\u00a5"+ StringUtils.getAmtMoneyNoZero(cashSilverData.getTotalIn()));
                                tv_tatol_out.setText("\u00a5"+StringUtils.getAmtMoneyNoZero(cashSilverData.getTotalOut()));
                                tv_tatol_money.setText("\u00a5"+StringUtils.getAmtMoneyNoZero(cashSilverData.getTotal()));

                                cashGroup.clear();
                                cashGroup.addAll(cashSilverData.getCashGroup());
                                gridViewAdapter.setTotal(cashSilverData.getTotalIn());
                                gridViewAdapter.notifyDataSetChanged();

                                // The chart arrays are filled index by index from cashGroup, so
                                // data[i] and label[i] describe the same group; the int cast drops
                                // any fraction, so a value of 12.7 is drawn as 12.
                                int[] data = new int[cashGroup.size()];
                                String[] label = new String[cashGroup.size()];
                                for (int i = 0;i<cashGroup.size();i++){
                                    data[i] = (int)cashGroup.get(i).getValue();
                                    label[i] = cashGroup.get(i).getKey();
                                }

                                animationPieView.setData(data,label);

                                // When the payment-method group is null, the list keeps the rows
                                // from the previous response.
                                if (cashSilverData.getPaymethodGroup() != null){
                                    mSliverReportList.clear();
                                    mSliverReportList.addAll(cashSilverData.getPaymethodGroup());
                                    reportAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A body that reports failure only shows its error message; all views
                            // keep their old content.
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Opens a picker with only year, month and day columns (the hour, minute and second flags are
     * false), limited to 2018 through one year past the current one and set to today. A choice
     * sets the three query fields from the formatted date and reloads through onRefresh, leaving
     * the tab highlight as it was.
     */
    public void setSelectMonth(){
        //选择时间
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            tv_time.setText(DateUtils.formatDate(date));
            selectYear = tv_time.getText().toString().substring(0, 4);
            selectMonth = tv_time.getText().toString().substring(5, 7);
            selectDay = tv_time.getText().toString().substring(8, 10);
            onRefresh();
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRange(2018,Calendar.getInstance().get(Calendar.YEAR)+1)
                .setDecorView(null).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
