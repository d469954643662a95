/*
 * Wires the views of ActivitySendIncPriceSlow's layout into its fields and sends taps on nine of
 * them to its onClick(View) method, using ButterKnife's Utils lookups. The constructor finds each
 * id under the given root view and casts it to the field's declared type. For clickable ids it
 * also installs a DebouncingOnClickListener that forwards to target.onClick. The clickable views
 * are kept in private fields so that unbind() can later detach their listeners and null every
 * bound field on the activity. The expected sequence is one construction followed by at most one
 * unbind().
 */
package cn.melvonor.carrepair.activity.v2.sendinc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.CustomScrollView;

public class ActivitySendIncPriceSlow_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is what marks the binding as
   * already cleared.
   */
  private ActivitySendIncPriceSlow target;
  /**
   * Each view* field holds a clickable view only so unbind() can remove its listener. ll_vin_scan
   * and tv_choose_acc have no activity field, so these fields are the binder's only references to
   * them.
   */
  private View viewTvBrandModel;
  private View viewTvSend;
  private View viewTax1;
  private View viewTax2;
  private View viewLlChooseSendCar;
  private View viewCbAutoCheck;
  private View viewCbChooseCheck;
  private View viewLlVinScan;
  private View viewTvChooseAcc;

  public ActivitySendIncPriceSlow_ViewBinding(ActivitySendIncPriceSlow target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySendIncPriceSlow_ViewBinding(ActivitySendIncPriceSlow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is absent
    // from the layout, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_brand_model, "field 'mCarType' and method 'onClick'");
    // castView throws if the found view is not a TextView, so the layout type and the field type
    // must agree.
    target.mCarType = Utils.castView(view, R.id.tv_brand_model, "field 'mCarType'", TextView.class);
    viewTvBrandModel = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, then calls doClick. The anonymous class keeps a reference to target until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", TextView.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_send_acc, "field 'mListView'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.tv_send, "field 'mSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_1, "field 'mTax1' and method 'onClick'");
    target.mTax1 = Utils.castView(view, R.id.tax_1, "field 'mTax1'", CheckBox.class);
    viewTax1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_2, "field 'mTax2' and method 'onClick'");
    target.mTax2 = Utils.castView(view, R.id.tax_2, "field 'mTax2'", CheckBox.class);
    viewTax2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_send_car, "field 'mChoose' and method 'onClick'");
    target.mChoose = Utils.castView(view, R.id.ll_choose_send_car, "field 'mChoose'", LinearLayout.class);
    viewLlChooseSendCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any widget under this id is accepted.
    target.mLineTitle = Utils.findRequiredView(source, R.id.tv_send_line_title, "field 'mLineTitle'");
    target.mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.send_custom_sv, "field 'mCustomScrollView'", CustomScrollView.class);
    view = Utils.findRequiredView(source, R.id.cb_auto_check, "field 'mAutoPost' and method 'onClick'");
    target.mAutoPost = Utils.castView(view, R.id.cb_auto_check, "field 'mAutoPost'", CheckBox.class);
    viewCbAutoCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_choose_check, "field 'mChoosePost' and method 'onClick'");
    target.mChoosePost = Utils.castView(view, R.id.cb_choose_check, "field 'mChoosePost'", CheckBox.class);
    viewCbChooseCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.gv_picture_recycler, "field 'mCustomGridView'", CustomGridView.class);
    // The view is looked up only to attach the click handler and is not assigned to the activity.
    view = Utils.findRequiredView(source, R.id.ll_vin_scan, "method 'onClick'");
    viewLlVinScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_acc, "method 'onClick'");
    viewTvChooseAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySendIncPriceSlow target = this.target;
    // Calling unbind() twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarType = null;
    target.mEditVin = null;
    target.mVinPic = null;
    target.mListView = null;
    target.mSend = null;
    target.mTax1 = null;
    target.mTax2 = null;
    target.mChoose = null;
    target.mLineTitle = null;
    target.mCustomScrollView = null;
    target.mAutoPost = null;
    target.mChoosePost = null;
    target.mCustomGridView = null;

    // Removing each listener releases the activity reference it captured, so the views stop
    // keeping the activity reachable. These fields are non-null here because the constructor
    // either set all of them or threw.
    viewTvBrandModel.setOnClickListener(null);
    viewTvBrandModel = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTax1.setOnClickListener(null);
    viewTax1 = null;
    viewTax2.setOnClickListener(null);
    viewTax2 = null;
    viewLlChooseSendCar.setOnClickListener(null);
    viewLlChooseSendCar = null;
    viewCbAutoCheck.setOnClickListener(null);
    viewCbAutoCheck = null;
    viewCbChooseCheck.setOnClickListener(null);
    viewCbChooseCheck = null;
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
    viewTvChooseAcc.setOnClickListener(null);
    viewTvChooseAcc = null;
  }
}
