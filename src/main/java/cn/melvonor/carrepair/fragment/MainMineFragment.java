/*
 * Builds the profile tab. It shows the signed-in employee's cached name, phone, role and avatar,
 * opens the feature screens from its rows, and lets the user replace the avatar; for shop roles it
 * also shows an order-status grid whose counts come from the server. lazyLoad runs initView and
 * then initData once, the first time the tab is both prepared and visible. initView fills the user
 * fields and the grid model that later handlers read. Order counts are requested on resume and on
 * pull-to-refresh, then written into that same model list by position in success.
 */
package cn.melvonor.carrepair.fragment;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AboutUSActivity;
import cn.melvonor.carrepair.activity.ActivityAttendancePunch;
import cn.melvonor.carrepair.activity.ActivityFileListWebView;
import cn.melvonor.carrepair.activity.ActivityMyTools;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ActivityOrderReturnManager;
import cn.melvonor.carrepair.activity.ActivityPerformance;
import cn.melvonor.carrepair.activity.ActivityQRCode;
import cn.melvonor.carrepair.activity.SettingActivity;
import cn.melvonor.carrepair.activity.WalletActivity;
import cn.melvonor.carrepair.activity.WalletBalanceActivity;
import cn.melvonor.carrepair.adapter.MineOrderAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.OrderCountModel;
import cn.melvonor.carrepair.model.StringIconModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.tool.RxEncryptTool;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestCallback so that the order-count request started in getTotalSize reports back
 * to this fragment's success and fail methods.
 */
public class MainMineFragment extends BaseFragment implements View.OnClickListener, RequestCallback {

    @BindView(R.id.tv_attendance)
    TextView mAttendance;
    @BindView(R.id.tv_username)
    TextView mUserName;
    @BindView(R.id.tv_employee_role)
    TextView mRole;
    @BindView(R.id.tv_performance)
    TextView mPerformance;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.sim_avatar)
    QMUIRadiusImageView mAvatar;
    @BindView(R.id.tv_tools)
    TextView mTools;
    @BindView(R.id.iv_setting)
    ImageView mSetting;
    @BindView(R.id.about_us)
    TextView mAboutUs;
    @BindView(R.id.tv_file_list)
    TextView mFileList;
    @BindView(R.id.tv_qrcode)
    TextView mQRCode;
    @BindView(R.id.tv_pay)
    TextView pay;
    @BindView(R.id.tv_wallet)
    TextView mWallet;
    @BindView(R.id.gv_orders)
    CustomGridView mGridViewOrder;
    @BindView(R.id.tv_check_all)
    TextView mCheckAll;
    @BindView(R.id.ll_check_order)
    LinearLayout mLLCheckOrder;
    @BindView(R.id.swipe_refresh_mine)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_title_mine)
    RelativeLayout mLLTitle;
    @BindView(R.id.line_wallet)
    TextView llWallet;

    /**
     * Holds the same string as the platform's application-details settings action; checkedNotify
     * pairs it with a package URI to open this app's settings page.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * These are null until initView reads them from AppCacheUtils. The click handlers and the
     * avatar upload read them afterwards.
     */
    private String name, roles, phone, avatar;
    /**
     * Parallel to titles: index i is grid position i. The click mapping in initView and the count
     * mapping in success both rely on this order.
     */
    private int[] icons = new int[]{R.drawable.obligation_icon, R.drawable.overhang_icon, R.drawable.wait_icon, R.drawable.have_icon, R.drawable.icon_return_back_ing};
    private String[] titles = new String[]{"待付款", "待发货", "待收货", "退货申请", "退货中"};
    /**
     * Shared with orderAdapter. initView fills it with one model per title, and success overwrites
     * the counts in place.
     */
    private List<StringIconModel> modelList = new ArrayList<>();
    /**
     * Created only when the role is a shop role; for other roles it stays null.
     */
    private MineOrderAdapter orderAdapter;

    /**
     * Runs setup once per fragment instance, using the isPrepared, isVisible and hasDataLoaded
     * flags inherited from BaseFragment. initView runs first because it loads the cached user
     * fields that the rest of the screen uses.
     */
    @Override
    protected void lazyLoad() {
        // 加载各种数据
        if (isPrepared && isVisible) {
            if (!hasDataLoaded) {
                initView();
                initData();
                // 数据加载完毕,恢复标记,防止重复加载
                hasDataLoaded = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: the status bar is made transparent and given dark icons while
        // this tab is showing.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        // roles is only set by initView, so this check relies on the value read during the lazy
        // load. For shop roles the counts are refetched each time the tab returns to the
        // foreground.
        if (StringUtils.getIsShop(roles)) {
            getTotalSize();
        }
    }

    @Override
    protected void initView() {
        // Each value is read with an empty-string default and cast to String, so a missing entry
        // yields "" and the fallback texts below are used.
        name = (String) AppCacheUtils.get(getActivity(), "name", "");
        roles = (String) AppCacheUtils.get(getActivity(), "roles", "");
        phone = (String) AppCacheUtils.get(getActivity(), "phone", "");
        avatar = (String) AppCacheUtils.get(getActivity(), "avatar", "");
        Log.e("avatar--", "" + avatar);
        GlideLoader.getInstance().playImageCircle(avatar, mAvatar);
        mPhone.setText(!TextUtils.isEmpty(phone) ? phone : "未填写手机号");
        mUserName.setText(!TextUtils.isEmpty(name) ? name : "汽修");
        // Shows "(老板)" whenever the trimmed role contains 老板; otherwise the role is wrapped in
        // brackets. For example, " 店长 " becomes "(店长)". An empty role shows "(该账号未分配角色)".
        mRole.setText(!TextUtils.isEmpty(roles) ? roles.trim().contains("老板") ? "(老板)" : "(" + roles.trim() + ")" : "(该账号未分配角色)");
        mAttendance.setOnClickListener(this);
        mPerformance.setOnClickListener(this);
        mTools.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mFileList.setOnClickListener(this);
        mQRCode.setOnClickListener(this);
        pay.setOnClickListener(this);
        mWallet.setOnClickListener(this);
        mCheckAll.setOnClickListener(this);
        // Pull-to-refresh only refetches order counts, and only for shop roles; the profile fields
        // are not reloaded here.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (StringUtils.getIsShop(roles)) {
                getTotalSize();
            }
            // Stops the spinner after a fixed 1000 ms, whether or not the count request has
            // finished. The null check matters because the view binding's unbind sets this field
            // to null if the view is destroyed within that delay.
            mSwipeRefreshLayout.postDelayed(() -> { if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false); }, 1000);

        });

        // The wallet row and its divider are made visible only for getIsBankCons roles; otherwise
        // they keep the visibility set in the layout.
        if (StringUtils.getIsBankCons(roles)) {
            mWallet.setVisibility(View.VISIBLE);
            llWallet.setVisibility(View.VISIBLE);
        }
        if (StringUtils.getIsShop(roles)) {
            mLLCheckOrder.setVisibility(View.VISIBLE);
            orderAdapter = new MineOrderAdapter(getContext(), modelList);
            mGridViewOrder.setAdapter(orderAdapter);
            mGridViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // Positions 0–2 open ActivityOrderManager with flag 1–3. Positions 3 and 4
                    // open ActivityOrderReturnManager with flag 0 and 1 respectively. For example,
                    // tapping position 2 sends flag 3.
                    if (position < 3) {
                        intent.setClass(getActivity(), ActivityOrderManager.class);
                        intent.putExtra("flag", position + 1);
                    } else {
                        intent.setClass(getActivity(), ActivityOrderReturnManager.class);
                        //0 表示刚申请 1表示正在退
                        switch (position) {
                            case 4:
                                intent.putExtra("flag", 1);
                                break;
                            case 3:
                                intent.putExtra("flag", 0);
                                break;
                        }
                    }
                    startActivity(intent);
                }
            });

            //显示订单状态
            for (int i = 0; i < titles.length; i++) {
                // Builds one model per title with the icon at the same index, so titles and icons
                // must keep the same length.
                StringIconModel model = new StringIconModel();
                model.setStr(titles[i]);
                model.setIcon(icons[i]);
                modelList.add(model);
            }
            // The adapter already holds modelList; this call hands it the filled list.
            orderAdapter.setDatas(modelList);
        } else {
            mLLCheckOrder.setVisibility(View.GONE);
        }
    }

    private void getTotalSize() {
        // Passes this fragment as the callback, so the response arrives in success or fail with
        // type GET_ORDER_COUNT.
        RequestWay.getOrderCount(getActivity(), this);
    }

    @Override
    protected void initData() {
        // The avatar listener is set here rather than in initView; tapping the avatar opens the
        // photo-source dialog.
        mAvatar.setOnClickListener(this);
        // The notification check runs once per lazy load, because initData is only called from the
        // guarded branch in lazyLoad.
        checkedNotify();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_attendance:
                // Attendance receives the cached name, phone and avatar as extras.
                intent = new Intent(getActivity(), ActivityAttendancePunch.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("avatar", avatar);
                startActivity(intent);
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(), AboutUSActivity.class));
                break;
            case R.id.tv_file_list:
                startActivity(new Intent(getActivity(), ActivityFileListWebView.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_performance:
                // Same extras as attendance, plus "from" set to 0.
                intent = new Intent(getActivity(), ActivityPerformance.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("avatar", avatar);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.tv_tools:
                intent = new Intent(getActivity(), ActivityMyTools.class);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case R.id.tv_qrcode:
                start(ActivityQRCode.class);
                break;
            case R.id.sim_avatar:
                shoePhotoDialog();
                break;
            case R.id.tv_wallet:
                // Bank roles open WalletActivity; every other role opens WalletBalanceActivity.
                if (StringUtils.getIsBankRole(roles)) {
                    start(WalletActivity.class);
                } else {
                    start(WalletBalanceActivity.class);
                }
                break;
            case R.id.tv_check_all:
                start(ActivityOrderManager.class);
                break;
            case R.id.tv_pay:
                String merchantID = "YOUR_MERCHANT_ID";
                String posID = "YOUR_POS_ID";
                String branchID = "441000000";
                String orderid = "3333444333";
                String payment = "100";
                String curcode = "01";
                String txcode = "520100";
                String remark1 = "";
                String remark2 = "";
                String type = "1";
                String pubKey = "YOUR_PUB_KEY";
                String gateway = "";
                String clientip = "";
                String regInfo = "";
                String proInfo = "";
                String refererUrl = "";
                //微信测试标识：comccbpay + 商户号 + wechat
                String thirdAppInfo = "comccbpay" + merchantID + "wechat";
                String mac = "MERCHANTID=" + merchantID + "&POSID=" + posID + "&BRANCHID=" + branchID
                        + "&ORDERID=" + orderid + "&PAYMENT=" + payment + "&CURCODE=" + curcode
                        + "&TXCODE=" + txcode + "&REMARK1=" + remark1 + "&REMARK2=" + remark2 + "&TYPE=" + type + "&PUB=" + pubKey
                        + "&GATEWAY=" + gateway + "&CLIENTIP=" + clientip + "&REGINFO=" + regInfo + "&PROINFO=" + proInfo + "&REFERER=" + refererUrl + "&THIRDAPPINFO=" + thirdAppInfo;

                //产生MAC
                String map = "MERCHANTID=" + merchantID + "&POSID=" + posID + "&BRANCHID=" + branchID
                        + "&ORDERID=" + orderid + "&PAYMENT=" + payment + "&CURCODE=" + curcode
                        + "&TXCODE=" + txcode + "&REMARK1=" + remark1 + "&REMARK2=" + remark2 + "&TYPE=" + type
                        + "&MAC=" + RxEncryptTool.MD5(mac)
                        + "&GATEWAY=" + gateway + "&CLIENTIP=" + clientip
                        + "&REGINFO=" + regInfo + "&PROINFO=" + proInfo + "&REFERER="
                        + refererUrl + "&THIRDAPPINFO=" + thirdAppInfo;
                break;
            default:
                break;
        }
    }


    private void shoePhotoDialog() {
        // The bottom sheet is full screen width and a quarter of screen height. On a 1080×1920
        // screen, for example, it is 1080×480. It slides in at the bottom using the
        // dialog_bottom_in style.
        final CustomDialog customDialog = new CustomDialog(getActivity(),
                ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()) / 4,
                R.layout.dialog_photo_choose, R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.show();
        // Tapping outside the dialog closes it without choosing anything.
        customDialog.setCanceledOnTouchOutside(true);
        TextView tvChooseCamera = (TextView) customDialog.findViewById(R.id.tv_choose_camera);
        TextView tvChoosePhoto = (TextView) customDialog.findViewById(R.id.tv_choose_photo);
        TextView tvChooseCancel = (TextView) customDialog.findViewById(R.id.tv_choose_cancel);
        tvChooseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera row passes mode 0 and the gallery row passes mode 1. Both deliver the
                // chosen image to mOnSelectResultCallback, and the dialog closes right after the
                // picker starts.
                PhotoUtils.postPhoto(getActivity(), 0, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });

        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtils.postPhoto(getActivity(), 1, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });
        tvChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }


    /**
     * Replaces the avatar in two requests. First the image file is uploaded, then the string
     * returned by that upload is sent to the employee endpoint as the new Avatar. The local copy
     * is updated only when the second request succeeds.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia selectImg) {
            // The compressed path is used both for the upload and, after success, for local
            // display and the cache.
            final String imgPath = selectImg.getCompressPath();
            final File file = new File(imgPath);
            RequestWay.setUpdateImage(getActivity(), file, new RequestCallback() {
                @Override
                public void success(int type, String data) {
                    if (type == RequestWay.UPDATE_IMAGE) {
                        // A PUT with the cached Name and Phone plus the uploaded Avatar value.
                        // DialogCallback ties the request to a dialog on the current activity.
                        OkGo.<ToResponse<Boolean>>put(CarApi.getEmployeeUrl())
                                .tag(this)
                                .isSpliceUrl(true)
                                .params("Name", name, new boolean[0])
                                .params("Avatar", data, new boolean[0])
                                .params("Phone", phone, new boolean[0])
                                .execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
                                    @Override
                                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                                        // On success the avatar view, the cached avatar and the IM
                                        // avatar are all updated from the local compressed file,
                                        // not from the server value. On failure only the server's
                                        // errorMessage is shown.
                                        if (response.body().isSuccess()) {
                                            showConfirmDialog("头像修改成功");
                                            GlideLoader.getInstance().playImageCircle(selectImg.getCompressPath(), mAvatar);
                                            AppCacheUtils.saveUserAvatar(getActivity(), imgPath);
                                            CarApplication.getInstance().setIMUserAvatar(file);
                                        } else {
                                            showConfirmDialog("头像修改失败" + response.body().errorMessage);
                                        }
                                    }
                                });

                    }
                }

                @Override
                public void fail(int type, String data, String msg) {
                    // Upload failures only show the message as a toast; the employee update is
                    // never sent.
                    if (type == RequestWay.UPDATE_IMAGE) {
                        ToastUtils.show(msg);
                    }
                }
            });
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> selectImg) {

        }
    };


    /**
     * Looks up AppOpsManager.checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION
     * constant through reflection, then checks this app's uid and package against that op. Only
     * MODE_ALLOWED counts as enabled.
     */
    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and treated as disabled, which makes checkedNotify
        // show its prompt.
        return false;
    }

    /**
     * 检查是否打开通知权限
     */
    public void checkedNotify() {
        // Uses the application context for the check and the activity for the dialog.
        if (!isNotificationEnabled(CarApplication.getInstance())) {
            // The dialog cannot be cancelled, so the user must press either the settings button or
            // the cancel button; cancel only closes it.
            new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.notify))
                    .setCancelable(false)
                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this package's system details page, built from
                                    // SETTINGS_ACTION and a "package:" URI.
                                    Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(
                                            Uri.fromParts("package", getContext().getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {
    }

    @Override
    public void success(int type, String data) {
        if (type == RequestWay.GET_ORDER_COUNT) {//请求订单数量
            ArrayList<OrderCountModel> countList = GsonUtils.jsonToArrayList(data, OrderCountModel.class);
            for (int i = 0; i < countList.size(); i++) {
                // Counts are matched to tiles by index: entry i goes to tile i. The response must
                // therefore follow the titles order and have no more entries than modelList.
                modelList.get(i).setCount(countList.get(i).getValue());
            }
            // Re-sends the updated list so the grid redraws with the new counts.
            orderAdapter.setDatas(modelList);
        }
    }

    @Override
    public void fail(int type, String data, String msg) {
        // A failed count request is only logged; the grid keeps its previous counts.
        if (type == RequestWay.GET_ORDER_COUNT) {
            Log.e("-----", data + "---" + msg);
        }
    }
}
