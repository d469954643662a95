/*
 * Binds ActivitySendIncPrice's layout views to its fields and sends taps on ten views to its
 * onClick(View) method. The constructor walks the ids in a fixed order, assigning each found and
 * type-checked view to the activity. For clickable ids it stores the view locally and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind() mirrors the constructor:
 * each activity field assigned there is nulled, and each stored clickable view loses its listener.
 * One construction is expected, followed by a single unbind().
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
import cn.melvonor.carrepair.view.XEditText;

public class ActivitySendIncPrice_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() reads it and then nulls it, so a repeat
   * call is rejected.
   */
  private ActivitySendIncPrice target;
  private View viewTvBrandModel;
  private View viewTvSend;
  private View viewTax1;
  private View viewTax2;
  private View viewLlChooseSendCar;
  private View viewCbAutoCheck;
  private View viewCbChooseCheck;
  /**
   * ll_back, ll_vin_scan and tv_choose_acc are bound only for their click handler, so these fields
   * are the only place the binder keeps them.
   */
  private View viewLlBack;
  private View viewLlVinScan;
  private View viewTvChooseAcc;

  public ActivitySendIncPrice_ViewBinding(ActivitySendIncPrice target) {
    // Searches from the decor view of the activity's window, which holds the content only once the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySendIncPrice_ViewBinding(ActivitySendIncPrice target, View source) {
    this.target = target;

    View view;
    // If tv_brand_model is missing, findRequiredView throws IllegalStateException with this
    // description in its message. castView then rejects any view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_brand_model, "field 'mCarType' and method 'onClick'");
    target.mCarType = Utils.castView(view, R.id.tv_brand_model, "field 'mCarType'", TextView.class);
    viewTvBrandModel = view;
    // DebouncingOnClickListener ignores a tap arriving while a previous debounced tap is still
    // pending. Otherwise it calls doClick, which passes the tapped view itself to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, so the view under et_vin_send_price
    // must be an XEditText.
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.et_vin_send_price, "field 'mEditTextSearch'", XEditText.class);
    target.mEditVin = Utils.findRequiredViewAsType(source, R.id.edit_car_vin, "field 'mEditVin'", TextView.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_send_acc, "field 'mListView'", CustomListView.class);
    target.mHistorySearch = Utils.findRequiredViewAsType(source, R.id.lv_send_history, "field 'mHistorySearch'", CustomListView.class);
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
    target.mLLInc1 = Utils.findRequiredViewAsType(source, R.id.ll_send_inc_1, "field 'mLLInc1'", LinearLayout.class);
    target.mLLInc2 = Utils.findRequiredViewAsType(source, R.id.ll_send_inc_2, "field 'mLLInc2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_send_car, "field 'mChoose' and method 'onClick'");
    // ll_choose_send_car is cast to TextView here, so in this activity's layout that id must be a
    // TextView or a subclass of it.
    target.mChoose = Utils.castView(view, R.id.ll_choose_send_car, "field 'mChoose'", TextView.class);
    viewLlChooseSendCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLineTitle receives the view as a plain View, with no type check.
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
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    ActivitySendIncPrice target = this.target;
    // Calling unbind() a second time fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references. Activity code that reads them
    // after unbind() gets null.
    target.mCarType = null;
    target.mEditTextSearch = null;
    target.mEditVin = null;
    target.mVinPic = null;
    target.mListView = null;
    target.mHistorySearch = null;
    target.mSend = null;
    target.mTax1 = null;
    target.mTax2 = null;
    target.mLLInc1 = null;
    target.mLLInc2 = null;
    target.mChoose = null;
    target.mLineTitle = null;
    target.mCustomScrollView = null;
    target.mAutoPost = null;
    target.mChoosePost = null;
    target.mCustomGridView = null;

    // Each listener holds the activity through its captured target. Detaching it before dropping
    // the view reference stops the views from keeping the activity alive.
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
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlVinScan.setOnClickListener(null);
    viewLlVinScan = null;
    viewTvChooseAcc.setOnClickListener(null);
    viewTvChooseAcc = null;
  }
}
