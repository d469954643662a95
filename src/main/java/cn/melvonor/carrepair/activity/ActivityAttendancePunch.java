/*
 * Runs an employee's attendance punch screen. It reads the name, avatar and phone from the
 * launching intent, greets the user by the hour of day, and asks for location permission; once
 * granted, AMap sends continuous fixes into mylat, mylng and the place label. Two requests go out
 * together: getPunchProfile writes the preset clock-in and clock-out times into mTimeUp and
 * mTimeDown, and getCheckIn reads those labels back as the values it compares the day's record
 * against. Confirming the punch dialog posts the coordinates and the label's address, then reloads
 * the record. A one-second timer drives the clock label, and onDestroy stops both the timer and
 * the location client.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ClickUpModel;
import cn.melvonor.carrepair.model.PunchType;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//考勤打卡
public class ActivityAttendancePunch extends BaseActivity implements View.OnClickListener {

    /**
     * Live clock label, rewritten on the UI thread once a second by BroadcastTimerTask.
     */
    @BindView(R.id.tv_attendance_time)
    TextView mAttendanceTime;
    @BindView(R.id.avatar)
    QMUIRadiusImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    /**
     * Tap area that opens the confirm dialog; getCheckIn disables it and swaps in the done icon
     * once a normal clock-out is on record.
     */
    @BindView(R.id.rl_punch_time)
    RelativeLayout mPunchTime;
    @BindView(R.id.tv_choose_date)
    TextView mChooseDate;
    @BindView(R.id.ll_show_local)
    LinearLayout mLLLocalShow;
    @BindView(R.id.tv_show_day_e)
    TextView mShowDayE;
    @BindView(R.id.tv_res_local)
    TextView mRestartLocal;
    /**
     * Circle behind the punch area; it turns grey when the day's clock-out is complete.
     */
    @BindView(R.id.tv_show_circle_class)
    ImageView mShowCircleBg;
    @BindView(R.id.tv_punch_time)
    TextView mTvPunchTime;
    @BindView(R.id.tv_up_type)
    TextView mTvUpType;
    @BindView(R.id.iv_up_push)
    ImageView mUpPush;
    @BindView(R.id.tv_local_name)
    TextView mTvLocalName;
    @BindView(R.id.tv_localname)
    TextView mLocalName;
    @BindView(R.id.ll_up_place)
    LinearLayout mLLUpLocal;
    @BindView(R.id.iv_down_push)
    ImageView mDownPush;
    @BindView(R.id.tv_down_type)
    TextView mDownType;
    /**
     * Preset latest clock-in time as "HH:mm", written by getPunchProfile. getCheckIn reads this
     * text back as data, so its format must stay colon-separated digits.
     */
    @BindView(R.id.time_up)
    TextView mTimeUp;
    /**
     * Preset clock-out time as "HH:mm", written by getPunchProfile and read by getCheckIn both for
     * the early-leave check and for deciding when to show the red not-punched badge.
     */
    @BindView(R.id.time_down)
    TextView mTimeDown;
    @BindView(R.id.tv_down_time)
    TextView mDownPushTime;
    @BindView(R.id.tv_down_local)
    TextView mDownLocal;
    @BindView(R.id.ll_down_place)
    LinearLayout mLLDownView;
    /**
     * Punch button text, chosen at the end of getCheckIn from hour and hasUp.
     */
    @BindView(R.id.tv_punch_click)
    TextView mClickP;

    /**
     * Daemon timer created once in initData; onDestroy cancels it together with its task.
     */
    private Timer mBroadcastTimer;//定时器
    BroadcastTimerTask mBroadcastTimerTask;
    /**
     * Latest day record from getCheckIn; it stays null until the first successful load, and
     * getPunchProfile treats non-null as "the record was already drawn, draw it again".
     */
    private ClickUpModel clickUpModel;

    /**
     * Set only by the permission callbacks in checkPermissions; the confirm button reads it to
     * choose between posting and showing the permission tips dialog.
     */
    private boolean hasPermission;//定位权限标识
    /**
     * Set to true when the record shows a clock-in; nothing here sets it back to false, so it
     * stays true for the life of the screen.
     */
    private boolean hasUp;//是否已经有上班打卡记录
    /**
     * Hour of day (0–23) captured once by getDateSx when the screen opens; it is not refreshed, so
     * the button text keeps using the opening hour.
     */
    private int hour;//获取时间中的小时
    private List<PunchType> mTypeList = new ArrayList<>();
    /**
     * Replaced by the server's object when getPunchProfile succeeds.
     */
    private PunchType mPunchType = new PunchType();

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    /**
     * Coordinates of the last successful fix; they stay at 0.0 until one arrives and are sent as
     * Lng and Lat by postCheckIn.
     */
    private double mylng;
    private double mylat;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means a usable fix. On any other code only the GPS status is logged, so
            // the previous coordinates and place label stay as they were.
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    Log.e("local-----", amapLocation.getLatitude() + "-----" + amapLocation.getLongitude());
                    mylng = amapLocation.getLongitude();
                    mylat = amapLocation.getLatitude();
                    // This POI name is the text that postCheckIn later sends as Address.
                    mLocalName.setText(amapLocation.getPoiName());
                } else {
                    //定位失败，输出GPS状态
                    Log.e("GPS状态定位显示--", getGPSStatusString(amapLocation.getLocationQualityReport().getGPSStatus()));
                }
            } else {
                // The failure text lands in the same label that postCheckIn reads for the Address
                // parameter.
                mLocalName.setText("定位失败...");
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches the three views whose listener is set to this activity at the end of
        // initData.
        switch (view.getId()) {
            case R.id.rl_punch_time:
                showCustomDialog();
                break;
            case R.id.tv_choose_date:
                // The date dialog writes the chosen date into mChooseDate.
                DateUtils.showDateDialog(this, mChooseDate);
                break;
            case R.id.tv_res_local:
                ToastUtils.show("正在重新定位...",1);
                mLocalName.setText("正在重新定位...");
                // getLocation stops and restarts updates on the existing client instead of
                // creating a second one.
                getLocation();
                break;
        }
    }


    public void showCustomDialog() {
        // Dialog is three quarters of the screen width and a quarter of its height; on a 1080×1920
        // screen that gives 810×480 pixels.
        final int screenWidth = ScreenUtils.getScreenWidth(this) * 3 / 4; // 屏幕宽度（像素）
        final int screenHeight = ScreenUtils.getScreenHeight(this) / 4;
        final CustomDialog dialog = new CustomDialog(ActivityAttendancePunch.this, screenWidth, screenHeight, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        // The user has to answer with one of the two buttons; tapping outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
        //点击按钮事件
        TextView dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView dialog_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        dialog_content.setText("确定打卡?");
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮
                dialog.dismiss();
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs the permission flag; in both branches the dialog is dismissed
                // afterwards.
                if (hasPermission) {
                    postCheckIn();
                } else {
                    //未获取到定位权限
                    MPermissionUtils.showTipsDialog(ActivityAttendancePunch.this);
                }
                //确定按钮
                dialog.dismiss();
            }
        });
    }

    private void postCheckIn() {
        // Sends the same three values as form params spliced into the URL of a POST. Address is
        // whatever the place label shows, which can be a POI name, the relocating text or the
        // failure text.
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(CarApi.getCheckInPunchDetail())
                .tag(this)
                .isSpliceUrl(true)
                .params("Lat", mylat, new boolean[0])
                .params("Lng", mylng, new boolean[0])
                .params("Address", mLocalName.getText().toString(), new boolean[0]);
        request.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // A body flagged unsuccessful is shown to the user with the server's errorMessage,
                // and nothing is reloaded.
                if (response.body().isSuccess()) {
                    ToastUtils.show("打卡成功!");
                    // Reloading the record redraws every status label and the button text for the
                    // new punch.
                    getCheckIn();
                } else {
                    ToastUtils.show("失败:" + response.body().errorMessage);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the date label to the current date on every resume, which overwrites a date
        // picked earlier in the dialog.
        mChooseDate.setText(DateUtils.getCurrentDateTime());
    }


    @Override
    protected void initData() {
        setTitle(getString(R.string.attendance));
        setOnClickBack(true);
        String name = getIntent().getStringExtra("name");
        String avatar = getIntent().getStringExtra("avatar");
        String phone = getIntent().getStringExtra("phone");
        // Sets hour before any request is sent, so getCheckIn's button choice always has it.
        getDateSx(name);
        mName.setText(name);
        mPhone.setText(phone);
        //获取定位权限--打开定位服务
        checkPermissions();

        // Avatar image is loaded into mAvatar from the URL passed in the intent.
        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), avatar, mAvatar);

        // Both requests are started back to back without waiting, so either response can come
        // first.
        getPunchProfile();
        getCheckIn();
        mTypeList.add(mPunchType);
        //定时器
        if (mBroadcastTimer == null) {
            //时间更新，1秒一次
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);//延时1000ms后执行，1000ms执行一次
        }
        // Only these three views route their clicks to onClick.
        mRestartLocal.setOnClickListener(this);
        mPunchTime.setOnClickListener(this);
        mChooseDate.setOnClickListener(this);
    }

    //获取是否打过卡
    private void getCheckIn() {
        // Loads the clock-in and clock-out record, sets every status label, then the button text.
        // It is called at start, after each successful punch and again when the preset times
        // arrive after it.
        GetRequest<ToResponse<ClickUpModel>> request = OkGo.<ToResponse<ClickUpModel>>get(CarApi.getCheckInPunchDetail())
                .tag(this);
        request.execute(new DialogCallback<ToResponse<ClickUpModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ClickUpModel>> response) {
                if (response.body().isSuccess()) {
                    // Stored before the labels are drawn, so a later getPunchProfile response sees
                    // it as non-null and triggers a redraw.
                    clickUpModel = response.body().data;
                    try {
                        // The server marks a missing clock-in with this exact text in place of a
                        // time.
                        if (clickUpModel.getUp().getCheckInDate().equals("未打卡")) {
                            //未打卡
                            mTvUpType.setText(clickUpModel.getUp().getCheckInDate());
                            mTvUpType.setTextColor(getResources().getColor(R.color.white));
                            mTvUpType.setBackgroundResource(R.drawable.red_btn_submit_background);
                        } else {
                            // Combines today's date from the device clock with the server's time
                            // text, for example the current date followed by " 08:45".
                            mTvPunchTime.setText("打卡时间:" + DateUtils.unix2Date(System.currentTimeMillis()) + " " + clickUpModel.getUp().getCheckInDate());
                            // With the warning flag set, both times lose their colon and are
                            // compared as numbers: "09:12" becomes 912 and "09:00" becomes 900, so
                            // 912 > 900 marks the badge late. When the number is not greater, the
                            // badge keeps its previous text.
                            if (clickUpModel.getUp().isWarning()) {
                                String upTime = clickUpModel.getUp().getCheckInDate();
                                if (upTime.contains(":")) {//判断是否包含：
                                    String upPlace = upTime.replace(":", "");//利用replace去掉：
                                    if (!TextUtils.isEmpty(upPlace)) {
                                        Log.d("Punch=====上班replace", upPlace);
                                        int upTimere = Integer.parseInt(upPlace);
                                        // mTimeUp is filled by getPunchProfile, whose request runs
                                        // alongside this one. If this response comes first, the
                                        // record is loaded again once the preset times are in.
                                        String timeS = mTimeUp.getText().toString();
                                        if (timeS.contains(":")) {//判断是否包含：
                                            String upPlaceP = timeS.replace(":", "");//利用replace去掉：
                                            if (!TextUtils.isEmpty(upPlaceP)) {
                                                Log.d("Punch=====uptimere", upPlaceP);
                                                int timeString = Integer.parseInt(upPlaceP);
                                                if (upTimere > timeString) {
                                                    mTvUpType.setText("迟到");
                                                    mTvUpType.setTextColor(getResources().getColor(R.color.white));
                                                    mTvUpType.setBackgroundResource(R.drawable.o_btn_background);
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // No warning flag means an on-time clock-in.
                                mTvUpType.setText("正常");
                                mTvUpType.setBackgroundResource(R.drawable.day_background);
                            }
                            // Drives the button text below toward clock-out when the hour is
                            // before noon.
                            hasUp = true;
                            mTvLocalName.setText(clickUpModel.getUp().getAddress());
                            mUpPush.setVisibility(View.VISIBLE);
                        }

                        // Clock-out not done: the current time in the same hour×100+minute form is
                        // compared to the preset. At 18:05 nowTime is 1805 against "18:00" → 1800,
                        // so the red badge shows; at 17:30 (1730) it stays hidden.
                        if (clickUpModel.getDown().getCheckInDate().equals("未打卡")) {
                            //比较当前时间和预设的下班时间（大于处后面弹出红色，小于隐藏）
                            String timeDown = mTimeDown.getText().toString(); //预设的下班时间
                            if (timeDown.contains(":")) {//判断是否包含：
                                String downPlace = timeDown.replace(":", "");//利用replace去掉：
                                if (!TextUtils.isEmpty(downPlace)) {
                                    Log.d("Punch====下班1downPlace", downPlace);
                                    int downDate = Integer.parseInt(downPlace);
                                    //当前时间，格式与downDate一致（时*100+分）
                                    Calendar now = Calendar.getInstance();
                                    int nowTime = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
                                    if (nowTime >= downDate) {
                                        mDownType.setVisibility(View.VISIBLE);
                                        mDownType.setText(clickUpModel.getDown().getCheckInDate());//未打卡
                                        mDownType.setTextColor(getResources().getColor(R.color.white));
                                        mDownType.setBackgroundResource(R.drawable.red_btn_submit_background);
                                    } else {
                                        mDownType.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            // Same device-date plus server-time display as the clock-in line.
                            mDownPushTime.setText("打卡时间:" + DateUtils.unix2Date(System.currentTimeMillis()) + " " + clickUpModel.getDown().getCheckInDate());

                            // With the warning flag, an actual time below the preset counts as
                            // leaving early: "17:40" → 1740 against 1800. In that case the punch
                            // area stays enabled so a later punch is possible; otherwise it is
                            // shown as normal and disabled.
                            if (clickUpModel.getDown().isWarning()) {
                                //获取数据
                                String upTime = clickUpModel.getDown().getCheckInDate(); //实际下班时间
                                if (upTime.contains(":")) {//判断是否包含：
                                    String upPlace = upTime.replace(":", "");//利用replace去掉：
                                    if (!TextUtils.isEmpty(upPlace)) {
                                        Log.d("Punch=====下班replace", upPlace);
                                        int upTimere = Integer.parseInt(upPlace);
                                        String timeS = mTimeDown.getText().toString();
                                        if (timeS.contains(":")) {//判断是否包含：
                                            String upPlaceP = timeS.replace(":", "");//利用replace去掉：
                                            if (!TextUtils.isEmpty(upPlaceP)) {
                                                Log.d("Punch=====下班2downPlace", upPlaceP);
                                                int timeString = Integer.parseInt(upPlaceP);
                                                if (upTimere < timeString) {
                                                    mDownType.setText("早退");
                                                    mDownType.setTextColor(getResources().getColor(R.color.white));
                                                    mDownType.setBackgroundResource(R.drawable.o_btn_background);
                                                    mPunchTime.setEnabled(true);
                                                } else {
                                                    mDownType.setText("正常");
                                                    mDownType.setTextColor(getResources().getColor(R.color.white));
                                                    mDownType.setBackgroundResource(R.drawable.o_btn_background);
                                                    mPunchTime.setBackgroundResource(R.drawable.ydak_icon);
                                                    mPunchTime.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A clock-out with no warning closes the day: the punch area and
                                // location row are hidden, the day-end text is shown and the
                                // circle turns grey.
                                mDownType.setText("正常");
                                mDownType.setBackgroundResource(R.drawable.day_background);
                                mPunchTime.setVisibility(View.GONE);
                                mShowDayE.setVisibility(View.VISIBLE);
                                mLLLocalShow.setVisibility(View.GONE);
                                mShowCircleBg.setBackgroundResource(R.drawable.gay_circle_background);
                                mPunchTime.setBackgroundResource(R.drawable.ydak_icon);
                                mPunchTime.setEnabled(false);
                            }
                            mDownLocal.setText(clickUpModel.getDown().getAddress());
                            mDownPush.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Uses the opening hour: before 12 the button says clock-in until a clock-in
                    // exists, so hour 10 with no record gives "上班打卡"; from 12 on it always says
                    // clock-out, for example at hour 14.
                    if (hour < 12) {
                        if (hasUp) {
                            //是早上点（12前），并且已经有上班的打卡记录，显示下班打卡
                            mClickP.setText("下班打卡");
                            mLLDownView.setVisibility(View.VISIBLE);
                        } else {
                            //是早上点（12前），并且没有上班的打卡记录，显示上班打卡
                            mClickP.setText("上班打卡");
                            mLLDownView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        //已经过了12点，显示下班打卡
                        mClickP.setText("下班打卡");
                        mLLDownView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    //打卡时间配置
    private void getPunchProfile() {
        // Loads the preset punch times; this request uses HideCallback, while the record and the
        // punch use DialogCallback.
        GetRequest<ToResponse<PunchType>> request = OkGo.<ToResponse<PunchType>>get(CarApi.getCheckInPunch())
                .tag(this);
        request.execute(new HideCallback<ToResponse<PunchType>>() {
            @Override
            public void onSuccess(Response<ToResponse<PunchType>> response) {
                if (response.body().isSuccess()) {
                    // The pad below reads the hour and minute fields as strings and assumes none
                    // of them is null.
                    mPunchType = response.body().data;
                    String firstCheckOutDateHour, firstCheckOutDateMin, lastCheckInDateHour, lastCheckInDateMin;

                    // A one-digit hour or minute gets a leading zero, e.g. "8" becomes "08", so
                    // the text built below has the "HH:mm" shape that getCheckIn splits on the
                    // colon.
                    firstCheckOutDateHour = mPunchType.getFirstCheckOutDateHour().length() == 1 ? "0" + mPunchType.getFirstCheckOutDateHour() : mPunchType.getFirstCheckOutDateHour();
                    firstCheckOutDateMin = mPunchType.getFirstCheckOutDateMin().length() == 1 ? "0" + mPunchType.getFirstCheckOutDateMin() : mPunchType.getFirstCheckOutDateMin();
                    lastCheckInDateHour = mPunchType.getLastCheckInDateHour().length() == 1 ? "0" + mPunchType.getLastCheckInDateHour() : mPunchType.getLastCheckInDateHour();
                    lastCheckInDateMin = mPunchType.getLastCheckInDateMin().length() == 1 ? "0" + mPunchType.getLastCheckInDateMin() : mPunchType.getLastCheckInDateMin();

                    // The LastCheckIn pair becomes the clock-in limit shown in mTimeUp and the
                    // FirstCheckOut pair the clock-out limit in mTimeDown, e.g. "9" and "0" give
                    // "09:00".
                    String stringFirstCheckOutDate = firstCheckOutDateHour + ":" + firstCheckOutDateMin;
                    String stringLastCheckInDate = lastCheckInDateHour + ":" + lastCheckInDateMin;

                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR);
                    int minute = calendar.get(Calendar.MINUTE);
                    int sec = calendar.get(Calendar.SECOND);
                    mTimeUp.setText(stringLastCheckInDate);
                    mTimeDown.setText(stringFirstCheckOutDate);
                    // A non-null record means getCheckIn already drew its labels without these
                    // times, so it is run again now that they are set.
                    if (clickUpModel != null) {
                        getCheckIn();
                    }
                } else {
                    // On failure mTimeUp and mTimeDown keep their old text, and getCheckIn skips
                    // the comparisons that need a colon.
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_attendance_punch;
    }

    /**
     * Timer threads can't touch views, so each tick posts the clock update to the UI thread.
     */
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            //run()在新的线程中执行，我们要改变UI的话则需要把这个线程放到UI主线程中
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新操作
                    if (mAttendanceTime != null) {
                        mAttendanceTime.setText(DateUtils.formatTime(System.currentTimeMillis()));
                    }
                }
            });
        }
    }

    /**
     * 屏幕销毁
     */
    @Override
    protected void onDestroy() {
        // Task and timer are both cancelled so no further ticks reach runOnUiThread after the
        // screen is gone.
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
        if (locationClient != null) {
            // Releases the AMap client that getLocation created.
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void fail(int code, String result, String msg) {

    }

    @Override
    public void success(int code, String data) {

    }

    /**
     * 初始化定位--定位权限获取
     */
    public void getLocation() {
        Log.e("ServiceKilled", "初始化定位");
        // The client and its options are built once and reused by every later call, including the
        // relocate button.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this.getApplicationContext());
            //初始化定位参数
            locationOption = getDefaultOption();
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
        }
        // Stopping before starting makes the call a restart when updates are already running.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy updates every 2000 ms with GPS preferred, no cached fixes, a
        // 30000 ms network timeout and address lookup turned on, which is what fills the POI name
        // used as the punch address.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //gps定位优先
        mOption.setGpsFirst(true);
        //连续定位间隔
        mOption.setInterval(2000);
        //不使用缓存定位
        mOption.setLocationCacheEnable(false);
        //连续定位
        mOption.setOnceLocation(false);
        //设置定位超时时间
        mOption.setHttpTimeOut(30000);
        //获取最近精度最高的一次定位结果
        mOption.setOnceLocationLatest(true);
        //返回地址信息
        mOption.setNeedAddress(true);
        //设置语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //设置协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //使用传感器
        mOption.setSensorEnable(true);
        //开启wifi扫描
        mOption.setWifiScan(true);
        // setLocationProtocol above is a static call on the options class, so it is not stored in
        // this object.
        return mOption;
    }

    /**
     * 定位权限
     */
    private void checkPermissions() {
        //6.0及以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime request on API 23 and above with request code 1; the result comes back
            // through onRequestPermissionsResult, which hands it to MPermissionUtils along with
            // this listener.
            MPermissionUtils.requestPermissionsResult(this, 1, CarApplication.PERMISSION_LOCAL, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    //请求到定位权限
                    hasPermission = true;
                    // Location starts only after permission is granted, so no fix arrives while
                    // the request is pending.
                    getLocation();
                }

                @Override
                public void onPermissionDenied() {
                    //未获取到定位权限
                    hasPermission = false;
                    // A denial shows the same tips dialog the confirm button shows when the flag
                    // is false.
                    MPermissionUtils.showTipsDialog(ActivityAttendancePunch.this);
                }
            });
        } else {
            // Below API 23 location permission is granted at install, so location starts right
            // away.
            hasPermission = true;
            getLocation();
        }

    }

    /**
     * Stores the current hour and shows a greeting for its range: 6–9 morning, 10–11 late morning,
     * 12–13 noon, 14–18 afternoon, and any other hour (0–5, 19–23) evening; hour 13 gives the noon
     * greeting.
     */
    public void getDateSx(String name) {
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour <= 9) {
            ToastUtils.show(name + ",早上好,美好的一天从早上开始!", 1);

        } else if (hour > 9 && hour <= 11) {
            ToastUtils.show(name + ",上午好,工作辛苦了", 1);

        } else if (hour >= 12 && hour < 14) {
            ToastUtils.show(name + ",中午好,现在是吃饭休息时间!", 1);
        } else if (hour >= 14 && hour <= 18) {
            ToastUtils.show(name + ",下午好,喝杯咖啡醒醒神!", 1);
        } else {
            ToastUtils.show(name + ",晚上好,充足的睡眠能保证身体的健康!", 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result so MPermissionUtils can call the listener registered in
        // checkPermissions.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取GPS状态的字符串
     *
     * @param statusCode GPS状态码
     * @return GPS状态描述
     */
    private String getGPSStatusString(int statusCode) {
        // A status code with no matching case returns this empty string, so the failure log shows
        // no text.
        String str = "";
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS已关闭,建议开启GPS";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "不包含GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限";
                break;
            default:
                break;
        }
        return str;
    }
}
