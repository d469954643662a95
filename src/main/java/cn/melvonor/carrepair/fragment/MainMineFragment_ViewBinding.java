/*
 * Connects MainMineFragment's annotated view fields to the inflated layout. The constructor finds
 * each view by id and assigns it to the fragment, and unbind sets the same fields back to null.
 * Each instance serves one bind/unbind cycle: after unbind it holds no target and refuses a second
 * call.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MainMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value marks the bindings as already
     * cleared.
     */
    private MainMineFragment target;

    /**
     * Each lookup requires the view to exist under that id with the given type. The quoted field
     * description is used in the error if a lookup fails. For example, a layout without tv_pay
     * stops binding at the pay field.
     */
    @UiThread
    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;

        target.mAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'mAttendance'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserName'", TextView.class);
        target.mRole = Utils.findRequiredViewAsType(source, R.id.tv_employee_role, "field 'mRole'", TextView.class);
        target.mPerformance = Utils.findRequiredViewAsType(source, R.id.tv_performance, "field 'mPerformance'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sim_avatar, "field 'mAvatar'", QMUIRadiusImageView.class);
        target.mTools = Utils.findRequiredViewAsType(source, R.id.tv_tools, "field 'mTools'", TextView.class);
        target.mSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'mAboutUs'", TextView.class);
        target.mFileList = Utils.findRequiredViewAsType(source, R.id.tv_file_list, "field 'mFileList'", TextView.class);
        target.mQRCode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'mQRCode'", TextView.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'pay'", TextView.class);
        target.mWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mWallet'", TextView.class);
        target.mGridViewOrder = Utils.findRequiredViewAsType(source, R.id.gv_orders, "field 'mGridViewOrder'", CustomGridView.class);
        target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mCheckAll'", TextView.class);
        target.mLLCheckOrder = Utils.findRequiredViewAsType(source, R.id.ll_check_order, "field 'mLLCheckOrder'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_mine, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_mine, "field 'mLLTitle'", RelativeLayout.class);
        target.llWallet = Utils.findRequiredViewAsType(source, R.id.line_wallet, "field 'llWallet'", TextView.class);
    }

    /**
     * Clears the target reference before nulling the fields, so a second call throws
     * IllegalStateException instead of running twice. After this, the fragment's view fields are
     * null, which is why its delayed refresh callback checks for null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAttendance = null;
        target.mUserName = null;
        target.mRole = null;
        target.mPerformance = null;
        target.mPhone = null;
        target.mAvatar = null;
        target.mTools = null;
        target.mSetting = null;
        target.mAboutUs = null;
        target.mFileList = null;
        target.mQRCode = null;
        target.pay = null;
        target.mWallet = null;
        target.mGridViewOrder = null;
        target.mCheckAll = null;
        target.mLLCheckOrder = null;
        target.mSwipeRefreshLayout = null;
        target.mLLTitle = null;
        target.llWallet = null;
    }
}
