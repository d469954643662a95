/*
 * Connects ActivityVIPDetail's view fields and click handling to its layout, then undoes both in
 * unbind. Thirteen fields are looked up by id. Four views (ids iv_scan_car, edit_car_plate,
 * tv_add_car_number and ll_back) send clicks to target.onClick through debouncing listeners, and
 * the first two also fill fields. Those four views are held in this object so unbind can detach
 * their listeners; unbind may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

public class ActivityVIPDetail_ViewBinding implements Unbinder {
    private ActivityVIPDetail target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View viewScanCar;
    private View viewEditCarPlate;
    private View viewAddCarNumber;
    private View viewBack;

    @UiThread
    public ActivityVIPDetail_ViewBinding(ActivityVIPDetail target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityVIPDetail_ViewBinding(final ActivityVIPDetail target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is of the wrong class; the
        // quoted text names the field or method in that error.
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        // mEditPhoneNumber and mEditCarPlate are typed as TextView, so any TextView subclass in
        // the layout, such as an EditText, satisfies the cast.
        target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_or_car, "field 'mEditPhoneNumber'", TextView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mType'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_member_date, "field 'mDate'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDes'", TextView.class);
        target.mRLView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'mRLView'", LinearLayout.class);
        // findRequiredView keeps the raw view for the listener, and castView assigns the same
        // view, typed, to the field.
        viewScanCar = Utils.findRequiredView(source, R.id.iv_scan_car, "field 'mScanner' and method 'onClick'");
        target.mScanner = Utils.castView(viewScanCar, R.id.iv_scan_car, "field 'mScanner'", ImageView.class);
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onClick once.
        viewScanCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same target.onClick and pass the clicked view as p0.
                target.onClick(p0);
            }
        });
        viewEditCarPlate = Utils.findRequiredView(source, R.id.edit_car_plate, "field 'mEditCarPlate' and method 'onClick'");
        target.mEditCarPlate = Utils.castView(viewEditCarPlate, R.id.edit_car_plate, "field 'mEditCarPlate'", TextView.class);
        viewEditCarPlate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mAvatar'", ImageView.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", TextView.class);
        target.mPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'mPrint'", TextView.class);
        target.mCarListView = Utils.findRequiredViewAsType(source, R.id.lv_car_number, "field 'mCarListView'", CustomGridView.class);
        target.mVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'mVipTip'", TextView.class);
        // Only the click is bound here; no field of the activity holds this view.
        viewAddCarNumber = Utils.findRequiredView(source, R.id.tv_add_car_number, "method 'onClick'");
        viewAddCarNumber.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back row, like the add button, has a click binding and no field.
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityVIPDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind throws instead of running twice.
        this.target = null;


        target.mSubmit = null;
        target.mEditPhoneNumber = null;
        target.mType = null;
        target.mDate = null;
        target.mDes = null;
        target.mRLView = null;
        target.mScanner = null;
        target.mEditCarPlate = null;
        target.mAvatar = null;
        target.mEditName = null;
        target.mPrint = null;
        target.mCarListView = null;
        target.mVipTip = null;

        // Detaching the listeners drops the views' references to the activity through target.
        viewScanCar.setOnClickListener(null);
        viewScanCar = null;
        viewEditCarPlate.setOnClickListener(null);
        viewEditCarPlate = null;
        viewAddCarNumber.setOnClickListener(null);
        viewAddCarNumber = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
