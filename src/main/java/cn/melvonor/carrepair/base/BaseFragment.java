/*
 * Base for the app's fragments, built around a final onCreateView. It records screen metrics,
 * inflates the subclass layout once, binds ButterKnife, looks up the optional tv_title and ll_back
 * views and calls lazyLoad; later calls return the cached root instead. setUserVisibleHint routes
 * to onVisible, which calls lazyLoad again, so avoiding repeated loads is left to subclasses.
 * Helpers start activities, place phone calls behind the runtime permission flow, show confirm
 * dialogs and open the plate scanner. onDestroyView cancels OkGo requests tagged with this
 * fragment, and onDestroy unbinds views and drops the root.
 */
package cn.melvonor.carrepair.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.brataro.base.ScanOrcActivity;
import com.brataro.common.CXLScanServer;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    public abstract int getFragmentLayout();
    protected abstract void initView();
    protected abstract void initData();
    public abstract void onCallEvent(PostMessageEvent event);
    /**
     * True while the page is marked visible; set from the hint in onCreateView and in
     * setUserVisibleHint.
     */
    protected boolean isVisible;
    /**
     * Becomes true once the root view is inflated and bound, and is never reset here.
     */
    protected boolean isPrepared;
    public View rootView;
    private Unbinder unbinder;
    private TextView titleView;
    private LinearLayout mBack;
    protected boolean hasDataLoaded=false;
    protected float mDensity;// 设备屏幕密度
    protected int mDensityDpi;// 设备屏幕密度dpi
    protected float mRatio;// 实际尺寸与基准尺寸(720x1280)之比
    protected int mWidth;
    protected int mHeight;
    /**
     * Created on the first onCreateView and kept for the fragment's life; getWeakReference returns
     * null before then.
     */
    private WeakReference mWeakReference;
    protected static final int REQUEST_CODE_LICENSE_PLATE = 122;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Scales against the 720x1280 base using the tighter axis: 1080x1920 gives min(1.5, 1.5) =
        // 1.5, and 1080x2340 also gives 1.5 because width is the limit.
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        // Runs on every onCreateView, including re-creations that reuse the cached root.
        GlideLoader.getInstance().addGlideRequests(this);
        if (mWeakReference == null) {
            mWeakReference = new WeakReference(this);
        }
        int layout = getFragmentLayout();
        // A cached root still attached to its old container must be removed first, or adding it to
        // the new one throws IllegalStateException. This path skips inflation, binding and
        // lazyLoad.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } else if (layout != -1) {
            rootView = inflater.inflate(layout, null);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            mBack =  (LinearLayout) rootView.findViewById(R.id.ll_back);
            unbinder = ButterKnife.bind(this, rootView);
            isPrepared = true;
            // The hint may have been set before the view existed, so it is read here, and lazyLoad
            // runs once the views are ready.
            isVisible = getUserVisibleHint();
            lazyLoad();
        }
        return rootView;
    }

    public WeakReference getWeakReference() {
        return mWeakReference;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife-bound fields; nulling the binder keeps it from being
        // unbound a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Releases the cached root so the destroyed fragment no longer holds it.
        rootView = null;
    }

    /**
     * Null or empty text leaves the title as it is; the layout must contain tv_title, since
     * titleView is not checked for null.
     */
    protected void setTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

    }

    /**
     * Does nothing when the layout has no ll_back. Otherwise it shows the view for true and hides
     * it for false, and a tap finishes the host activity.
     */
    protected void setOnClickBack(boolean flag) {
        if (mBack != null){
            mBack.setVisibility(flag == true ? View.VISIBLE : View.GONE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Pagers call this when a page is shown or hidden, possibly before onCreateView, so lazyLoad
     * can run while isPrepared is still false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    /**
     * Finds a view by id and returns it as the type the caller assigns it to; because of erasure,
     * a wrong type fails at the caller's assignment.
     */
    public final <E extends View> E getView(View view, int id) {

        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {

            throw ex;
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Reached from onCreateView and from each visible hint, so implementations should check
     * isPrepared and isVisible before loading.
     */
    protected abstract void lazyLoad();

    /**
     * The start overloads resolve the target class against the application context; those taking a
     * code deliver the result to this fragment's onActivityResult.
     */
    public void start(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        intent.setClass(CarApplication.getInstance(), clazz);
        startActivity(intent);
    }

    public void start(Class<? extends Activity> clazz, int code) {
        Intent intent = new Intent();
        intent.setClass(CarApplication.getInstance(), clazz);
        startActivityForResult(intent, code);
    }

    public void start(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    /**
     * baseIntent receives the prepared Intent so it can add extras before launch; it must not be
     * null.
     */
    public void start(Class<? extends Activity> clazz, BaseIntent baseIntent) {
        Intent intent = new Intent();
        intent.setClass(CarApplication.getInstance(), clazz);
        baseIntent.setIntent(intent);
        startActivity(intent);
    }

    public void start(Class<? extends Activity> clazz, BaseIntent baseIntent, int code) {
        Intent intent = new Intent();
        intent.setClass(CarApplication.getInstance(), clazz);
        baseIntent.setIntent(intent);
        startActivityForResult(intent, code);
    }

    /**
     * Null or empty numbers return without a dialog. The dialog takes 3/4 of the screen width and
     * 1/5 of its height, so 1080x1920 gives 810 by 384 pixels. Tapping outside does not close it.
     */
    public void showPhoneCall(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4, ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("是否拨打:" + phone);
        final TextView tv_dialog_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        final TextView tv_dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setText(getString(R.string.cancel));
        tv_dialog_confirm.setText(getString(R.string.call));
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(phone);
                dialog.dismiss();
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * From API 23, CALL_PHONE is requested at run time with request code 1, and the call starts
     * only once it is granted; denial shows MPermissionUtils' tips dialog. Older versions dial
     * directly. ACTION_CALL places the call without the dialer's confirmation step.
     */
    public void callPhone(final String ownerPhone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CALL_PHONE}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (!TextUtils.isEmpty(ownerPhone)) {
                        Uri localUri = Uri.parse("tel:" + ownerPhone);
                        Intent i = new Intent(Intent.ACTION_CALL, localUri);
                        startActivity(i);
                    }
                }
                @Override
                public void onPermissionDenied() {
                    MPermissionUtils.showTipsDialog(getContext());
                }
            });
        } else {
            if (!TextUtils.isEmpty(ownerPhone)) {
                Uri localUri = Uri.parse("tel:" + ownerPhone);
                Intent i = new Intent(Intent.ACTION_CALL, localUri);
                startActivity(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending OkGo requests tagged with this fragment before the view is torn
        // down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    /**
     * One-button prompt whose confirm button only dismisses it.
     */
    protected void showConfirmDialog(String message) {
        final CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4, ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(message);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same prompt, but confirm also finishes the host activity when getActivity is still non-null.
     */
    protected void showConfirmDialog(String message, boolean finish) {
        final CustomDialog dialog = new CustomDialog(getActivity(), ScreenUtils.getScreenWidth(getActivity()) * 3 / 4, ScreenUtils.getScreenHeight(getActivity()) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(message);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermissionUtils lets it invoke the listener registered by callPhone or
        // getPermissions.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the last outcome reported to the listener in getPermissions.
     */
    private boolean hasPermission = false;

    /**
     * Returns hasPermission as it stands when requestPermissionsResult returns, and the listener
     * updates it whenever MPermissionUtils reports the outcome. Below API 23 it is set to true.
     */
    public boolean getPermissions(String[] permissons) {
        boolean is_success = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 1, permissons, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    hasPermission = true;
                }

                @Override
                public void onPermissionDenied() {
                    hasPermission = false;
                    MPermissionUtils.showTipsDialog(getActivity());
                }
            });
        } else {
            hasPermission = true;
        }
        is_success = hasPermission;
        return is_success;
    }

    /**
     * Lets a caller fill in extras on the Intent that start builds.
     */
    public interface BaseIntent {
        void setIntent(Intent intent);
    }

    /**
     * is_bigCar takes precedence and turns on the extra button and plate mode. Otherwise
     * is_printCode turns plate mode off, and with both false plate mode is on. The result returns
     * with request code SCANNER_RESULT.
     */
    public void startScanForActivit(boolean is_bigCar, boolean is_printCode) {
            Intent intent = new Intent(getContext(), ScanOrcActivity.class);
        if (is_bigCar) {
            intent.putExtra(CXLScanServer.ISOPENBTN, true);
            intent.putExtra(CXLScanServer.IS_PLATE, true);
        } else if (is_printCode) {
            intent.putExtra(CXLScanServer.IS_PLATE, false);
        } else {
            intent.putExtra(CXLScanServer.IS_PLATE, true);
        }
        startActivityForResult(intent, CXLScanServer.SCANNER_RESULT);
    }
}
