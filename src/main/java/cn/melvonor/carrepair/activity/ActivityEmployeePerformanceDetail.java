/*
 * Shows one employee's attendance counts for a single month. The year-dash-month text in mDate is
 * the only record of which month is on screen. getEmployeePer splits that text into the year and
 * month it sends. The arrows and the year-month picker each rewrite the text first and then call
 * getEmployeePer again. A successful reply fills the three count views; a failed one shows a
 * toast.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeePer;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.Date;

public class ActivityEmployeePerformanceDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_employee_header)
    ImageView mAvatar;
    @BindView(R.id.iv_right)
    ImageView mArrowRight;
    @BindView(R.id.iv_left)
    ImageView mArrowLeft;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.edit_phone_number)
    TextView mPhone;
    @BindView(R.id.edit_employee_name)
    TextView mEmployeeName;
    @BindView(R.id.out_day)
    //出勤天数
    TextView mOutDay;
    @BindView(R.id.tv_leaved_day)
    //迟到次数
    TextView mLeavedCount;
    @BindView(R.id.tv_lecount)
    //早退次数
    TextView mLataCount;
    /**
     * Employee id from the intent, sent as employeeId on every report request; inside onClick a
     * local variable named id hides it.
     */
    private String id;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_performance2;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        mArrowRight.setOnClickListener(this);
        mArrowLeft.setOnClickListener(this);
        mDate.setOnClickListener(this);
        // The label must hold a year-dash-month value before getEmployeePer runs below, because
        // the request reads its year and month from this text.
        mDate.setText(DateUtils.getDateYM());
        String employeeName = getIntent().getStringExtra("name");
        String pic = getIntent().getStringExtra("avatar");
        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), pic, mAvatar);

        String phone = getIntent().getStringExtra("phone");
        id = getIntent().getStringExtra("id");
        mPhone.setText(phone);
        mEmployeeName.setText(employeeName);

        // A "from" value of 1 puts the employee's name in the title; any other value, including
        // the -1 used when the extra is absent, shows the own-attendance title.
        if (getIntent().getIntExtra("from", -1) == 1) {
            setTitle(employeeName + getString(R.string.employee_attendance));
        } else {
            setTitle(getString(R.string.my_attendance));
        }
        getEmployeePer();
        // A tap opens the larger view only when the intent carried a non-empty picture address;
        // otherwise it does nothing.
        mAvatar.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(pic)){
            showAvatar(false, pic, mAvatar);}
        });
    }


    /**
     * A label without a dash sends only the year with an empty month, and an empty label sends
     * both empty. The request is tagged with this activity so OkGo can cancel it by that tag.
     */
    private void getEmployeePer() {

        String[] split = mDate.getText().toString().split("-");
        String year = "", month = "";
        if (split.length > 0)
            year = split[0];
        if (split.length > 1)
            month = split[1];
        OkGo.<ToResponse<EmployeePer>>get(CarApi.getEmployeeReport2Url()).tag(this)
                .params("employeeId", id).params("year", year).params("month", month)
                .execute(new DialogCallback<ToResponse<EmployeePer>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeePer>> response) {
                        // On failure the server's errorMessage is shown and the counts from the
                        // previous month stay on screen.
                        if (response.body().isSuccess()) {
                            EmployeePer per = response.body().getData();
                            mOutDay.setText(per.getCheckInDay());
                            // mLeavedCount receives the late count and mLataCount the leave-early
                            // count.
                            mLeavedCount.setText(per.getLateCount());
                            mLataCount.setText(per.getLeaveEarlyCount());
                        } else
                            ToastUtils.show("信息获取失败:" + response.body().errorMessage);

                    }
                });
    }

    @Override
    public void success(int request, String response) {

    }

    @Override
    public void fail(int request, String response, String errorCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        StringBuilder sb = new StringBuilder();
        switch (id) {
            case R.id.iv_left:
                String[] split = mDate.getText().toString().split("-");
                // Integer.valueOf reads a zero-padded month such as "03" as 3. The label must
                // contain a dash, or split[1] is out of range.
                int year = Integer.valueOf(split[0]);
                int month = Integer.valueOf(split[1]) - 1;
                // Stepping back from month 1 gives 0, which wraps to month 12 of the previous
                // year. The right arrow mirrors this: 12 plus one gives 13, which wraps to month 1
                // of the next year.
                if (month == 0) {
                    year = year - 1;
                    month = 12;
                }
                sb.append(String.valueOf(year));
                sb.append("-");
                // Months up to 9 get a leading zero, so 4 becomes "04" and the label keeps the
                // two-digit form that the next split expects.
                if (month <= 9) {
                    sb.append("0").append(month);
                } else
                    sb.append(month);
                mDate.setText(sb.toString());
                getEmployeePer();
                sb.delete(0, sb.length());
                break;
            case R.id.iv_right:
                String[] split2 = mDate.getText().toString().split("-");
                // year and month are the locals declared in the first case; all cases of a switch
                // share one scope, so here they are only reassigned.
                year = Integer.valueOf(split2[0]);
                month = Integer.valueOf(split2[1]) + 1;
                if (month == 13) {
                    year = year + 1;
                    month = 1;
                }
                sb.append(String.valueOf(year));
                sb.append("-");
                if (month <= 9) {
                    sb.append("0").append(month);
                } else
                    sb.append(month);
                mDate.setText(sb.toString());
                getEmployeePer();
                sb.delete(0, sb.length());
                break;
            case R.id.tv_date:
                showDate();
                break;
        }

    }

    /**
     * The picker shows only the year and month wheels (the first two setType flags) and spans from
     * its fixed first year to the year after the current one. It opens on today rather than on the
     * month shown. Choosing a value rewrites the label through DateUtils.formatDateYM and reloads
     * the report.
     */
    public void showDate() {
        TimePickerView build = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                mDate.setText(DateUtils.formatDateYM(date));
                getEmployeePer();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY)
                .setContentSize(21)//设置滚轮文字大小
                .setRange(2018, Calendar.getInstance().get(Calendar.YEAR) + 1).setDecorView(null).build();
        build.setDate(Calendar.getInstance());
        build.show();
    }
}
