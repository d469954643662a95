/*
 * Prints repair-shop tickets on saved Bluetooth printers through the Caysn POS library. A single
 * shared instance reloads the saved printer list on each getInstance call. getPrintContent fetches
 * a service-order model, plus the member card balance for settlements and an optional signature
 * image; getPrintContentCard starts from card-sale data instead. Both paths end in
 * printerServiceBill or printerCard, which check permissions on the first round, open a port to
 * blueList[printCount] and lay out the ticket. A cut result of 0 closes that port and repeats the
 * job on the next saved printer. Shared fields (handle, printCount, pay, balance, mSignBitmap, the
 * dialog and the context) carry state between these asynchronous steps, so starting a new job
 * overwrites the state of any job still running.
 */
package cn.melvonor.carrepair.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityBTPrint;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideUniCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.interfaces.LogDownloadListener;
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
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 打印操作管理类（参照集成的sdk）
 */

public class PrintManager {

    /**
     * Native port handle, where Pointer.NULL means no port is open. The print methods open a port
     * only while it is NULL, and ClosePort, reached directly or through the closed-event callback,
     * sets it back to NULL.
     */
    private Pointer handle = Pointer.NULL;
    /**
     * Created by getInstance on its first call and returned on every later call.
     */
    private static PrintManager printManager;
    //已保存的蓝牙设备列表
    private static List<BlueModel> blueList;
    /**
     * Index into blueList of the printer used next. It is reset to 0 when a job starts or ends
     * with a non-zero cut result, and it goes up by one each time a cut returns 0.
     */
    private int printCount = 0;
    private boolean isConnect;  //判断蓝牙是否连接

    /**
     * Ticket data from the last successful print-template request; the service ticket layout reads
     * it and the printer screen receives it as an extra.
     */
    private PrintModel printModel;
    /**
     * Selects the settlement layout. The title, the second time label, the payment block, the
     * staff line and the factory remark section all branch on it, and the card path forces it to
     * true.
     */
    private boolean pay;//结算单
    /**
     * Written by the permission listener; getPermissions returns whatever value it holds when the
     * request call returns.
     */
    private boolean hasPermission = false;//是否有蓝牙权限
    /**
     * Permission result stored on the first round (printCount 0) and reused on later rounds,
     * because a retry after a cut skips the request.
     */
    private boolean permissions;//是否有蓝牙权限
    /**
     * Used for intents, strings, dialogs and the permission request; getPermissions casts it to
     * Activity, so callers must pass an Activity.
     */
    private Context mContext;


    /**
     * Progress dialog passed in by the caller or created by getPrintContentCard; the finishing
     * paths dismiss it if it is showing.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Card-sale data kept so that printerCard can still reach it when it is re-entered for the
     * next printer.
     */
    private FreeAdd freeAdd;

    //当前用户卡余额
    private double balance;
    /**
     * Decoded customer signature, or null when there is none or the download or decode failed;
     * getPrintContent clears it so a signature from an earlier order is not carried into the next
     * service ticket.
     */
    private Bitmap mSignBitmap;//签名图

    //单例 获取到
    public static PrintManager getInstance() {
        // Lazy creation on the first call; later calls reuse the same object and its fields.
        if (printManager == null) {
            printManager = new PrintManager();
        }

        // The saved printer list is reloaded from LitePal on every call and ordered by id, newest
        // first. Printers saved since the last call are therefore included, and the most recently
        // saved one is tried first.
        blueList = LitePal.order("id desc").find(BlueModel.class);
        Log.e("blueList--", blueList.size() + "----------");

        return printManager;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private PrintManager() {

    }

    /**
     * Registered with each newly opened port. When the library reports the port closed, ClosePort
     * is posted to the UI thread so that handle is reset and the next print opens a fresh port.
     */
    printerlibs_caysnpos.on_port_closed_callback closed_callback = new printerlibs_caysnpos.on_port_closed_callback() {
        public void on_port_closed(Pointer handle) {
            HttpUtils.runOnUiThread(new Runnable() {
                public void run() {
                    ClosePort();
                }
            });
        }
    };

    //根据工单id获取到打印模板
    public void getPrintContent(Context context, String orderId, boolean pay, SweetAlertDialog sweetAlertDialog, String token) {
        // A new job starts again at the first saved printer and drops any signature from an
        // earlier order.
        printCount = 0;
        mSignBitmap = null;
        this.sweetAlertDialog = sweetAlertDialog;
        mContext = context;
        this.pay = pay;
        // The type parameter is 1 for a settlement and 0 otherwise. A successful reply's data
        // becomes printModel, which every later step of this job reads.
        OkGo.<ToResponse<PrintModel>>get(CarApi.getPrintUrl())
                .params("type", pay ? 1 : 0)
                .params("serviceOrderId", orderId)
                .params("token", token)
                .execute(new HideUniCallback<ToResponse<PrintModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<PrintModel>> response) {
                        if (response.body().isSuccess()) {
                            printModel = response.body().data;
                            // A settlement first fetches the card balance. getUserCardInfo with
                            // type 1 then continues with the signature or the ticket, so both
                            // branches end in printerServiceBill.
                            if (PrintManager.this.pay) {
                                //获取会员卡余额
                                getUserCardInfo(1, printModel.getCarOwnerPhone(), token);
                            } else {
                                // An empty signImage prints at once. Otherwise printing waits for
                                // the download, which prints whether it succeeds or fails.
                                if (TextUtils.isEmpty(printModel.getSignImage())) {
                                    printerServiceBill();
                                } else {
                                    getSignBitmap(printModel.getSignImage());
                                }
                            }

                        } else {
                            // An unsuccessful reply only closes the dialog: no ticket is printed
                            // and no printer screen is opened.
                            if (PrintManager.this.sweetAlertDialog.isShowing()) {
                                PrintManager.this.sweetAlertDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<PrintModel>> response) {
                        super.onError(response);
                        // A network error also only closes the dialog.
                        if (PrintManager.this.sweetAlertDialog.isShowing()) {
                            PrintManager.this.sweetAlertDialog.dismiss();
                        }
                    }
                });
    }

    //根据工单id获取到打印模板 (根据车牌号--添加打印会员卡内容)
    public void getPrintContentCard(BaseActivity mContext, FreeAdd freeAdd) {
        // The dialog is created here but not shown. pay is forced to true so the payment block of
        // the card ticket is always printed. The job starts from the first saved printer.
        printCount = 0;
        sweetAlertDialog = new SweetAlertDialog(mContext);
        this.mContext = mContext;
        this.pay = true;
        this.freeAdd = freeAdd;
        // Type 0 makes the balance callback go on to printerCard instead of the service ticket.
        getUserCardInfo(0, freeAdd.getPhone(), CarApplication.getInstance().getToken());
    }

    //下载签名图片
    public void getSignBitmap(String url) {
        // The url serves as both the download task tag and extra1; the listener's two outcomes
        // both continue to printerServiceBill.
        DownloadTask task = OkDownload.request(url, OkGo.<File>get(url))
                .priority(1)
                .extra1(url)
                .save()
                .register(new LogDownloadListener() {
                    @Override
                    public void onFinish(File file, Progress downloadProgress) {
                        Log.e("=-======", file.getPath() + "---------" + file.getName());
                        // decodeFile returns null for a file it cannot decode, and in that case
                        // the ticket prints the blank signature space instead of an image.
                        mSignBitmap = BitmapFactory.decodeFile(file.getPath());
                        printerServiceBill();
                    }

                    @Override
                    public void onError(Progress progress) {
                        // A failed download still prints the ticket, with mSignBitmap left null.
                        printerServiceBill();
                    }
                });//此处绑定需要key是下载地址
        task.start();
    }

    /**
     * Prints the service ticket on the printer at blueList[printCount]. It is re-entered when the
     * cut returns 0, after closing the port, so each round opens the next printer's port.
     */
    private void printerServiceBill() {
        Log.e("---size", blueList.size() + "--");
        Log.e("---null?", (handle == Pointer.NULL) + "Pointer.NULL----null--" + (handle == null));
        // With no saved printer the job goes to ActivityBTPrint instead, carrying the model, the
        // signature bitmap and the pay flag as extras.
        if (blueList.size() == 0) {
            //打开蓝牙打印界面
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            Intent intent = new Intent(mContext, ActivityBTPrint.class);
            intent.putExtra("printModel", printModel);
            intent.putExtra("signBitmap", mSignBitmap);
            intent.putExtra("pay", pay);
            mContext.startActivity(intent);

        } else {
            // Permissions are requested only on the first round; rounds entered after a cut
            // returned 0 reuse the stored result.
            if (printCount == 0) {
                //打印 --调蓝牙打印机
                String[] perms = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION"};
                permissions = getPermissions(perms);
            }
            // When permissions is false (e.g. the request is still awaiting the user's answer),
            // nothing is printed and no screen is opened from here; the progress dialog is closed.
            if (permissions) {
                // printCount equal to the list size means every saved printer has been tried and
                // each cut returned 0.
                if (printCount < blueList.size()) {
                    Log.e("name-------blueTooth---", blueList.get(printCount).getMacAddress());
                    // The port is opened only while handle is Pointer.NULL, and the closed-event
                    // callback is registered once per open.
                    if (handle == Pointer.NULL) {
                        // Connects by the saved MAC address; the returned handle is used by every
                        // drawing call in the layout method.
                        handle = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(blueList.get(printCount).getMacAddress());
                        printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(handle, closed_callback, Pointer.NULL);
                    }
                    //打印
                    onTest_SampleTicket_80MM_1(handle);
                } else {
                    // Once every printer has been tried, the user gets a toast and is sent to
                    // ActivityBTPrint with the same extras as in the empty-list case.
                    if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    ToastUtils.show(mContext.getString(R.string.please_blue_open));
                    //打开蓝牙打印界面
                    Intent intent = new Intent(mContext, ActivityBTPrint.class);
                    intent.putExtra("printModel", printModel);
                    intent.putExtra("signBitmap", mSignBitmap);
                    intent.putExtra("pay", pay);
                    mContext.startActivity(intent);
                }
            } else if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }

        }
    }

    /**
     * On API 23 and later, requests the given permissions through MPermissionUtils with request
     * code 1; below 23 they count as granted. The listener sets hasPermission, and on denial it
     * also shows a tips dialog. The return value is hasPermission as read right after the request
     * call.
     */
    public boolean getPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {//先判断有没有权限 ，没有就在这里进行权限的申请
            MPermissionUtils.requestPermissionsResult((Activity) mContext, 1, permissions, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {//用户授予权限时回调
                    hasPermission = true;
                }

                @Override
                public void onPermissionDenied() {
                    hasPermission = false;
                    MPermissionUtils.showTipsDialog(mContext);
                }
            });
        } else  //如果系统版本低于23直接跑代码
        {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Card-sale counterpart of printerServiceBill, with the same empty-list, permission and
     * printer-index handling. It prints with onTest_SampleTicket_80MM_2 and passes freeAdd instead
     * of printModel to ActivityBTPrint. When the stored permission is false it returns without
     * touching the dialog.
     */
    private void printerCard() {
        if (blueList.size() == 0) {
            //打开蓝牙打印界面

            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            //打开蓝牙连接界面
            Intent intent = new Intent(mContext, ActivityBTPrint.class);
            intent.putExtra("freeAdd", freeAdd);
            intent.putExtra("pay", pay);
            mContext.startActivity(intent);

        } else {
            // As in the service path, the permission request runs only while printCount is 0.
            if (printCount == 0) {//只要刚进来就要判断蓝牙
                //打印 --调蓝牙打印机
                String[] perms = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION"};
                permissions = getPermissions(perms);
            }
            if (permissions) {
                // Same index rule as the service path: printCount equal to the list size means
                // every saved printer has been tried.
                if (printCount < blueList.size()) {
                    Log.e("name-------blueTooth---", blueList.get(printCount).getMacAddress());
                    // A port is opened only when none is held, and the closed callback is
                    // registered on each new port.
                    if (handle == Pointer.NULL) {
                        handle = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenBT2ByConnectA(blueList.get(printCount).getMacAddress());
                        printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(handle, closed_callback, Pointer.NULL);
                    }
                    //打印
                    onTest_SampleTicket_80MM_2(handle, freeAdd);
                } else {
                    if (sweetAlertDialog.isShowing()) {
                        sweetAlertDialog.dismiss();
                    }
                    ToastUtils.show(mContext.getString(R.string.please_blue_open));
                    //打开蓝牙打印界面

                    Intent intent = new Intent(mContext, ActivityBTPrint.class);
                    intent.putExtra("freeAdd", freeAdd);
                    intent.putExtra("pay", pay);
                    mContext.startActivity(intent);
                }
            }
        }

    }

    //获取到 会员余额 或者办会员
    private void getUserCardInfo(final int type, String phone, String token) {
        // Looks up the member card by phone. type chooses what follows: 0 prints the card ticket,
        // and any other value prints the service ticket after the optional signature download.
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", phone)
                .params("token", token)
                .tag(this)
                .execute(new HideUniCallback<ToResponse<UserCardModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        //-1 表示未绑卡
                        if (response.body().success) {
                            UserCardModel userCardModel = response.body().data;
                            // The balance set here is printed in the payment block of either
                            // ticket.
                            balance = userCardModel.getBalacne();
                            Log.e("-----", balance + "-----余额");
                        } else {
                            // -1 marks that no card was found; both payment blocks print the card
                            // line only when balance is 0 or more.
                            balance = -1;
                        }
                        if (type == 0) {
                            printerCard();
                        } else {
                            // printModel is read here, so a type other than 0 must only follow a
                            // successful getPrintContent.
                            if (TextUtils.isEmpty(printModel.getSignImage())) {
                                printerServiceBill();
                            } else {
                                getSignBitmap(printModel.getSignImage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<UserCardModel>> response) {
                        super.onError(response);
                        // On error balance is reset and the progress dialog is closed; neither
                        // ticket is started from this callback.
                        balance = -1;
                        // Because this path does not print, the job ends here for both ticket
                        // kinds.
                        if (sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Closes the port once and resets handle, so a second call, whether from the cut path or the
     * closed-event callback, does nothing.
     */
    private void ClosePort() {
        if (handle != Pointer.NULL) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(handle);
            handle = Pointer.NULL;
        }
    }

    /**
     * Lays out the service ticket on the open port, then feeds and half-cuts. Text is placed by
     * absolute horizontal positions: a label at 0 and a second field at 280, 300 or 320 on the
     * same line, which the second string ends with a line break. The cut result decides whether
     * the next saved printer is tried.
     */
    public void onTest_SampleTicket_80MM_1(Pointer handle) {

        // Three segments per row: 0–200, 201–400 and 401–575, with a one-unit gap between
        // neighbours. The count passed with them is starts.length, which is 3.
        int[] starts = new int[]{
                0, 201, 401
        };
        int[] ends = new int[]{
                200, 400, 575
        };
        // The printer is reset first; then multi-byte mode and encoding 1 are set before any text,
        // followed by alignment 1 and scale 1,1 for the title.
        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 1, 1);

        // pay chooses one of two title strings.
        if (pay) {

            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("结算单"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("接车单"));
        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(handle, 2);
        // Body text then switches back to alignment 0 and scale 0,0.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车牌: " + printModel.getPlateNumber()));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单号: " + printModel.getOrderNumber() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车主: " + printModel.getCarOwner()));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("电话: " + printModel.getCarOwnerPhone() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("品牌型号: " + printModel.getCarBrand() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车架号: " + printModel.getCarVin()));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 320);
        // A mileage of "0" prints an empty value. getMileage is dereferenced here, so it must not
        // be null.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("本次进厂里程: " + (printModel.getMileage().equals("0") ? "" : printModel.getMileage()) + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("进厂: " + printModel.getTimeToShop()));


        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 300);
        // pay chooses which of two time labels precedes getCompleteOn.
        if (pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("出厂: " + printModel.getCompleteOn() + "\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("预离: " + printModel.getCompleteOn() + "\n"));
        }

        // Six consecutive calls print the three-segment row six times.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        // Bold header row: name at 0, unit price at 280, quantity at 380 and amount at 480.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\n维修项目"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单价"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("数量"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("金额\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
        // padRightEx("", 48, '-') returns 48 dashes, which serve as the separator line throughout
        // both tickets.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));

        List<PrintModel.ProjectsBean> projects = printModel.getProjects();

        // For each project: its number and name with the amount at 480, then its accessories
        // indented to 30, then the worker line and a separator.
        for (int i = 0; i < projects.size(); i++) {
            PrintModel.ProjectsBean projectsBean = projects.get(i);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(StringUtils.formatInteger(i + 1) + "、" + projectsBean.getProjectName()));

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("¥" + StringUtils.getDoubleFormat(projectsBean.getAmount()) + "\n"));

            List<PrintModel.ProjectsBean.AccessoryBean> accessories = projectsBean.getAccessory();
            // Accessory columns are name at 30, price at 280, quantity at 400 and amount at 480.
            for (int j = 0; j < accessories.size(); j++) {
                PrintModel.ProjectsBean.AccessoryBean accessoryBean = accessories.get(j);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 30);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString((j + 1) + "、" + accessoryBean.getAccessoryName()));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);
                // A price of -100 leaves the price column empty.
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(accessoryBean.getPrice() == -100 ? "" : "¥" + StringUtils.getDoubleFormat(accessoryBean.getPrice())));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 400);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("" + accessoryBean.getQuantity()));

                printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 480);
                // An amount of -100 prints the text 待报价 instead of a figure.
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString((accessoryBean.getAmount() == -100 ? "待报价" : "¥" + StringUtils.getDoubleFormat(accessoryBean.getAmount())) + "\n"));
            }
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 30);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("施工员: " + projectsBean.getWorker() + "\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));
        }


        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        // Totals block: labour, material and a bold grand total, each value at 380.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("工时费: "));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("¥" + StringUtils.getDoubleFormat((printModel.getHourPrice())) + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("材料费: "));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("¥" + StringUtils.getDoubleFormat(printModel.getAccessoryPrice()) + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("合计: "));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 380);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("¥" + StringUtils.getDoubleFormat((printModel.getTotalPrice())) + "\n"));

        //打印金额明细

        if (pay) {
            // Collects the settlement details into one string. Each payment kind appears only when
            // its amount is above 0 and is followed by two spaces; for example, wechatPay 50 and
            // cashPay 20 with everything else 0 yield only those two entries after the leading
            // label.
            StringBuilder sb = new StringBuilder();
            sb.append("结算方式  ");


            if (printModel.getDeposit() > 0) {
                sb.append("客户定金: ");
                sb.append(StringUtils.getDoubleFormat((printModel.getDeposit())));
                sb.append("  ");
            }
            if (printModel.getWechatPay() > 0) {
                sb.append("微信支付: ");
                sb.append(StringUtils.getDoubleFormat((printModel.getWechatPay())));
                sb.append("  ");
            }

            if (printModel.getAliPay() > 0) {
                sb.append("支付宝: ");
                sb.append(StringUtils.getDoubleFormat((printModel.getAliPay())));
                sb.append("  ");
            }
            if (printModel.getBankPay() > 0) {
                sb.append("银行卡: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getBankPay()));
                sb.append("  ");
            }
            if (printModel.getCashPay() > 0) {
                sb.append("现金: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getCashPay()));
                sb.append("  ");
            }
            if (printModel.getChequePay() > 0) {
                sb.append("支票: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getChequePay()));
                sb.append("  ");
            }

            if (printModel.getOtherPay() > 0) {
                sb.append("其他: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getOtherPay()));
                sb.append("  ");
            }

            if (printModel.getBlancePay() > 0) {
                sb.append("余额收款: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getBlancePay()));
                sb.append("  ");
            }
            if (printModel.getReliefPay() > 0) {
                sb.append("减免: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getReliefPay()));
                sb.append("  ");
            }

            // The holder entry also adds getHolderName after its amount.
            if (printModel.getHolder() > 0) {
                sb.append("挂账: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getHolder()));
                sb.append("    挂账单位: ");
                sb.append(printModel.getHolderName());
                sb.append("  ");
            }

            // The discount is appended with no trailing spaces.
            if (printModel.getDiscount() > 0) {
                sb.append("折扣: ");
                sb.append(StringUtils.getDoubleFormat(printModel.getDiscount()));
            }
            // balance comes from getUserCardInfo, and -1 skips this line. The phone number is
            // passed through StringUtils.phoneHide before it is printed.
            if (balance >= 0) {
                sb.append("\n会员卡: ");
                sb.append(StringUtils.phoneHide(printModel.getCarOwnerPhone()));
                sb.append("  ");
                sb.append("余额剩于: ");
                sb.append(StringUtils.getDoubleFormat(balance));
                sb.append("  ");
            }

            // The payment remark gets its own line only when it is non-empty.
            if (!TextUtils.isEmpty(printModel.getPayRemark())) {
                sb.append("\n结账说明: ");
                sb.append(printModel.getPayRemark());
            }

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
            // The whole block prints in one call, followed by a blank line.
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(sb.toString() + "\n\n"));
        }


        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        // Staff line: with pay, three names at 0, 200 and 400; without pay, two names at 0 and
        // 400.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("接待员: " + printModel.getWaiteWorker()));

        if (pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 200);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("质检员: " + printModel.getQcWorker()));

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 400);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("收银员: " + printModel.getCashier() + "\r\n"));
        } else {

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 400);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("质检员: " + printModel.getQcWorker() + "\r\n"));

        }
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("备注: " + printModel.getRemark() + "\r\n"));
        // Only the ticket printed without pay includes a separator and the factory remark section.
        if (!pay) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("温馨提示\n" + printModel.getFactoryRemark() + "\n")); //注意事项
        }


        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));

        // Factory details from printModel: the name in bold, then the address, two phone numbers
        // and a closing line in one call. getFactoryPhone is trimmed, so it must not be null.
        String map = printModel.getFactoryName();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("门店:  " + map + "\n"));

        String mapAddress = printModel.getFactoryAddress();
        String phone = printModel.getFactoryPhone().trim();
        String phone1 = printModel.getComplaintPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("地址:  " + mapAddress + "\n" + "联系电话: " + phone + "\n" + "投诉电话: " + phone1 + "\n" + "谢谢光临"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);


        // The bitmap from mergeThumbnailBitmap is printed under the factory block, and a null
        // result skips it.
        Bitmap bitmap = FileUtils.mergeThumbnailBitmap(mContext);
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Scaling keeps the aspect ratio at a width of 570; for example, 800×400 gives a
            // height of (int)(570 × 0.5) = 285. Only the size passed to the library changes, and
            // the same bitmap object is handed over.
            if (bitmapWidth > 570) {//宽度超过570时按比例缩放
                bitmapHeight = (int) (570 * ((double) bitmapHeight / (double) bitmapWidth));
                bitmapWidth = 570;
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, bitmapWidth, bitmapHeight, bitmap, 0);
        }

        // Alignment 1 for the follow prompt, then back to 0 for the signature label.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);

        // With a signature the label takes one line and the image follows. Without one, two extra
        // line breaks leave space to sign by hand.
        if (mSignBitmap != null) {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("客户签名：\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("客户签名：\n\n\n"));
        }
        if (mSignBitmap != null) {
            // The signature is passed at its own size with no 570 limit, using alignment 1.
            int bitmapWidth = mSignBitmap.getWidth();
            int bitmapHeight = mSignBitmap.getHeight();
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, bitmapWidth, bitmapHeight, mSignBitmap, 0);
        }

        // The beep comes before the feed and cut, whose return value drives the next step.
        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(handle, 3, 300);
        //走纸到切纸口并切半切
        int getCaysnPos_State = printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(handle);
        // A result of 0 closes this port and re-enters printerServiceBill with the next index.
        // With two saved printers, for example, 0 from both raises printCount to 2, which equals
        // the size, so the user is sent to ActivityBTPrint. Any other result ends the job with the
        // success dialog.
        if (getCaysnPos_State == 0) {
            ClosePort();
            printCount++;
            printerServiceBill();

        } else {
            // Reset so that the next job starts at the first printer and requests permissions
            // again.
            printCount = 0;
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            showConfirmDialog(this.mContext.getString(R.string.tip_print_success));
        }

    }

    //自定义弹框样式
    public void showConfirmDialog(String msg) {
        // Shows a centred CustomDialog sized to 3/4 of the screen width and 1/5 of its height,
        // containing msg; the confirm view only dismisses it. It uses mContext, so a job must have
        // set it first.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView tv = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv.setText(msg);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lays out the card-sale ticket from freeAdd, positioned the same way as the service ticket.
     * The order number is the current time in milliseconds, and both staff names come from the
     * cached user name.
     */
    public void onTest_SampleTicket_80MM_2(Pointer handle, FreeAdd freeAdd) {

        int[] starts = new int[]{
                0, 201, 401
        };
        int[] ends = new int[]{
                200, 400, 575
        };

        printerlibs_caysnpos.INSTANCE.CaysnPos_ResetPrinter(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(handle);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 1, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("办卡结算单"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(handle, 2);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);

        // With more than one plate, the plates are joined with 、 on a full line and the number
        // goes on its own line; for example, [A, B, C] becomes A、B、C. With one plate or none,
        // getPlateNumber is printed and the number sits at 280 on the same line.
        if (freeAdd.getPlates().size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < freeAdd.getPlates().size(); i++) {

                if (i != freeAdd.getPlates().size() - 1) {
                    sb.append(freeAdd.getPlates().get(i) + "、");
                } else {
                    sb.append(freeAdd.getPlates().get(i));

                }
            }
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车牌: " + sb.toString() + "\r\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单号: " + System.currentTimeMillis() + "\r\n"));
        } else {
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车牌: " + freeAdd.getPlateNumber()));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);

            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("单号: " + System.currentTimeMillis() + "\r\n"));
        }

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("车主: " + freeAdd.getName()));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 280);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("电话: " + freeAdd.getPhone() + "\r\n"));
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);


        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        // The card type is printed in bold, with position 270 set before the text.
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 270);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\n会员卡类型:" + freeAdd.getCardName() + "\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));

        //打印金额明细

        if (pay) {
            // Card payment list: only kinds above 0 appear, and it has no deposit, relief or
            // discount entries.
            StringBuilder sb = new StringBuilder();
            sb.append("结算方式  ");


            if (freeAdd.getWechatPay() > 0) {
                sb.append("微信支付: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getWechatPay()));
                sb.append("  ");
            }

            if (freeAdd.getAliPay() > 0) {
                sb.append("支付宝: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getAliPay()));
                sb.append("  ");
            }
            if (freeAdd.getBankPay() > 0) {
                sb.append("银行卡: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getBankPay()));
                sb.append("  ");
            }
            if (freeAdd.getCashPay() > 0) {
                sb.append("现金: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getCashPay()));
                sb.append("  ");
            }
            if (freeAdd.getChequePay() > 0) {
                sb.append("支票: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getChequePay()));
                sb.append("  ");
            }

            if (freeAdd.getOtherPay() > 0) {
                sb.append("其他: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getOtherPay()));
                sb.append("  ");
            }

            if (freeAdd.getBlancePay() > 0) {
                sb.append("余额收款: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getBlancePay()));
                sb.append("  ");
            }

            if (balance >= 0) {
                sb.append("\n会员卡: ");
                sb.append(StringUtils.phoneHide(freeAdd.getPhone()));
                sb.append("  ");
                sb.append("余额剩于: ");
                sb.append(StringUtils.getDoubleFormat(balance));
                sb.append("  ");
            }
            // Holder details print only when getHolder is longer than four characters.
            if (freeAdd.getHolder().length() > 4) {
                sb.append("挂账单位: ");
                sb.append(freeAdd.getHolder());
                sb.append("    挂账电话: ");
                sb.append(freeAdd.getHolderPhone());
            }

            StringBuilder sBuilder = new StringBuilder();
            // With projects, each name is followed by its count and a unit, listed after the
            // package price. Without projects, the discount description follows the price instead.
            if (freeAdd.getProjects().size() > 0) {
                for (int i = 0; i < freeAdd.getProjects().size(); i++) {
                    sBuilder.append(freeAdd.getProjects().get(i).getName());
                    sBuilder.append(freeAdd.getProjects().get(i).getCount());
                    sBuilder.append("次   ");
                }
                sb.append("\n卡费说明: 套餐销售价格: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getPrice()));
                sb.append("  ");
                sb.append("\n项目:");
                sb.append(sBuilder.toString());
            } else {
                sb.append("\n卡费说明: 套餐销售价格: ");
                sb.append(StringUtils.getDoubleFormat(freeAdd.getPrice()));
                sb.append("  \n");
                sb.append(freeAdd.getDiscountDescription());
            }

            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(sb.toString() + "\n\n"));
        }


        // The cached user name, empty if none is stored, prints as both the receptionist and the
        // cashier.
        String userName = (String) AppCacheUtils.get(mContext, "name", "");

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("接待员: " + userName));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 400);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("收银员: " + userName + "\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetHorizontalAbsolutePrintPosition(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("备注: " + freeAdd.getRemark() + "\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString(padRightEx("", 48, '-') + "\n"));

        // Factory details come from freeAdd's factory model; getTelphone is trimmed, so it must
        // not be null.
        String map = freeAdd.getFactoryModel().getFactoryName();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("门店:  " + map + "\n"));

        String mapAddress = freeAdd.getFactoryModel().getFactoryAddress();
        String phone = freeAdd.getFactoryModel().getTelphone().trim();
        String phone1 = freeAdd.getFactoryModel().getComplaintPhone();
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextBold(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("地址:  " + mapAddress + "\n" + "联系电话: " + phone + "\n" + "投诉电话: " + phone1 + "\n" + "谢谢光临"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintMultipleHorizontalLinesAtOneRow(handle, starts.length, starts, ends);

        Bitmap bitmap = FileUtils.mergeThumbnailBitmap(mContext);
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 570) {//宽度超过570时按比例缩放
                bitmapHeight = (int) (570 * ((double) bitmapHeight / (double) bitmapWidth));
                bitmapWidth = 570;
            }
            printerlibs_caysnpos.CaysnPos_PrintRasterImage_Helper.CaysnPos_PrintRasterImageFromBitmap(handle, bitmapWidth, bitmapHeight, bitmap, 0);
        }

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 1);
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("\r\n扫码关注微信公众号   查询爱车实时维修进度\r\n\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(handle, 0);
        printerlibs_caysnpos.INSTANCE.CaysnPos_SetTextScale(handle, 0, 0);
        // This ticket prints no signature image; four line breaks leave space to sign.
        printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(handle, new WString("客户签名：\r\n\r\n\r\n\r\n"));

        printerlibs_caysnpos.INSTANCE.CaysnPos_Beep(handle, 3, 300);
        //走纸到切纸口并切半切
        int getCaysnPos_State = printerlibs_caysnpos.INSTANCE.CaysnPos_FeedAndHalfCutPaper(handle);
        // Same cut rule as the service ticket, except that the retry re-enters printerCard and the
        // success message goes through the BaseActivity found by AppManager.
        if (getCaysnPos_State == 0) {
            ClosePort();
            printCount++;
            printerCard();

        } else {
            printCount = 0;
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            ((BaseActivity) AppManager.getAppManager().getActivity(BaseActivity.class)).showConfirmDialog(mContext.getString(R.string.tip_print_success));
        }

    }

    //右侧补齐字符到指定长度，区分全角 半角处理
    public static String padRightEx(String s, int len, char c) {
        // Pads s on the right with c. count goes up for each character whose GB2312 URL-encoded
        // form is exactly two characters long, and len − count copies of c are appended; a
        // negative difference appends nothing. With s empty, count is 0, so ("", 48, '-') gives 48
        // dashes. If the encoding is unsupported, the empty initial result is returned.
        String result = "";
        String encoding = "gb2312";
        try {
            URLDecoder.decode(s, encoding);

            char[] nbuffer = s.toCharArray();
            int count = 0;
            for (char nchar : nbuffer) {
                char[] temp = URLEncoder.encode(String.valueOf(nchar), encoding).toCharArray();
                if (temp.length == 2)
                    count++;

            }

            int padLength = len - count;
            String padding = "";
            for (int i = 0; i < padLength; i++)
                padding += c;
            result = s + padding;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    /**
     * Hands over a port that is already open. While handle is non-NULL, the print methods use it
     * instead of opening one, and ClosePort will close it.
     */
    public void setPointer(Pointer pointer) {
        handle = pointer;
    }
}
