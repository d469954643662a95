/*
 * Shared base for the app's screens. onCreate locks portrait orientation, records display metrics,
 * registers the activity with AppManager, inflates and binds the layout named by
 * getActivityLayout, and only then calls the subclass's initData. Beyond that lifecycle it gathers
 * helpers that subclasses call: phone-call and confirm dialogs built on CustomDialog, hiding the
 * keyboard on taps outside the focused EditText, list empty views, navigation shortcuts, runtime
 * permission requests, photo pick-and-upload, project price updates, card scanning and app-update
 * downloads. Network helpers pass this activity as tag or RequestCallback, and onDestroy cancels
 * the tagged OkGo requests, unbinds ButterKnife and leaves EventBus.
 */
package cn.melvonor.carrepair.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UpdateModel;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.brataro.common.CXLScanServer;
import com.brataro.idcard.CardsCameraActivity;
import com.brataro.idcard.utils.DefaultPicSavePath;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;
import com.umeng.message.PushAgent;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import kernal.idcard.camera.CardOcrRecogConfigure;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing RequestCallback lets the RequestWay helpers below (image upload, update check, VIN
 * lookup) report their results straight back to this activity.
 */
public abstract class BaseActivity extends AppCompatActivity implements RequestCallback {

    /**
     * Filled in onCreate from the local class name of the activity that AppManager reports as
     * current.
     */
    protected String TAG;
    protected float mDensity;

    protected int mDensityDpi;

    protected int mWidth;

    protected int mHeight;

    /**
     * Scale of this screen against a 720x1280 reference, taking the smaller of the width and
     * height factors so that scaled content fits both ways.
     */
    protected float mRatio;

    /**
     * Avatar edge of 50dp converted to pixels with the screen density.
     */
    protected int mAvatarSize;

    /**
     * Read from AppManager in onCreate rather than set to this; the dialogs and permission tips
     * below are built on it.
     */
    protected Activity mContext;

    /**
     * Request codes for subclasses to match in onActivityResult; scanCardId launches its camera
     * with REQUEST_CODE_VEHICLE_LICENSE.
     */
    protected static final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    protected static final int REQUEST_CODE_LICENSE_PLATE = 122;

    protected static final int REQUEST_CODE_CAR_INFO = 88;


    private Unbinder unbinder;

    /**
     * Process-wide activity registry: this activity is added in onCreate and removed in onDestroy.
     */
    private AppManager appManager = AppManager.getAppManager();

    //封装常用UI控件
    private LinearLayout mBack;

    /**
     * Looked up by the id tv_edit after the layout is set; it stays null when getActivityLayout
     * returns 0 or the layout has no such view.
     */
    public TextView titleRightButton;

    /**
     * Created once and then reused, so its hashCode stays the same for the life of the activity;
     * the image loads below use that hashCode as their key.
     */
    private WeakReference mWeakReference;

    public TextView titleView;
    /**
     * Application-wide context, taken when the instance is constructed, so it does not hold on to
     * this activity.
     */
    protected Context AppContext = CarApplication.getContext();

    /**
     * Called as the last step of onCreate, after the layout is set, ButterKnife is bound and the
     * title views are looked up, so subclasses can use all of them here.
     */
    protected abstract void initData();

    /**
     * Returning 0 makes onCreate skip setContentView, binding and the title lookups, which leaves
     * titleView, titleRightButton and the back view null.
     */
    public abstract int getActivityLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces portrait before any layout work, so the metrics read below describe the portrait
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
        // Registers this activity with the shared image loader before any image is loaded for it.
        GlideLoader.getInstance().addGlideRequests(this);
        DisplayMetrics metric = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metric);

        mDensity = metric.density;

        mDensityDpi = metric.densityDpi;

        mWidth = metric.widthPixels;

        mHeight = metric.heightPixels;

        // Example: a 1080x1920 screen gives min(1.5, 1.5) = 1.5, and a 720x1440 screen gives
        // min(1.0, 1.125) = 1.0.
        mRatio = Math.min((float) mWidth / 720.0F, (float) mHeight / 1280.0F);

        // Example: a density of 3.0 gives 150 pixels.
        mAvatarSize = (int) (50.0F * mDensity);

        // The order matters here: mContext and TAG are read from AppManager right after this
        // registration.
        addActivityToList(this);

        mContext = appManager.getCurrentActivity();

        if (mWeakReference == null) {
            mWeakReference = new WeakReference(this);
        }
        TAG = appManager.getCurrentActivity().getLocalClassName();
        int activityLayout = getActivityLayout();
        // Binding and view lookups only make sense once a content view exists, so all of them sit
        // inside this check.
        if (activityLayout != 0) {
            setContentView(activityLayout);
            // The returned Unbinder is kept so that onDestroy can release the bound views.
            unbinder = ButterKnife.bind(this);
            titleView = (TextView) findViewById(R.id.tv_title);
            titleRightButton = (TextView) findViewById(R.id.tv_edit);
            mBack = (LinearLayout) findViewById(R.id.ll_back);
        }
        // Runs even when no layout was set, so every screen gets the primary status bar color
        // unless a subclass changes it later.
        setStatusBarColor(R.color.colorPrimary);
        // Subclass setup comes last, so any status bar color it sets overrides the default above.
        initData();
    }


    /**
     * @param title 标题
     */
    protected void setTitle(String title) {
        // Empty or null titles are ignored and leave the current text as it is, and screens
        // without a tv_title view are skipped.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Lazily builds the reference if onCreate has not done so yet and then returns that same
     * instance on every call.
     */
    public WeakReference getWeakReference() {
        if (mWeakReference == null) {
            mWeakReference = new WeakReference(this);
        }
        return mWeakReference;
    }

    /**
     * 拨打电话消息弹窗 第一种
     *
     * @param phone
     */
    public void showPhoneCall(final String phone) {
        // The dialog is three quarters of the screen width and a fifth of its height; a 1080x1920
        // screen gives 810x384 pixels.
        final CustomDialog mCallPhone = new CustomDialog(BaseActivity.this,
                ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 5, R.layout.dialog_prompt,
                R.style.Theme_dialog, Gravity.CENTER);
        // Taps outside the dialog do not close it, so it ends only through one of its two buttons.
        mCallPhone.setCanceledOnTouchOutside(false);
        mCallPhone.show();
        TextView callPhone = (TextView) mCallPhone.findViewById(R.id.tv_dialog_content);
        callPhone.setText(phone);
        TextView confirm_call = (TextView) mCallPhone.findViewById(R.id.tv_dialog_confirm);
        TextView cancle_call = (TextView) mCallPhone.findViewById(R.id.tv_dialog_cancel);
        cancle_call.setText(getString(R.string.cancel));
        confirm_call.setText(getString(R.string.call));
        confirm_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the call flow first and then closes the dialog; the permission prompt, if
                // one is needed, appears over this activity.
                callPhone(phone);
                mCallPhone.dismiss();
            }
        });
        cancle_call.setOnClickListener(new View.OnClickListener() {//取消拨打电话
            @Override
            public void onClick(View v) {
                mCallPhone.dismiss();
            }
        });
    }

    /**
     * 拨打电话消息弹窗 第二种
     *
     * @param phone 手机号
     * @param name  车主名称
     */
    public void showPhoneCall(final String phone, String name) {
        final CustomDialog mCallPhone = new CustomDialog(BaseActivity.this,
                ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 5, R.layout.dialog_prompt,
                R.style.Theme_dialog, Gravity.CENTER);
        mCallPhone.setCanceledOnTouchOutside(false);
        mCallPhone.show();
        TextView callPhone = (TextView) mCallPhone.findViewById(R.id.tv_dialog_content);
        // Shows the owner name, a line break and a blank line, and then the number.
        callPhone.setText(name + "\r\n\n" + phone);
        TextView confirm_call = (TextView) mCallPhone.findViewById(R.id.tv_dialog_confirm);
        TextView cancle_call = (TextView) mCallPhone.findViewById(R.id.tv_dialog_cancel);
        cancle_call.setText(getString(R.string.cancel));
        confirm_call.setText(getString(R.string.call));
        confirm_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
                mCallPhone.dismiss();
            }
        });
        cancle_call.setOnClickListener(new View.OnClickListener() {//取消拨打电话
            @Override
            public void onClick(View v) {
                mCallPhone.dismiss();
            }
        });
    }

    /**
     * 拨打电话
     */
    public void callPhone(final String ownerPhone) {
        // From API 23 on, CALL_PHONE is a runtime permission, so the call is only placed from the
        // grant callback.
        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 1 is also used by getPermissions and requestAudio.
            MPermissionUtils.requestPermissionsResult(BaseActivity.this, 1, new String[]{
                            Manifest.permission.CALL_PHONE}
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (!TextUtils.isEmpty(ownerPhone)) {
                                Uri telPhone = Uri.parse("tel:" + ownerPhone);
                                Intent call = new Intent(Intent.ACTION_CALL, telPhone);
                                // ACTION_CALL needs CALL_PHONE to be granted, so the grant is
                                // checked once more right before startActivity; if it is missing,
                                // nothing is dialed.
                                if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(call);
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            // A denial shows the tips dialog on mContext and places no call.
                            MPermissionUtils.showTipsDialog(mContext);
                        }
                    });
        } else {
            // Below API 23 the permission is granted at install time, so the call starts directly;
            // an empty number does nothing on either path.
            if (!TextUtils.isEmpty(ownerPhone)) {
                Uri telPhone = Uri.parse("tel:" + ownerPhone);
                Intent call = new Intent(Intent.ACTION_CALL, telPhone);
                startActivity(call);
            }
        }
    }

    protected void setOnClickBack(boolean Visiblity) {
        if (mBack != null) {
            // Passing false hides the back view but still attaches the click listener; when shown,
            // a tap finishes this activity.
            mBack.setVisibility(Visiblity ? View.VISIBLE : View.GONE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });// 返回
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from AppManager first and then releases the bindings, event subscriptions
        // and requests before handing over to the framework.
        removeActivityFromList(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Only subclasses that registered with EventBus are unregistered, so screens that never
        // subscribe pass through unchanged.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    public final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    protected String getFragmentTag(String className, int containerViewId, int position) {
        // Joins the class name, container id and position; for example "A", 7 and 2 give "A7:2".
        return className + containerViewId + ":" + position;
    }

    /**
     * Set the status bar color
     *
     * @param statusColor The status bar background color
     */
    protected void setStatusBarColor(int statusColor) {
        // Turns the color resource id into a color value, because StatusBarUtil takes the color
        // and not the id.
        int color = getResources().getColor(statusColor);
        StatusBarUtil.setColor(this, color, 0);
    }

    public void addActivityToList(Activity activity) {
        appManager.addActivity(activity);
    }

    public void removeActivityFromList(Activity activity) {
        appManager.removeActivity(activity);
    }

    // 点击输入框以外的区域时隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so one gesture hides the keyboard at most once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideKeyboard may clear focus from the EditText as a side effect before the
            // keyboard is hidden here.
            if (isShouldHideKeyboard(v, ev)) {
                if (v != null) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Handles touches that no view consumed and reached the activity, hiding the keyboard
            // for whatever view currently has focus.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    // 触摸点落在当前EditText之外时返回true
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText counts; any other view, or no focused view at all, returns false
        // and leaves the keyboard alone.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            // Window coordinates match the activity-level event coordinates that
            // dispatchTouchEvent passes here.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are strict, so a touch on the exact edge counts as outside. Example: an
            // EditText at (100,200) sized 300x80 spans x 100–400 and y 200–280; a touch at
            // (250,240) keeps focus, while one at (50,240) clears it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // Inside the field focus is kept and false is returned, so the keyboard stays
                // open.
                v.requestFocus();
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    public void hideKeyboard(IBinder token) {
        // A null token, as with a view that is not attached, does nothing.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    public void showKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }


    /**
     * 设置空布局
     *
     * @param flag      1:服务器异常
     * @param workOrder 列表对象
     */
    public void setListEmptyViewStatus(int flag, ListView workOrder) {
        // The inflated view is added below to the list's parent, because a ListView only shows an
        // empty view that sits in the hierarchy.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        LinearLayout.LayoutParams empty = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        empty.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(empty);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyView.findViewById(R.id.tv_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The ListView's parent must be a ViewGroup, or this cast throws.
        ViewGroup contentView = (ViewGroup) workOrder.getParent();
        contentView.addView(emptyView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // No network takes precedence over flag; with a network, flag 1 shows the server-error
        // text and any other value shows the no-data text.
        if (!CarApplication.getInstance().getNetAvailable()) {//无网络
            textView.setCompoundDrawables(null, DrawableUtils.getDrawable(this, R.drawable.icon_not_network), null, null);
            textView.setText(getString(R.string.no_network));
        } else {
            if (flag == 1) {//服务器异常
                textView.setCompoundDrawables(null, DrawableUtils.getDrawable(this, R.drawable.icon_not_network), null, null);
                textView.setText(getString(R.string.no_server_network));
            } else {
                textView.setCompoundDrawables(null, DrawableUtils.getDrawable(this, R.drawable.icon_empty), null, null);
                textView.setText(getString(R.string.no_data));
            }

        }
        // From now on the ListView shows this view while its adapter is empty and hides it when
        // there are items.
        workOrder.setEmptyView(emptyView);
    }


    /**
     * Starts activityClass with no extras and asks for no result.
     */
    public      // 用于页面跳转没有参数，不用于返回数据的页面刷新
    void start(Class<? extends Activity> activityClass) {
        Intent it = new Intent();
        it.setClass(this, activityClass);
        startActivity(it);
    }

    /**
     * Same as start(Class), but through startActivityForResult, so the result comes back under
     * requestCode.
     */
    public void start(Class<? extends Activity> activityClass, int requestCode) {
        Intent it = new Intent();
        it.setClass(this, activityClass);
        startActivityForResult(it, requestCode);
    }

    //页面请求跳转页面
    public void start(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 用于有页面传递过来参数需要使用的地方.
     *
     * @param activityClass 要传递的Activity.class
     */
    public void start(Class<? extends Activity> activityClass, BaseIntent intent) {
        // The target class is set first, and then the caller's BaseIntent callback adds extras to
        // that same Intent before it is launched.
        Intent it = new Intent();
        it.setClass(this, activityClass);
        intent.setIntent(it);
        startActivity(it);
    }

    /**
     * 该方法主要用于 跳转页面后关闭当前页面用于刷新使用
     *
     * @param activityClass 跳转页面
     * @param intent        打包页面需要传递的值
     * @param requestCode   请求码
     */
    public void start(Class<? extends Activity> activityClass, BaseIntent intent, int requestCode) {
        Intent it = new Intent();
        it.setClass(this, activityClass);
        intent.setIntent(it);
        startActivityForResult(it, requestCode);
    }

    /**
     * Callback with which callers of the start overloads fill the Intent, for example with extras,
     * before it is sent.
     */
    public interface BaseIntent {
        void setIntent(Intent intent);
    }

    /**
     * 显示整齐Dialog
     *
     * @param content
     */
    public void showConfirmDialog(String content) {
        // Built on mContext rather than this; confirming only closes the dialog.
        final CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        TextView tv_msg = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
        tv_msg.setText(content);
        customDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }


    /**
     * @param backColsePage 返回需要关闭页面
     * @param content
     */
    protected void showConfirmDialog(final boolean backColsePage, String content) {
        // Does nothing when mContext is null or finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (mContext != null && !BaseActivity.this.mContext.isFinishing()) {
            final CustomDialog customDialog = new CustomDialog(this.mContext,
                    ScreenUtils.getScreenWidth(this.mContext) * 3 / 4, ScreenUtils.getScreenHeight(this.mContext) / 5,
                    R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
            customDialog.show();
            TextView tv_msg = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
            tv_msg.setText(content);
            customDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming finishes mContext and then closes the dialog.
                    mContext.finish();
                    customDialog.dismiss();
                }
            });
        }
    }


    protected void showConfirmDialog(final Intent intent, String content, boolean isShowCancel, final boolean colseBack) {
        final CustomDialog customDialog = new CustomDialog(BaseActivity.this.mContext,
                ScreenUtils.getScreenWidth(BaseActivity.this.mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(BaseActivity.this.mContext) / 5, R.layout.dialog_prompt_cofirm,
                R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        // Outside taps are ignored, so the dialog closes only through confirm or, if shown,
        // cancel.
        customDialog.setCanceledOnTouchOutside(false);
        TextView tv_msg = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
        tv_msg.setText(content);
        TextView cancel = (TextView) customDialog.findViewById(R.id.tv_dialog_cancel);
        // With isShowCancel false the cancel button is GONE and confirm is the only way out.
        cancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        customDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the target first, then closes the dialog, and finishes mContext only when
                // colseBack is true.
                startActivity(intent);
                customDialog.dismiss();
                if (colseBack) {
                    mContext.finish();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }


    public void showConfirmDialog(String content, boolean isShowCancel, final int BtnClick) {
        final CustomDialog customDialog = new CustomDialog(BaseActivity.this.mContext,
                ScreenUtils.getScreenWidth(BaseActivity.this.mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(BaseActivity.this.mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        TextView tv_msg = (TextView) customDialog.findViewById(R.id.tv_dialog_content);
        tv_msg.setText(content);
        TextView cancel = (TextView) customDialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        customDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (BtnClick) {
                    case 1:
                        break;
                }
                customDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }


    /**
     * 是否允许权限
     */
    private boolean hasPermission = false;

    /**
     * On API 23 and above, hasPermission is set from the grant or deny listener, and a denial also
     * shows the tips dialog; older releases grant at install time, so the field is set to true
     * directly.
     */
    public boolean getPermissions(String[] premissons) {
        if (Build.VERSION.SDK_INT >= 23) {
            MPermissionUtils.requestPermissionsResult(BaseActivity.this, 1, premissons
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            hasPermission = true;
                        }

                        @Override
                        public void onPermissionDenied() {
                            hasPermission = false;
                            MPermissionUtils.showTipsDialog(mContext);
                        }
                    });
        } else {
            hasPermission = true;

        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void scanCardId() {
        // The camera is configured and opened only when getPermissions returns true for the app's
        // permission set.
        if (getPermissions(CarApplication.PERMISSION)) {
            // 配置识别相机后再打开扫描页面
            CardOcrRecogConfigure.getInstance().initLanguage(BaseActivity.this)
                    .setSaveCut(true)
                    .setnMainId(6)
                    .setnSubID(0)
                    .setFlag(0)
                    .setnCropType(0)
                    .setSavePath(new DefaultPicSavePath(this, true));

            // The scan result comes back to onActivityResult under REQUEST_CODE_VEHICLE_LICENSE.
            Intent intentVehicleLicense = new Intent(BaseActivity.this, CardsCameraActivity.class);
            startActivityForResult(intentVehicleLicense, REQUEST_CODE_VEHICLE_LICENSE);
        }
    }

    //判断当前用户是否是工人
    public boolean isWorkerMan() {
        // Reads the flag kept on the application object, so every screen sees the same value.
        return CarApplication.getInstance().isWorkerMan();
    }


    public void upProjectPrice(String serviceOrderId, String projectId, final String name, String price) {
        // PUT to the project price URL with the parameters spliced into the URL; tagging it with
        // this lets onDestroy cancel it.
        PutRequest<ToResponse<Boolean>> booleanPutRequest = OkGo.<ToResponse<Boolean>>put(CarApi.getProjectPriceUrl(projectId)).tag(this)
                .isSpliceUrl(true);
        booleanPutRequest.params("serviceOrderId", serviceOrderId).params("price", price).execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // The HTTP call succeeding is not enough: the body's success flag decides between
                // the success toast and a toast that shows the server's errorMessage.
                if (response.body().success) {
                    ToastUtils.show("修改" + name + "价格成功", Toast.LENGTH_LONG);
                    // Posts REFRESH_PROJECT on EventBus so that subscribers can reload the project
                    // after the price change.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                } else {
                    ToastUtils.show("修改" + name + "价格失败原因:" + response.body().errorMessage, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 展示头像
     *
     * @param isChangeAvatar 是否展示改变头像按钮
     * @param avatarUrl      头像路径
     * @param mTakePhoto     显示头像的UI组件
     */
    public void showAvatar(boolean isChangeAvatar, String avatarUrl, final ImageView mTakePhoto) {
        // Full-screen dialog; tapping the avatar closes it, and with isChangeAvatar false that is
        // its only action.
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this), R.layout.dialog_avatar, R.style.dialog_bottom_in, Gravity.CENTER);
        ImageView avatar = (ImageView) dialogView.findViewById(R.id.sim_avatar);
        TextView changeAvatar = (TextView) dialogView.findViewById(R.id.tv_change_avatar);
        TextView changePhoto = (TextView) dialogView.findViewById(R.id.tv_change_photo);
        changeAvatar.setVisibility(isChangeAvatar ? View.VISIBLE : View.GONE);
        changePhoto.setVisibility(isChangeAvatar ? View.VISIBLE : View.GONE);
        // Keyed by the hashCode of the cached weak reference, so loads from this activity always
        // share one key.
        GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), avatarUrl,
                avatar);
        dialogView.show();
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        changeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change-avatar button goes through takePhoto, the change-photo button below
                // through postPhoto; both then close the dialog.
                takePhoto(mTakePhoto);
                dialogView.dismiss();
            }
        });
        changePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPhoto(mTakePhoto);
                dialogView.dismiss();
            }
        });
    }

    protected void takePhoto(final ImageView mTakePhoto) {
        // Uses mode 0 in PhotoUtils.postPhoto; postPhoto below differs from this method only by
        // passing 1.
        PhotoUtils.postPhoto(mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {

            }

            @Override
            public void onSelectSuccess(LocalMedia media) {
                // The compressed copy of the picked media is both shown and uploaded, not the
                // original file.
                File imgFile = new File(media.getCompressPath());
                GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), media.getCompressPath(),
                        mTakePhoto);
                //上传数据
                RequestWay.setUpdateImage(mContext, imgFile, BaseActivity.this);
            }
        });
    }

    protected void postPhoto(final ImageView mTakePhoto) {
        // Same flow as takePhoto with mode 1: show the compressed image, then upload it with this
        // activity as callback.
        PhotoUtils.postPhoto(mContext, 1, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {

            }

            @Override
            public void onSelectSuccess(LocalMedia media) {
                File imgFile = new File(media.getCompressPath());
                GlideLoader.getInstance().playImageNoCache(getWeakReference().hashCode(), media.getCompressPath(),
                        mTakePhoto);
                //上传数据
                RequestWay.setUpdateImage(mContext, imgFile, BaseActivity.this);
            }
        });
    }

    /**
     * Bound to the main looper so that the delayed update check runs on the UI thread; message 1
     * is the only one it acts on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //检查版本更新
                RequestWay.setUpdateApp(BaseActivity.this, BaseActivity.this);
            }
        }
    };

    protected void checkAppUpdate(int time) {//检查更新
        // time is a delay in milliseconds; checkAppUpdate(3000) starts the update request about
        // three seconds later.
        handler.sendEmptyMessageDelayed(1, time);
    }

    //开始下载
    protected void startUpdate(UpdateModel model) {
        // Jump-to-install, background toast and forced upgrade all come from the server's
        // UpdateModel; logging, resumable download and notification progress are always on.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(model.isJumpInstall())
                .setDialogButtonTextColor(Color.WHITE)
                //支持断点下载
                .setBreakpointDownload(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                .setShowBgdToast(model.isShowToast())
                .setForcedUpgrade(model.isForcedUpgrade());
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setApkName(model.getApkName())
                .setApkUrl(model.getApk_file_url())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setDownloadPath(FileUtils.getDiskFileDir(this) + "/" + "appUpdate")
                .setApkVersionCode(model.getVersion_code())
                .setApkVersionName(model.getNew_version())
                .setApkSize(model.getTarget_size())
                .setAuthorities(getPackageName())
                .setApkDescription(model.getUpdate_log())
                .download();
    }


    public void requestAudio() {
        // Only raises the audio permission prompt on API 23 and above; neither outcome is acted on
        // here, and older releases make no request.
        if (Build.VERSION.SDK_INT >= 23) {
            MPermissionUtils.requestPermissionsResult(BaseActivity.this, 1, CarApplication.PERMISSION_AUDIO
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    });
        }
    }


    /**
     * 根据VIN获取车辆详情
     *
     * @param vin
     */
    public void getVinDetail(String vin) {
        // This activity serves as both context and RequestCallback, so the vehicle details come
        // back through the subclass's callback methods.
        RequestWay.getVinDetail(BaseActivity.this, vin, BaseActivity.this);
    }


    public void startScanForActivit(boolean isIdcard, boolean isVehicle) {
        // The two flags are passed unchanged to CXLScanServer.startScan together with this
        // activity.
        CXLScanServer.startScan(this, isIdcard, isVehicle);
    }


}
