/*
 * Connects the views of ActivityAddVipCard's layout to its fields and sends clicks on the submit
 * button and four other controls to the activity's single onClick method. unbind undoes all of
 * this. The constructor needs the views to be in the hierarchy already, so it must run after the
 * activity's content view is set. The five click views are held in fields only so that unbind can
 * detach their listeners. unbind may be called once; a second call throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class ActivityAddVipCard_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, then becomes null; a null value here is how a repeated unbind
   * is detected.
   */
  private ActivityAddVipCard target;

  /**
   * Each of these five fields keeps a clicked view only so unbind can remove its listener later.
   */
  private View submitClickView;
  private View nLessClickView;
  private View nAddClickView;
  private View aaLessClickView;
  private View aaAddClickView;

  public ActivityAddVipCard_ViewBinding(ActivityAddVipCard target) {
    // Uses the window's decor view as the search root, so any id inside the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddVipCard_ViewBinding(final ActivityAddVipCard target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than as a later
    // NullPointerException.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mName'", XEditText.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_member_date, "field 'mDate'", EditText.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mEditPrice'", XEditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemark'", EditText.class);
    target.mMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'mMount'", XEditText.class);
    target.mMountAcc = Utils.findRequiredViewAsType(source, R.id.tv_mount_acc, "field 'mMountAcc'", XEditText.class);
    target.mCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_moneys, "field 'mCardPrice'", XEditText.class);
    target.mOneCar = Utils.findRequiredViewAsType(source, R.id.ck_one_car, "field 'mOneCar'", CheckBox.class);
    // Submit is both a field and a click source, so it is looked up untyped first, kept for
    // unbind, then cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitClickView = view;
    // ButterKnife's debouncing listener ignores a click that comes in right after one it has just
    // handled, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCBDelete = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'mCBDelete'", CheckBox.class);
    // The four stepper icons have no fields; they all share target.onClick, which receives the
    // clicked view and can branch on its id.
    view = Utils.findRequiredView(source, R.id.iv_nless, "method 'onClick'");
    nLessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nadd, "method 'onClick'");
    nAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aaless, "method 'onClick'");
    aaLessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aaadd, "method 'onClick'");
    aaAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddVipCard target = this.target;
    // The first call cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDate = null;
    target.mEditPrice = null;
    target.mRemark = null;
    target.mMount = null;
    target.mMountAcc = null;
    target.mCardPrice = null;
    target.mOneCar = null;
    target.mSubmit = null;
    target.mCBDelete = null;

    // Clearing the listeners means the views no longer hold anonymous listeners that reference the
    // activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    nLessClickView.setOnClickListener(null);
    nLessClickView = null;
    nAddClickView.setOnClickListener(null);
    nAddClickView = null;
    aaLessClickView.setOnClickListener(null);
    aaLessClickView = null;
    aaAddClickView.setOnClickListener(null);
    aaAddClickView = null;
  }
}
