/*
 * Binds the views of the client detail layout onto fields of ActivityClientDetail and wires two
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by resource
 * id under a root view and assigns it to the matching target field; Butter Knife's Utils throws if
 * an id is missing or the view is of the wrong type. The car plate field and the camera scan icon
 * both forward clicks to target.onClick through a debouncing listener. Both views are also kept in
 * fields of this class so unbind can detach their listeners. unbind may run once; afterwards every
 * bound target field is null.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ActivityClientDetail_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private ActivityClientDetail target;

    /**
     * Camera scan icon, kept only so unbind can remove its click listener, since the activity has
     * no field for it.
     */
    private View view2131296943;
    /**
     * Car plate field, kept here as well as in target.mEditCarPlate so unbind can remove its
     * listener after nulling the target field.
     */
    private View view2131296648;

    /**
     * Uses the window's decor view as the root, so the activity's content layout must already be
     * set or every required lookup below throws.
     */
    public ActivityClientDetail_ViewBinding(ActivityClientDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityClientDetail_ViewBinding(final ActivityClientDetail target, View source) {
        this.target = target;

        View view;
        target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
        target.mDateChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'mDateChoose'", TextView.class);
        target.mChooseFrom = Utils.findRequiredViewAsType(source, R.id.tv_choose_from, "field 'mChooseFrom'", TextView.class);
        target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mTakePhoto'", QMUIRadiusImageView.class);
        target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mCarType'", TextView.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", XEditText.class);
        target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", XEditText.class);
        // The plate view is looked up once and used twice, as a field and as a click source; the
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.edit_car_plate, "field 'mEditCarPlate' and method 'onClick'");
        target.mEditCarPlate = Utils.castView(view, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
        view2131296648 = view;
        // Butter Knife's debouncing listener ignores a click that follows another too quickly, so
        // a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mEngineNum = Utils.findRequiredViewAsType(source, R.id.edit_engine_num, "field 'mEngineNum'", TextView.class);
        target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", TextView.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_owner_balance, "field 'mBalance'", TextView.class);
        target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mMemberCount'", TextView.class);
        target.mPagerCount = Utils.findRequiredViewAsType(source, R.id.tv_pager_count, "field 'mPagerCount'", TextView.class);
        target.mBaoXian = Utils.findRequiredViewAsType(source, R.id.tv_baoxian, "field 'mBaoXian'", TextView.class);
        target.mNianShen = Utils.findRequiredViewAsType(source, R.id.tv_nianshen, "field 'mNianShen'", TextView.class);
        target.mBaoYang = Utils.findRequiredViewAsType(source, R.id.tv_baoyang, "field 'mBaoYang'", TextView.class);
        target.mYuYueDate = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_date, "field 'mYuYueDate'", TextView.class);
        target.mOwnerDing = Utils.findRequiredViewAsType(source, R.id.tv_owner_ding, "field 'mOwnerDing'", TextView.class);
        target.mServiceOrder = Utils.findRequiredViewAsType(source, R.id.tv_owner_service, "field 'mServiceOrder'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more_list, "field 'mTvMore'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_infor, "field 'mTvSave'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_member_package, "field 'mRecyclerView'", RecyclerView.class);
        // Only a click handler is bound here; the activity holds no field for this icon.
        view = Utils.findRequiredView(source, R.id.iv_camera_scan, "method 'onClick'");
        view2131296943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityClientDetail target = this.target;
        // A second call fails loudly instead of silently nulling fields of an activity already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOtherTitle = null;
        target.mDateChoose = null;
        target.mChooseFrom = null;
        target.mTakePhoto = null;
        target.mCarType = null;
        target.mEditName = null;
        target.mEditPhoneNumber = null;
        target.mEditCarPlate = null;
        target.mEngineNum = null;
        target.mEditVin = null;
        target.mBalance = null;
        target.mMemberCount = null;
        target.mPagerCount = null;
        target.mBaoXian = null;
        target.mNianShen = null;
        target.mBaoYang = null;
        target.mYuYueDate = null;
        target.mOwnerDing = null;
        target.mServiceOrder = null;
        target.mTvMore = null;
        target.mTvSave = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the anonymous classes that still reference the activity;
        // this runs after the fields are nulled because these two views are held here, not through
        // the target.
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131296943.setOnClickListener(null);
        view2131296943 = null;
    }
}
