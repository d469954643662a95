/*
 * Shows one month's performance figures, either for an employee or for the current user, in a list
 * header above a paged list of service orders. initData reads name, avatar, phone, id and from out
 * of the launching intent and inflates the header into the ByRecyclerView. It then requests the
 * figures and page 1 of the orders. The year-month text in mDate drives the report requests; the
 * arrows and the picker change it. Refresh, load-more and cancel set the shared page counter index
 * before calling getServiceList, whose callback replaces or appends rows and steps index back on
 * failure.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.PerDataStatListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeePer;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityPerformance extends BaseActivity implements View.OnClickListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener{

    @BindView(R.id.lv_performance)
    ByRecyclerView mRecListView;

    /**
     * These header views are found by hand in initData because the header is inflated apart from
     * the activity layout.
     */
    TextView mWorkerCount;
    TextView mWorkerTime;
    TextView mPerMoney;
    QMUIRadiusImageView mAvatar;
    ImageView mArrowRight;
    ImageView mArrowLeft;
    TextView mDate;
    TextView mEmployeeName;
    TextView mCardVip;
    TextView mPhone;
    /**
     * This is the 1-based page sent to the order list. Refresh and cancel set it to 1 and
     * load-more adds one. A failed request for a later page takes it back down.
     */
    private int index = 1;
    /**
     * This is the one list the adapter shows. Page 1 replaces its contents and later pages append
     * to it.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    private PerDataStatListAdapter dataStatListAdapter;
    /**
     * The employee id from the intent. When it is not empty it is appended to the order list URL,
     * and getEmployeePer sends it as employeeId.
     */
    private String id;
    /**
     * This holds the last page received; onLoadMore reads its hasNext flag to decide whether to
     * fetch more.
     */
    private WaitModel mWaitModel;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_performance;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        mRecListView.setOnRefreshListener(this);
        mRecListView.setOnLoadMoreListener(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_performance_header,null);

        mWorkerCount = inflate.findViewById(R.id.tv_worker_count);
        mWorkerTime = inflate.findViewById(R.id.tv_worker_time);
        mPerMoney = inflate.findViewById(R.id.tv_per_money);
        mAvatar = inflate.findViewById(R.id.iv_employee_header);
        mCardVip = inflate.findViewById(R.id.tv_card_money);
        mArrowRight = inflate.findViewById(R.id.iv_right);
        mArrowLeft = inflate.findViewById(R.id.iv_left);
        mDate = inflate.findViewById(R.id.tv_date);
        mPhone = inflate.findViewById(R.id.edit_phone_number);
        mEmployeeName = inflate.findViewById(R.id.edit_employee_name);

        mArrowRight.setOnClickListener(this);
        mArrowLeft.setOnClickListener(this);
        mDate.setOnClickListener(this);
        // The header starts on the month from DateUtils.getDateYM. The report requests split this
        // text on "-" to get their year and month.
        mDate.setText(DateUtils.getDateYM());

        String name = getIntent().getStringExtra("name");
        String avatar = getIntent().getStringExtra("avatar");

        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), avatar, mAvatar);

        String phone = getIntent().getStringExtra("phone");
        id = getIntent().getStringExtra("id");
        mPhone.setText(phone);
        mEmployeeName.setText(name);

        // 1 查看雇员业绩，否则查看自己的业绩
        int from = getIntent().getIntExtra("from",-1);

        mRecListView.addHeaderView(inflate);
        dataStatListAdapter = new PerDataStatListAdapter(this, mModelList);
        mRecListView.setLayoutManager(new LinearLayoutManager(this));
        mRecListView.setAdapter(dataStatListAdapter);

        // getEmployeePer sends employeeId and getMyEmployeePer leaves it out, so with from == 1
        // the figures are for the intent's employee.
        if(from==1){
            setTitle(name+getString(R.string.employee_performance));
            getEmployeePer();
        }else {
            setTitle(getString(R.string.my_performance));
            getMyEmployeePer();
        }

        // The order list is loaded in both modes. Whether id is empty decides whose orders are
        // fetched.
        getServiceList();
    }

    // 服务订单列表
    public void getServiceList(){
        String url;
        // With an id of "7" the URL is the base URL plus "/7". A null or empty id uses the base
        // URL alone.
        if (!TextUtils.isEmpty(id)){
            url = CarApi.getServiceListUrl()+"/"+id;
        }else {
            url = CarApi.getServiceListUrl();
        }
        GetRequest<ToResponse<WaitModel>> request = OkGo.<ToResponse<WaitModel>>get(url).tag(this);
        // Pages are always 15 rows, and index chooses which page is returned.
        request.params("index",index)
                .params("pageSize",15)
                .execute(new DialogCallback<ToResponse<WaitModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<WaitModel>> response) {
                if (response.body().success) {
                    System.out.println("==========success==="+id);
                    mWaitModel = response.body().getData();
                    // On page 1 the old rows are cleared first, so a refresh or cancel shows only
                    // fresh data and no duplicates.
                    if (index==1){
                        mModelList.clear();
                        mModelList.addAll(mWaitModel.getData());
                        dataStatListAdapter.setDatas(mModelList);
                    }else {
                        mModelList.addAll(mWaitModel.getData());
                        dataStatListAdapter.setDatas(mModelList);
                    }
                } else {
                    ToastUtils.show("错误:" +response.body().errorMessage);
                    // Rolling back keeps index on the last page that loaded. For example,
                    // load-more moves index from 2 to 3; if page 3 fails it returns to 2, and the
                    // next load-more asks for 3 again. Page 1 is never taken below 1.
                    if (index > 1) {
                        index = index - 1;
                    }
                }
            }

            @Override
            public void onError(Response<ToResponse<WaitModel>> response) {
                // A transport error rolls back the page counter in the same way as a failure
                // reported by the server.
                if (index > 1) {
                    index = index - 1;
                }
                ToastUtils.show("加载失败");
            }
        });
    }


    // 取消服务订单
    public void deleteServiceOrder(String id){
        // On success the order list is requested again from page 1. On failure the
        // server's message is shown.
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put(CarApi.getServiceOrderCancel(id)).tag(this);
        // isSpliceUrl(true) makes OkGo put any request params on the URL instead of in the PUT
        // body.
        request.isSpliceUrl(true).execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("订单已作废！");
                    // After a cancel the list is reloaded from page 1, so the changed order and
                    // the rows after it are fetched again.
                    index = 1;
                    getServiceList();
                } else {
                    ToastUtils.show("错误:" +response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Splits the mDate text on "-". For "Y-M" it sends year Y and month M. Text without a "-"
     * sends the whole text as year and an empty month. On success it fills the four header
     * figures.
     */
    private void getEmployeePer(){
        String url = CarApi.getEmployeeReportUrl();
        String data = mDate.getText().toString();
        String[] split = data.split("-");
        String year = "";
        String month = "";
        if (split.length>0){
            year = split[0];
        }
        if ( split.length>1 ){
            month = split[1];
        }
        GetRequest<ToResponse<EmployeePer>> request = OkGo.<ToResponse<EmployeePer>>get(url).tag(this);
        request.params("employeeId",id)
                .params("year",year)
                .params("month",month)
                .execute(new DialogCallback<ToResponse<EmployeePer>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeePer>> response) {
                        if (response.body().isSuccess()) {
                            EmployeePer data = response.body().getData();
                            mWorkerCount.setText(data.getCarCount());
                            mWorkerTime.setText(data.getHour());
                            mPerMoney.setText(data.getVipCard());
                            mCardVip.setText(data.getFrequcryCard());
                        } else {
                            ToastUtils.show("信息获取失败:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Same as getEmployeePer but without employeeId, so the report covers the caller's own work.
     */
    private void getMyEmployeePer(){
        String url = CarApi.getEmployeeReportUrl();
        String data = mDate.getText().toString();
        String[] split = data.split("-");
        String year = "";
        String month = "";
        if (split.length>0){
            year = split[0];
        }
        if ( split.length>1 ){
            month = split[1];
        }
        GetRequest<ToResponse<EmployeePer>> request = OkGo.<ToResponse<EmployeePer>>get(url).tag(this);
        request
                .params("year",year)
                .params("month",month)
                .execute(new DialogCallback<ToResponse<EmployeePer>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeePer>> response) {
                        if (response.body().isSuccess()) {
                            EmployeePer data = response.body().getData();
                            mWorkerCount.setText(data.getCarCount());
                            mWorkerTime.setText(data.getHour());
                            mPerMoney.setText(data.getVipCard());
                            mCardVip.setText(data.getFrequcryCard());
                        } else {
                            ToastUtils.show("信息获取失败:" + response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    public void fail(int requestCode, String msg, String model) {

    }

    @Override
    public void success(int requestCode, String model) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDate();
                break;
            case R.id.iv_right:
                // Moving forward parses year and month from the text. Month 12 wraps to month 1 of
                // the next year; for example, year 5 month 12 becomes "6-01". Months below 10 get
                // a leading zero so the text keeps the same shape for the next split.
                String data = mDate.getText().toString();
                String[] splitData = data.split("-");
                int year = Integer.valueOf(splitData[0]);
                int month = Integer.valueOf(splitData[1]);
                if (month+1 == 13){
                    year = year +1;
                    month = 1;
                }else {
                    month = month+1;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(year)).append("-");
                if (month <= 9) {
                    stringBuilder.append("0").append(month);
                } else {
                    stringBuilder.append(month);
                }
                mDate.setText(stringBuilder.toString());
                // Both arrows reload the header figures for the new month through getEmployeePer.
                getEmployeePer();

                stringBuilder.delete(0,stringBuilder.length());
                break;
            case R.id.iv_left:
                data = mDate.getText().toString();
                splitData = data.split("-");
                year = Integer.valueOf(splitData[0]);
                month = Integer.valueOf(splitData[1]);
                // Moving back, month 1 wraps to month 12 of the previous year. Any other month
                // drops by one.
                if (month-1 == 0){
                    month=12;
                    year = year-1;
                }else {
                    month = month-1;
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(year)).append("-");
                if (month <= 9) {
                    stringBuilder.append("0").append(month);
                } else {
                    stringBuilder.append(month);
                }
                mDate.setText(stringBuilder.toString());
                getEmployeePer();

                stringBuilder.delete(0,stringBuilder.length());
                break;
        }
    }

    /**
     * Opens a picker that shows only year and month columns, with years from 2018 to next year.
     * The chosen date is formatted with DateUtils.formatDateYM into mDate, and the report is then
     * requested again.
     */
    public void showDate() {
        final TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mDate.setText(DateUtils.formatDateYM(date));
                getEmployeePer();
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY).setContentSize(21)
                .setRange(2018, Calendar.getInstance().get(Calendar.YEAR) + 1)
                .setDecorView(null).build();
        // The picker opens on today's date, not on the month currently shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void onRefresh() {
        // The reload runs after a 1000 ms delay. If unbinding has since set mRecListView to null,
        // the runnable returns without changing anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecListView == null) {
                    return;
                }
                index = 1;
                mRecListView.refreshFinish();
                // Load-more is switched back on here because onLoadMore switches it off once the
                // last page has been reached.
                mRecListView.setLoadMoreEnabled(true);
                getServiceList();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecListView == null) {
                    return;
                }
                mRecListView.loadMoreComplete();
                // If no page has arrived yet, or the last page reported no next page, load-more is
                // turned off. Otherwise index advances and the next page is fetched after the 500
                // ms delay.
                if (mWaitModel==null||!mWaitModel.isHasNext()) {
                    mRecListView.setLoadMoreEnabled(false);
                } else {
                    index = index + 1;
                    getServiceList();
                }
            }
        }, 500);
    }
}
