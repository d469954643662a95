/*
 * Drives a Bluetooth receipt printer. It scans for nearby devices, lets the user pick one, opens a
 * port through the Caysn POS native library over JNA, and prints either a repair-order ticket or a
 * card-purchase ticket. initData reads the ticket data from the Intent and starts the scan on a
 * worker thread. For payment tickets it also fetches the owner's card balance over HTTP. Scan
 * results are posted back to the UI thread into blueList; tapping a row opens the port into
 * printerPointer and schedules message 1 on handler, which picks the layout from whichever of
 * printModel or freeAdd is non-null. After a successful cut the handle goes to PrintManager, and
 * onDestroy drops pending messages and closes the port.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.BluePrintAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.BlueModel;
import cn.melvonor.carrepair.model.FreeAdd;
import cn.melvonor.carrepair.model.PrintModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SpringListView;

import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ActivityBTPrint extends BaseActivity implements SpringListView.IXListViewRefreshListener {
    SpringListView mListView;
    TextView mOtherTitle;
    /**
     * The adapter is built over blueList itself, so rows added to blueList by scan callbacks are
     * what the list shows once the adapter is refreshed.
     */
    private BluePrintAdapter adapter;
    /**
     * Grows only on the UI thread from scan callbacks and is cleared only by a manual rescan in
     * onClick.
     */
    private List<BlueModel> blueList;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Device names already listed. Devices are deduplicated by name, not by address, so a second
     * device reporting an already seen name is never shown.
     */
    private List<String> tempBlue;
    /**
     * Repair-order data from the Intent. When non-null it wins over freeAdd in handler message 1,
     * and the first print layout reads it throughout.
     */
    private PrintModel printModel;
    /**
     * Stays Pointer.NULL until a row is tapped. ClosePort compares against Pointer.NULL to decide
     * whether a close is needed, so every close must reset it to NULL.
     */
    private Pointer printerPointer = Pointer.NULL; // 打印机端口句柄
    /**
     * Address of the most recently tapped device; after a successful cut it is stored through a
     * new BlueModel.
     */
    private String macAddress;
    /**
     * Optional signature image from the Intent. When non-null, the first layout prints it under
     * the signature label in place of blank lines.
     */
    private Bitmap mSignBitmap;
    /**
     * Card-purchase data from the Intent, printed by the second layout only when printModel is
     * null.
     */
    private FreeAdd freeAdd;
    /**
     * True for a payment submission. It changes ticket titles, adds the payment block, picks the
     * staff layout and triggers the balance lookup in initData.
     */
    private boolean pay;
    /**
     * Read by both print methods at print time, so the card line depends on whether
     * getUserCardInfo has already answered when printing runs.
     */
    private double balance = -1;

    /**
     * Held in a field so the JNA callback object stays reachable while the native side may call
     * it, since a collected JNA callback can no longer be invoked. It is registered on every port
     * opened by the item click handler.
     */
    printerlibs_caysnpos.on_port_closed_callback closed_callback = new printerlibs_caysnpos.on_port_closed_callback() {
        @Override
        public void on_port_closed(final Pointer port) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bt_print;
    }

    @Override
    protected void initData() {
        // The title bar's extra text view is shown with the refresh label.
        setTitle(getString(R.string.blue_list));
        setOnClickBack(true);
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setText(getString(R.string.refresh_blue));

        blueList = new ArrayList<>();
        tempBlue = new ArrayList<>();
        tempBlue.clear();
        blueList.clear();
        // One dialog is reused for every stage: scanning, connecting and printing each only change
        // its title, and several paths check isShowing before dismissing it.
        sweetAlertDialog = new SweetAlertDialog(ActivityBTPrint.this);
        sweetAlertDialog.setTitleText(getString(R.string.scan_blue));
        sweetAlertDialog.show();
        mListView.setRefreshListener(this);

        // 获得Intent资源
        Intent intent = getIntent();
        // If both printModel and freeAdd come back null, message 1 prints nothing and the
        // connecting dialog stays up.
        printModel = (PrintModel) intent.getSerializableExtra("printModel");
        // getParcelableExtra returns null when no signature was passed, which selects the blank
        // signature area on the ticket.
        mSignBitmap = intent.getParcelableExtra("signBitmap");
        freeAdd = (FreeAdd) intent.getSerializableExtra("freeAdd");
        // A missing extra counts as false, giving the plain reception ticket without payment block
        // or balance lookup.
        pay = intent.getBooleanExtra("pay", false);

        adapter = new BluePrintAdapter(ActivityBTPrint.this, blueList);
        mListView.setAdapter(adapter);
        // From Android 6.0 the scan waits for the runtime permission grant. If it is denied no
        // scan starts, and only the 8000 ms timeout message can replace the scanning dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 1, CarApplication.PERMISSION_LOCAL, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Log.e("ActivityBTPrint-------", "EnumBt();");
                    EnumBt();
                }

                @Override
                public void onPermissionDenied() {
                    Log.e("ActivityBTPrint-------", "onPermissionDenied();");
                }
            });
        } else {
            EnumBt();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BlueModel item = (BlueModel) adapterView.getAdapter().getItem(i);
                if (item != null) {
                    // Kept for the BlueModel saved after a successful print.
                    macAddress = item.getMacAddress();
                    // Each tap closes the handle held from any earlier tap, then opens a new port
                    // and stores it in printerPointer.
                    ClosePort();
                    printerPointer = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(macAddress);
                    printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(printerPointer, closed_callback, Pointer.NULL);
                    // The shared dialog is retitled to show the connecting state while message 1
                    // is pending.
                    sweetAlertDialog.setTitleText(getString(R.string.connection2));
                    sweetAlertDialog.show();
                    // Printing is scheduled 1500 ms later as message 1 on handler. A row with a
                    // null or empty name only shows the connecting dialog and prints nothing.
                    if (item.getName() != null && !item.getName().isEmpty()) {
                        handler.sendEmptyMessageDelayed(1, 1500);
                    }
                } else {
                    // A null item leaves the port and the earlier handle untouched.
                    ToastUtils.show("请重试");
                }
            }
        });

        // 8000毫秒后若仍未扫描到蓝牙设备，提示用户
        handler.sendEmptyMessageDelayed(0, 8000);

        // 如果是收款提交，根据车主手机号查询余额
        if (pay) {
            // The phone comes from printModel first, then freeAdd. With neither, an empty mobile
            // parameter is sent.
            String phone = "";
            if (printModel != null) {
                phone = printModel.getCarOwnerPhone();
            } else if (freeAdd != null) {
                phone = freeAdd.getPhone();
            }
            getUserCardInfo(phone);
        }
    }

    /**
     * Asynchronous GET with the phone as the mobile parameter, tagged with this activity as OkGo's
     * request tag. Only onSuccess is overridden, so balance changes only when a response body
     * arrives.
     */
    private void getUserCardInfo(String phone) {
        GetRequest<ToResponse<UserCardModel>> request = OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", phone)
                .tag(this);
        request.execute(new HideCallback<ToResponse<UserCardModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<UserCardModel>> user) {

                // data is read only when the server flags success. A success flag means getBalacne
                // on the returned model becomes the printed balance.
                if (user.body().success) {
                    UserCardModel userCardModel = user.body().data;
                    balance = userCardModel.getBalacne();
                    Log.e("-----", balance + "-----余额");
                } else {
                    // balance starts at -1 and is set to a real value only when the server returns
                    // one. The member-card line on the receipt is printed whenever balance is not
                    // negative.
                    balance = -1;
                }
            }
        });
    }

    /**
     * Left empty; the balance request here reports through its own OkGo callback instead.
     */
    @Override
    public void success(int requestCode, String successMsg) {

    }

    @Override
    public void fail(int requestCode, String url, String errorMsg) {

    }

    /**
     * Pull-to-refresh only ends the refresh animation on the next pass of the current thread's
     * looper; it does not rescan, which onClick does.
     */
    @Override
    public void onRefresh() {
        new Handler().post(new Runnable() {
            public void run() {
                mListView.stopRefresh();
            }
        });
    }

    /**
     * Rescan. Both lists are cleared and the adapter notified before EnumBt, so the name filter
     * starts fresh and old rows vanish at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                blueList.clear();
                tempBlue.clear();
                adapter.notifyDataSetChanged();
                EnumBt();
                break;
        }
    }

    /**
     * Shows the scanning dialog if hidden, then runs the native enumeration on its own thread so
     * the UI thread is not held while it runs. Each discovered device comes back through the
     * callback below.
     */
    private void EnumBt() {
        if (!sweetAlertDialog.isShowing()) {
            sweetAlertDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntByReference iCount = new IntByReference(0);
                printerlibs_caysnpos.on_btdevice_discovered_a_callback callback = new printerlibs_caysnpos.on_btdevice_discovered_a_callback() {
                    @Override
                    public void on_btdevice_discovered_a(final String device_name, final String device_address, Pointer userData) {
                        // The native callback may arrive off the UI thread, so list and adapter
                        // changes are posted to it; this also keeps blueList and tempBlue touched
                        // by one thread only.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("name--------", device_name);
                                // Skips names already seen, empty names and the literal text null.
                                // Example: reports named A, A, empty, null and B add two rows, A
                                // and B.
                                if (!tempBlue.contains(device_name) && !TextUtils.isEmpty(device_name) && !device_name.equals("null")) {
                                    blueList.add(new BlueModel(device_name, false, device_address));
                                    tempBlue.add(device_name);
                                }
                                // The adapter is refreshed on every report, even when nothing was
                                // added.
                                adapter.setDatas(blueList);
                                // Closes the scanning dialog once at least one device is listed,
                                // so the 8000 ms timeout later finds it hidden and does nothing.
                                if (blueList.size() > 0 && sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismiss();
                                }
                            }
                        });
                    }
                };
                printerlibs_caysnpos.INSTANCE.CaysnPos_EnumBtDeviceA(12000,
                        iCount, callback, null);
            }
        }).start();
    }

    /**
     * Bound to the looper of the thread building the activity, the main thread, so both messages
     * run where dialogs and views may be touched.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes from a tapped row after 1500 ms; it runs the whole print
                // synchronously on this thread.
                case 1:
                    // 已发起蓝牙连接，开始打印
                    if (printModel != null) {
                        sweetAlertDialog.setTitleText(getString(R.string.connection3));
                        onTest_SampleTicket_80MM_1(printerPointer);
                    } else if (freeAdd != null) {
                        sweetAlertDialog.setTitleText(getString(R.string.connection3));
                        onTest_SampleTicket_80MM_2(printerPointer);
                    }
                    break;
                // Message 0 is sent once, 8000 ms after initData.
                case 0:
                    // 8000毫秒后判断是否扫描到蓝牙，未扫描到则提示
                    if (sweetAlertDialog.isShowing() && blueList.size() == 0) {
                        showConfirmDialog(getString(R.string.not_scan_blue));
                        sweetAlertDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Half the width of every dashed separator: padRightEx with length * 2 gives 48 dashes.
     */
    int length = 24;

    /**
     * 打印方式测试1
     *
     * @param hDev
     */
    public void onTest_SampleTicket_80MM_1(Pointer hDev) {
        // Prints the repair-order ticket on hDev as one long series of native commands: title,
        // vehicle and owner block, a thick rule, the project table, totals, the payment block when
        // pay is set, staff, notes, shop footer, image and signature area, then beep and half cut.
        // Alignment, scale and bold stay in effect until changed, so each block sets what it needs
        // before printing. It runs on the main thread from handler message 1.
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(hDev);
        // 解决中文出错的方法，打开多字节模式和对应编码
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(hDev);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(hDev, 1);   // 多字节字符集编码（cs为0时使用默认值：GBK）
        // Feeds two blank lines before the state is reset again for the title.
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(hDev, 2);

        // 初始化打印线坐标
        int[] p_start_x = new int[]{0, 201, 401};
        // Three segments per call, 0 to 200, 201 to 400 and 401 to 575, so one call prints a
        // single row of rule across the paper; the six calls that use these arrays below stack six
        // rows into a thick rule.
        int[] p_end_x = new int[]{200, 400, 575};

        // 恢复默认状态
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(hDev);
        // 解决中文出错的方法，打开多字节模式和对应编码
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(hDev);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(hDev, 1);   // 多字节字符集编码（cs为0时使用默认值：GBK）
        // 标题
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 1);
        // Title is centered at scale 1,1, larger than the 0,0 used for the body.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 1, 1);
        // The title is chosen by pay: settlement sheet for a payment, reception sheet otherwise.
        if (pay) { // 结算单
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("结算单"));
        } else { // 接车单
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("接车单"));
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(hDev, 2);

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        // Two-column rows: the left field starts at 0 and the right one at 280. Only the right
        // field ends with a line break, so both print on one line.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车牌: " + printModel.getPlateNumber()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("单号: " + printModel.getOrderNumber() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车主: " + printModel.getCarOwner()));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("电话: " + printModel.getCarOwnerPhone() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("品牌型号: " + printModel.getCarBrand() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车架号: " + printModel.getCarVin()));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 320);
        // A mileage of exactly the string "0" prints as an empty value; this right field starts at
        // 320 to leave room for its longer label.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("本次进厂里程: " + (printModel.getMileage().equals("0") ? "" : printModel.getMileage()) + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("进厂: " + printModel.getTimeToShop()));
        // The exit or expected-leave time starts at 300 on the same line as the entry time.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 300);
        // 从对象中获取
        // 结算单打印出厂时间，接车单打印预离时间
        if (pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("出厂: " + printModel.getCompleteOn() + "\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("预离: " + printModel.getCompleteOn() + "\n"));
        }

        // 打印线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);


        // Column headers are bold. The leading line break puts them below the rule; columns start
        // at 0, 280, 380 and 480, matching the rows printed below.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 表头
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("\n维修项目"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("单价"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("数量"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 480);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("金额\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
        // padRightEx on an empty string returns only padding, here 48 dashes.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));
        // 内容
        List<PrintModel.ProjectsBean> projects = printModel.getProjects();
        // Each project prints a bold numbered name with its amount at 480, then its accessories
        // indented to 30, then its worker and a dashed rule. An empty project list prints only the
        // header.
        for (int i = 0; i < projects.size(); i++) {
            PrintModel.ProjectsBean projectsBean = projects.get(i);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
            // 项目
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
            // Projects are numbered from 1 through StringUtils.formatInteger; accessories below
            // use plain j + 1.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(StringUtils.formatInteger(i + 1) + "、" + projectsBean.getProjectName()));
            // 项目金额
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 480);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("¥" + StringUtils.getDoubleFormat(projectsBean.getAmount()) + "\n"));
            // 材料明细
            List<PrintModel.ProjectsBean.AccessoryBean> accessories = projectsBean.getAccessory();
            for (int j = 0; j < accessories.size(); j++) {
                PrintModel.ProjectsBean.AccessoryBean accessoryBean = accessories.get(j);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 30);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(String.valueOf(j + 1) + "、" + accessoryBean.getAccessoryName()));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
                // A price of -100 prints an empty cell. An amount of -100 prints 待报价 in the amount
                // column. Any other value is formatted with a ¥ sign.
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(accessoryBean.getPrice() == -100 ? "" : "¥" + StringUtils.getDoubleFormat(accessoryBean.getPrice())));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 400);
                // Quantity is printed as is, starting at 400, slightly right of its header at 380.
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(accessoryBean.getQuantity() + ""));
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 480);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString((accessoryBean.getAmount() == -100 ? "待报价" : "¥" + StringUtils.getDoubleFormat(accessoryBean.getAmount())) + "\n"));
            }
            // 施工人员
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 30);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("施工员: " + projectsBean.getWorker() + "\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));
        }

        // 合计
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        // Totals use two columns, label at 0 and value at 380: labor fee, material fee, then the
        // bold grand total.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("工时费: "));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 380);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("¥" + StringUtils.getDoubleFormat(printModel.getHourPrice()) + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("材料费: "));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 380);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("¥" + StringUtils.getDoubleFormat(printModel.getAccessoryPrice()) + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // Bold stays on after the total line until it is turned off before the payment block or
        // the staff line.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("合计: "));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 380);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("¥" + StringUtils.getDoubleFormat(printModel.getTotalPrice()) + "\n"));

        if (pay) {
            // Builds one text block. Each method appears only when its amount is above zero,
            // followed by two spaces, in this fixed order. Example: bank card 50 and cash 100 give
            // the label, then the bank-card entry, then the cash entry.
            StringBuilder payStringBuilder = new StringBuilder();
            // 打印支付方式
            payStringBuilder.append("结算方式").append("  ");
            if (printModel.getDeposit() > 0) {
                payStringBuilder.append("客户定金: ").append(StringUtils.getDoubleFormat(printModel.getDeposit())).append("  ");
            }
            if (printModel.getWechatPay() > 0) {
                payStringBuilder.append("微信支付: ").append(StringUtils.getDoubleFormat(printModel.getWechatPay())).append("  ");
            }
            if (printModel.getAliPay() > 0) {
                payStringBuilder.append("支付宝: ").append(StringUtils.getDoubleFormat(printModel.getAliPay())).append("  ");
            }
            if (printModel.getBankPay() > 0) {
                payStringBuilder.append("银行卡: ").append(StringUtils.getDoubleFormat(printModel.getBankPay())).append("  ");
            }
            if (printModel.getCashPay() > 0) {
                payStringBuilder.append("现金: ").append(StringUtils.getDoubleFormat(printModel.getCashPay())).append("  ");
            }
            if (printModel.getChequePay() > 0) {
                payStringBuilder.append("支票: ").append(StringUtils.getDoubleFormat(printModel.getChequePay())).append("  ");
            }
            if (printModel.getOtherPay() > 0) {
                payStringBuilder.append("其他: ").append(StringUtils.getDoubleFormat(printModel.getOtherPay())).append("  ");
            }
            if (printModel.getBlancePay() > 0) {
                payStringBuilder.append("余额收款: ").append(StringUtils.getDoubleFormat(printModel.getBlancePay())).append("  ");
            }
            if (printModel.getReliefPay() > 0) {
                payStringBuilder.append("减免: ").append(StringUtils.getDoubleFormat(printModel.getReliefPay())).append("  ");
            }
            if (printModel.getHolder() > 0) {
                // A positive on-account amount also prints the on-account unit name from
                // getHolderName.
                payStringBuilder.append("挂账: ").append(StringUtils.getDoubleFormat(printModel.getHolder())).append("    挂账单位: ").append(printModel.getHolderName()).append("  ");
            }

            if (printModel.getDiscount() > 0) {
                // Discount is the last entry on its line and adds no trailing spaces.
                payStringBuilder.append("折扣: ").append(StringUtils.getDoubleFormat(printModel.getDiscount()));
            }

            // 会员卡余额
            if (balance >= 0) {
                // The card line starts on a new line and masks the owner's phone through
                // StringUtils.phoneHide.
                payStringBuilder.append("\n会员卡: ").append(StringUtils.phoneHide(printModel.getCarOwnerPhone())).append("  ");
                payStringBuilder.append("余额剩于: ").append(StringUtils.getDoubleFormat(balance)).append("  ");
            }

            // TextUtils.isEmpty treats null as empty, so a missing payment note adds nothing.
            if (!TextUtils.isEmpty(printModel.getPayRemark())) {
                payStringBuilder.append("\n结账说明: ").append(printModel.getPayRemark());
            }
            // Bold is turned off here because the total line left it on.
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(payStringBuilder.toString() + "\n\n"));

        }
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("接待员: " + printModel.getWaiteWorker()));
        // A payment ticket prints three staff columns at 0, 200 and 400, adding the cashier;
        // otherwise receptionist at 0 and quality inspector at 400.
        if (pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 200);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("质检员: " + printModel.getQcWorker()));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 400);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("收银员: " + printModel.getCashier() + "\r\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 400);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("质检员: " + printModel.getQcWorker() + "\r\n"));
        }
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("备注: " + printModel.getRemark() + "\r\n"));

        // Only the reception ticket adds the warm-tips block with the shop's remark text, between
        // two dashed rules.
        if (!pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
            // 从对象中获取
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("温馨提示\n" + printModel.getFactoryRemark() + "\n"));
        }
        // 分隔线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));
        // 从对象中获取
        String factoryName = printModel.getFactoryName();
        // Shop name is printed bold on its own line; the address and phone lines that follow are
        // not bold.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("门店:  " + factoryName + "\n"));
        // 从对象中获取
        String address = printModel.getFactoryAddress();
        String tel = printModel.getFactoryPhone();
        String complaintPhone = printModel.getComplaintPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
        // Only the shop phone is trimmed; address and complaint phone print as returned.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("地址:  " + address + "\n联系电话: " + tel.trim() + "\n投诉电话: " + complaintPhone + "\n谢谢光临"));

        // 末尾打印线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);

        // 图片
        Bitmap bitmap = FileUtils.mergeThumbnailBitmap(mContext);
        // An image wider than 570 is scaled to width 570 keeping its ratio: 1140x570 becomes
        // 570x285. A narrower image prints at its own size.
        if (bitmap != null) {
            int w = bitmap.getWidth();  // 得到图片的宽，高
            int h = bitmap.getHeight();
            // 按比例缩放
            if (w > 570) {
                // h must be computed before w is overwritten, since it divides by the old width.
                h = (int) (570 * (h / (double) w));
                w = 570;
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(hDev, w, h, bitmap, 0);
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 1);
        // Centered prompt line under the image; alignment goes back to left right after.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        // With a signature, the label gets one line break and the image follows. Without one,
        // three line breaks leave blank space for a hand signature.
        if (mSignBitmap != null) { // 如果签名不为空
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("客户签名：\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("客户签名：\n\n\n"));
        }

        // The signature is centered and printed at its own size, with no width cap like the image
        // above.
        if (mSignBitmap != null) {
            int w = mSignBitmap.getWidth();  // 得到图片的宽，高
            int h = mSignBitmap.getHeight();
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 1);
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(hDev, w, h, mSignBitmap, 0);
        }

        // The dialog is closed before the beep and cut, whatever their outcome.
        if (sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(hDev, 3, 300);

        // The cut command's return value decides the result. 0 shows the failure toast and saves
        // nothing. Any other value hands hDev to PrintManager, saves a BlueModel with the MAC
        // address and shows the success dialog.
        if (printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(hDev) == 0) {
            ToastUtils.show(getString(R.string.tip_print_fail));
        } else {
            PrintManager.getInstance().setPointer(hDev);
            new BlueModel(macAddress).save();
            showConfirmDialog(true, getString(R.string.tip_print_success));
        }
    }

    /**
     * 打印方式2
     *
     * @param hDev
     */
    public void onTest_SampleTicket_80MM_2(Pointer hDev) {
        // 初始化打印线坐标
        int[] p_start_x = new int[]{0, 201, 401};
        // Prints the card-purchase ticket from freeAdd in the same command style: fixed title,
        // plates and a time-based order number, owner, card type, the payment block when pay is
        // set, the logged-in user as staff, and the shop footer from freeAdd's factory model. It
        // has no project table and no signature image; the signature area is always blank lines.
        int[] p_end_x = new int[]{200, 400, 575};

        // 恢复默认状态
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(hDev);
        // 解决中文出错的方法，打开多字节模式和对应编码
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(hDev);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(hDev, 1);   // 多字节字符集编码（cs为0时使用默认值：GBK）
        // 标题
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 1, 1);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("办卡结算单"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(hDev, 2);

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 车牌和单号，多个车牌用顿号连接
        if (freeAdd.getPlates().size() > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < freeAdd.getPlates().size(); i++) {
                if (i != (freeAdd.getPlates().size() - 1)) {
                    stringBuilder.append(freeAdd.getPlates().get(i)).append("、");
                } else {
                    stringBuilder.append(freeAdd.getPlates().get(i));
                }
            }
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车牌: " + stringBuilder.toString() + "\r\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
            // The order number is the current time in milliseconds, so each print of the same data
            // shows a different number.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("单号: " + System.currentTimeMillis() + "\r\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车牌: " + freeAdd.getPlateNumber()));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("单号: " + System.currentTimeMillis() + "\r\n"));
        }

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("车主: " + freeAdd.getName()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 280);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("电话: " + freeAdd.getPhone() + "\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 打印线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);


        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
        // Card type is bold and starts at 270; its leading line break puts it below the thick
        // rule.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 270);
        // 从FreeAdd 对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("\n会员卡类型:" + freeAdd.getCardName() + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));

        // 如果是收款提交
        if (pay) {
            StringBuilder payStringBuilder = new StringBuilder();
            payStringBuilder.append("结算方式").append("  ");
            // Fewer methods than the repair ticket: there is no deposit, relief or discount entry
            // here.
            if (freeAdd.getWechatPay() > 0) {
                payStringBuilder.append("微信支付: ").append(StringUtils.getDoubleFormat(freeAdd.getWechatPay())).append("  ");
            }
            if (freeAdd.getAliPay() > 0) {
                payStringBuilder.append("支付宝: ").append(StringUtils.getDoubleFormat(freeAdd.getAliPay())).append("  ");
            }
            if (freeAdd.getBankPay() > 0) {
                payStringBuilder.append("银行卡: ").append(StringUtils.getDoubleFormat(freeAdd.getBankPay())).append("  ");
            }
            if (freeAdd.getCashPay() > 0) {
                payStringBuilder.append("现金: ").append(StringUtils.getDoubleFormat(freeAdd.getCashPay())).append("  ");
            }
            if (freeAdd.getChequePay() > 0) {
                payStringBuilder.append("支票: ").append(StringUtils.getDoubleFormat(freeAdd.getChequePay())).append("  ");
            }
            if (freeAdd.getOtherPay() > 0) {
                payStringBuilder.append("其他: ").append(StringUtils.getDoubleFormat(freeAdd.getOtherPay())).append("  ");
            }
            if (freeAdd.getBlancePay() > 0) {
                payStringBuilder.append("余额收款: ").append(StringUtils.getDoubleFormat(freeAdd.getBlancePay())).append("  ");
            }
            // 余额大于等于0
            if (balance >= 0) {
                // Same masked card line as the repair ticket, using freeAdd's phone.
                payStringBuilder.append("\n会员卡: ").append(StringUtils.phoneHide(freeAdd.getPhone())).append("  ");
                payStringBuilder.append("余额剩于: ").append(StringUtils.getDoubleFormat(balance)).append("  ");
            }
            // The on-account unit and phone are added only when the unit text is longer than 4
            // characters: five characters print it, four do not.
            if (freeAdd.getHolder().length() > 4) {
                payStringBuilder.append("挂账单位: ").append(freeAdd.getHolder()).append("    挂账电话: ").append(freeAdd.getHolderPhone());
            }
            StringBuilder projectStringBuilder = new StringBuilder();
            // Each package project adds its name, then its count and 次, then three spaces: name
            // Wash with count 3 gives Wash3次 followed by three spaces.
            for (int i = 0; i < freeAdd.getProjects().size(); i++) {
                projectStringBuilder.append(freeAdd.getProjects().get(i).getName()).append(freeAdd.getProjects().get(i).getCount()).append("次").append("   ");
            }
            // The package price and project list always close the payment block, after a line
            // break.
            payStringBuilder.append("\n卡费说明: 套餐销售价格: ").append(StringUtils.getDoubleFormat(freeAdd.getPrice()))
                    .append("  项目: ").append(projectStringBuilder.toString());
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(payStringBuilder.toString() + "\n\n"));
        }


        // 接待员和收银员均为当前登录用户
        String workerName = (String) AppCacheUtils.get(mContext, "name", "");
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // Receptionist and cashier both come from the cached name key, defaulting to an empty
        // string when nothing is cached.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("接待员: " + workerName));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 400);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("收银员: " + workerName + "\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(hDev, 0);
        // 从对象中获取
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("备注: " + freeAdd.getRemark() + "\r\n"));

        // 分隔线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString(padRightEx("", length * 2, '-') + "\n"));
        // 从对象中获取
        String factoryName = freeAdd.getFactoryModel().getFactoryName();
        // Footer fields come from freeAdd's factory model instead of the ticket data.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("门店:  " + factoryName + "\n"));
        // 从对象中获取
        String address = freeAdd.getFactoryModel().getFactoryAddress();
        String tel = freeAdd.getFactoryModel().getTelphone();
        String complaintPhone = freeAdd.getFactoryModel().getComplaintPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("地址:  " + address + "\n联系电话: " + tel.trim() + "\n投诉电话: " + complaintPhone + "\n谢谢光临"));

        // 末尾打印线
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(hDev, p_start_x.length, p_start_x, p_end_x);

        // Same width cap of 570 with ratio kept as in the repair ticket.
        Bitmap bitmap = FileUtils.mergeThumbnailBitmap(mContext);
        if (bitmap != null) {
            int w = bitmap.getWidth();  // 得到图片的宽，高
            int h = bitmap.getHeight();
            // 按比例缩放
            if (w > 570) {
                h = (int) (570 * (h / (double) w));
                w = 570;
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(hDev, w, h, bitmap, 0);
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 1);
        // Four extra line breaks after the prompt set the ticket's signature area apart from the
        // image.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n\r\n\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(hDev, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(hDev, 0, 0);
        // Always blank lines for signing; mSignBitmap is not used by this layout.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(hDev, new WString("客户签名：\n\n\n\n"));
        if (sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }

        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(hDev, 3, 300);
        // Same success handling as the repair ticket: only a nonzero cut result hands over the
        // handle and saves the address.
        if (printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(hDev) == 0) {
            ToastUtils.show(getString(R.string.tip_print_fail));
        } else {
            PrintManager.getInstance().setPointer(hDev);
            new BlueModel(macAddress).save();
            showConfirmDialog(true, getString(R.string.tip_print_success));
        }
    }

    /**
     * Pending messages are removed first so a delayed print or timeout cannot run after
     * destruction, then the port is closed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ClosePort();
        super.onDestroy();
    }

    /**
     * Closes only when a handle is held and resets it to Pointer.NULL, so a second call does
     * nothing.
     */
    private void ClosePort() {
        if (printerPointer != Pointer.NULL) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(printerPointer);
            printerPointer = Pointer.NULL;
        }
    }

    /**
     * Appends nSize pad characters minus a count to strDest; the count is the number of characters
     * whose GB2312 URL-encoded form is exactly two characters long. Every caller here passes an
     * empty string, so the count is 0 and ("", 48, '-') gives 48 dashes. If the charset is
     * unsupported the empty result is returned.
     */
    public static String padRightEx(String strDest, int nSize, char cPadChar) {
        String result = "";
        try {
            URLDecoder.decode(strDest, "gb2312");
            char[] charStrDest = strDest.toCharArray();
            int unEnCodeCnt = 0;
            for (char c : charStrDest) {
                String temp = String.valueOf(c);
                String str = URLEncoder.encode(temp, "gb2312"); //temp为你要判断的字符
                if (str.toCharArray().length == 2) {
                    unEnCodeCnt++;
                }
            }
            String strPad = "";
            // When nSize minus the count is zero or negative, no padding is added.
            for (int i = 0; i < nSize - unEnCodeCnt; i++) {
                strPad += cPadChar;
            }
            result = strDest + strPad;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
