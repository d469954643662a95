/*
 * Attaches ActivityPackageDetail's views to its fields, wires three clickable views to the
 * activity's onClick, and undoes both in unbind. The constructor looks up each id under the given
 * root and throws if it is missing or of the wrong type. tv_pak_tip is both a field and a click
 * source, while tv_add_car_number and ll_back only receive listeners. The three listener views are
 * kept in fields so unbind can remove their listeners, since each listener holds the activity.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomListView;

public class ActivityPackageDetail_ViewBinding implements Unbinder {
  private ActivityPackageDetail target;

  /**
   * Kept only so unbind can detach the listener from this view; the same holds for the two fields
   * below.
   */
  private View viewPakTip;

  private View viewAddCarNumber;

  private View viewBack;

  @UiThread
  public ActivityPackageDetail_ViewBinding(ActivityPackageDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPackageDetail_ViewBinding(final ActivityPackageDetail target, View source) {
    this.target = target;

    View view;
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mType'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mRLView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'mRLView'", LinearLayout.class);
    target.mEditCarPlate = Utils.findRequiredViewAsType(source, R.id.edit_plate, "field 'mEditCarPlate'", TextView.class);
    target.mScanner = Utils.findRequiredViewAsType(source, R.id.iv_scan_car, "field 'mScanner'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_camera_bill, "field 'mAvatar'", ImageView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", TextView.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhoneNumber'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", CustomListView.class);
    target.mPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'mPrint'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemark'", EditText.class);
    target.mLvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'mLvCar'", CustomListView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mDate'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_member_time, "field 'mTime'", TextView.class);
    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.lv_car_number, "field 'mCarListView'", CustomGridView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_pak_tip, "field 'mPakTip' and method 'onClick'");
    target.mPakTip = Utils.castView(view, R.id.tv_pak_tip, "field 'mPakTip'", TextView.class);
    viewPakTip = view;
    // DebouncingOnClickListener ignores any click, on this or another debouncing listener, until a
    // runnable posted to the view re-enables it, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field; it is looked up only to carry a listener, as is ll_back below.
    view = Utils.findRequiredView(source, R.id.tv_add_car_number, "method 'onClick'");
    viewAddCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPackageDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmit = null;
    target.mType = null;
    target.mMoney = null;
    target.mRLView = null;
    target.mEditCarPlate = null;
    target.mScanner = null;
    target.mAvatar = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mListView = null;
    target.mPrint = null;
    target.mRemark = null;
    target.mLvCar = null;
    target.mDate = null;
    target.mTime = null;
    target.mCarListView = null;
    target.mPakTip = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target, so these views no longer keep it reachable.
    viewPakTip.setOnClickListener(null);
    viewPakTip = null;
    viewAddCarNumber.setOnClickListener(null);
    viewAddCarNumber = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
