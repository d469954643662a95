/*
 * Shows a monthly income and expense report. A year-month label picks the month, and each refresh
 * fetches that month's totals and its income and expense item lists from the server. The results
 * go into two nested lists shown as headers of a pull-to-refresh list. The year and month travel
 * as strings cut from the label text, so the label, selectYear and selectMonth change together,
 * both in initData and in the picker callback. Tapping the label opens a month picker; a pick
 * updates the label and starts a refresh, whose onRefresh calls getBalanceInfo.
 */
package cn.melvonor.carrepair.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.BalanceInReportAdapter;
import cn.melvonor.carrepair.adapter.BalanceOutReportAdapter;
import cn.melvonor.carrepair.adapter.BalanceReportAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.BalanceModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.RefreshListView;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityBalanceReport extends BaseActivity implements RefreshListView.IXListViewRefreshListener{
    @BindView(R.id.lv_balance_report)
    RefreshListView mRefreshListView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private TextView tv_in;
    private TextView tv_out;
    private CustomListView mInListView;//收入
    private CustomListView mOutListView;//支出

    private BalanceReportAdapter reportAdapter;//父adapter
    private BalanceInReportAdapter mInReportAdapter;//子adapter
    private BalanceOutReportAdapter mOutReportAdapter;//子adapter
    private List<BalanceModel> mListReport = new ArrayList<>();
    private List<BalanceModel.InItemsBean> inList = new ArrayList<>();
    private List<BalanceModel.OutItemsBean> outList = new ArrayList<>();
    /**
     * Year and month sent as query parameters; both start empty and are set from the label text
     * before the first request.
     */
    private String selectYear = "";
    private String selectMonth = "";

    @Override
    protected void initData() {
        setTitle(getString(R.string.balance));
        setOnClickBack(true);
        //时间选择为当前时间
        tv_time.setText(DateUtils.formatDateYM(new Date()));
        // Characters 0 to 3 of the label become the year and characters 5 to 6 the month, so this
        // relies on the formatted text having at least seven characters with the year first;
        // shorter text throws StringIndexOutOfBoundsException.
        selectYear = tv_time.getText().toString().substring(0, 4);
        selectMonth = tv_time.getText().toString().substring(5, 7);

        // Inflated with a null parent, so the layout params of each header layout's root element
        // are not applied against the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.balance_report_header, null);
        tv_in = (TextView) headView.findViewById(R.id.tv_in);
        tv_out = (TextView) headView.findViewById(R.id.tv_out);
        View inHeadView = LayoutInflater.from(this).inflate(R.layout.balance_in_head, null);
        mInListView = (CustomListView)inHeadView.findViewById(R.id.in_listview);
        mInReportAdapter = new BalanceInReportAdapter(this, inList);
        mInListView.setAdapter(mInReportAdapter);
        View outHeadView = LayoutInflater.from(this).inflate(R.layout.balance_out_head, null);
        mOutListView = (CustomListView)outHeadView.findViewById(R.id.out_listview);
        mOutReportAdapter = new BalanceOutReportAdapter(this, outList);
        mOutListView.setAdapter(mOutReportAdapter);
        // Headers are added before setAdapter, in the order totals, income, expenses, which is
        // also their top-to-bottom order; on older Android versions adding a header after the
        // adapter is set throws.
        mRefreshListView.addHeaderView(headView);
        mRefreshListView.addHeaderView(inHeadView);
        mRefreshListView.addHeaderView(outHeadView);
        // Registers this activity as the refresh listener, so onRefresh handles the list's
        // refreshes.
        mRefreshListView.setListRefresh(mRefreshListView,this);
        reportAdapter = new BalanceReportAdapter(this, mListReport);
        mRefreshListView.setAdapter(reportAdapter);
        // The first load goes through the list's refresh rather than a direct call, and it uses
        // the current month set above.
        mRefreshListView.autoRefresh();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_balance_report;
    }

    @Override
    public void success(int returnCode, String requestClass) {


    }

    @Override
    public void fail(int issuccess, String returnCode, String errorMessage) {


    }

    @OnClick({R.id.tv_time})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_time:
                setSelectMonth();
                break;
        }

    }

    @Override
    public void onRefresh() {
        //在这里直接停止刷新，然后刷新列表
        mRefreshListView.stopRefresh();
        mRefreshListView.setRefreshTime(DateUtils.getRefreshTime());
        getBalanceInfo();
    }

    private void getBalanceInfo(){
        // Tagged with the activity so that pending requests can be cancelled through OkGo by that
        // tag; DialogCallback receives this activity as its context.
        OkGo.<ToResponse<BalanceModel>>get(CarApi.balanceReportUrl)
                .tag(this)
                .params("year", selectYear)
                .params("month", selectMonth)
                .execute(new DialogCallback<ToResponse<BalanceModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<BalanceModel>> response) {
                        // On a failed body, data null or a null item list, the earlier lists and
                        // totals are cleared so no rows from a previously chosen month remain.
                        inList.clear();
                        outList.clear();
                        tv_in.setText("");
                        tv_out.setText("");
                        mInReportAdapter.notifyDataSetChanged();
                        mOutReportAdapter.notifyDataSetChanged();
                        if (response.body().isSuccess()) {
                            BalanceModel businessReport = response.body().data;
                            if (businessReport != null){
                                // Totals are shown with a yuan sign placed before the value
                                // exactly as getTotalIn and getTotalOut return it.
                                tv_in.setText("¥" + businessReport.getTotalIn());
                                tv_out.setText("¥" + businessReport.getTotalOut());
                                List<BalanceModel.InItemsBean> inItems = businessReport.getInItems();
                                if (inItems != null){
                                    inList.clear();
                                    // The adapters were built over inList and outList, so the
                                    // lists are refilled in place and each adapter is then
                                    // notified; its total is set before the notify so rows drawn
                                    // afterwards see it.
                                    mInReportAdapter.setTotal(businessReport.getTotalIn());
                                    inList.addAll(inItems);
                                    mInReportAdapter.notifyDataSetChanged();
                                }

                                List<BalanceModel.OutItemsBean> outItems = businessReport.getOutItems();
                                if (outItems != null){
                                    outList.clear();
                                    outList.addAll(outItems);
                                    mOutReportAdapter.setTotal(businessReport.getTotalOut());
                                    mOutReportAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A body that reports failure shows the server's errorMessage; the
                            // lists stay empty from the clearing above.
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<BalanceModel>> response) {
                        // Network or parse failures show a fixed message and leave the previous
                        // lists and totals on screen, since clearing happens only in onSuccess.
                        ToastUtils.show("服务器出问错啦！");
                    }
                });
    }

    public void setSelectMonth(){
        // Builds a new picker on every tap; the selection callback repeats the
        // label-to-year-and-month parsing of initData and then refreshes.
        TimePickerView pvMonth = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(DateUtils.formatDateYM(date));
                selectYear = tv_time.getText().toString().substring(0, 4);
                selectMonth = tv_time.getText().toString().substring(5, 7);
                mRefreshListView.autoRefresh();
            }
        }).setType(new boolean[]{true, true, false, false, false, false}) .setLabel("年", "月", "", "", "","")
                .isCenterLabel(false)
                .setDividerColor(0xff444444)
                .setContentSize(21)
                .setRange(2018,Calendar.getInstance().get(Calendar.YEAR)+1)
                .setDecorView(null)
                .build();
        // The picker opens at the current date, not at the month already shown in the label.
        pvMonth.setDate(Calendar.getInstance());
        pvMonth.show();
    }
}
