/*
 * Connects the views of a ServiceOpenBillActivity's layout to that activity's fields and sends
 * taps on the clickable ones to its single onClick(View) method. The constructor looks up each id
 * under a root view and casts the result to the field's declared widget class. Views that get a
 * listener are also kept in this object's own view fields so that unbind() can detach those
 * listeners later. Creating the binding must happen after the layout is in place, and unbind() may
 * run only once; after it, the activity's bound fields are all null again.
 */
package cn.melvonor.carrepair.activity.v2.service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Acts as the Unbinder for one activity instance; the only state is the target reference and the
 * list of views that carry click listeners.
 */
public class ServiceOpenBillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it back to null; unbind() checks it to
   * reject a second call.
   */
  private ServiceOpenBillActivity target;

  /**
   * Each view field below holds one of the views given a click listener in the constructor; they
   * exist only so unbind() can reach those views and clear their listeners after the target's
   * fields are nulled.
   */
  private View view2131298007;

  private View view2131297563;

  private View view2131296942;

  private View view2131298373;

  private View view2131296648;

  private View view2131296943;

  private View view2131298166;

  private View view2131298167;

  private View view2131298299;

  private View view2131298032;

  private View view2131297854;

  private View view2131298033;

  private View view2131298075;

  private View view2131298269;

  private View view2131296941;

  private View view2131298319;

  private View view2131298321;

  private View view2131297867;

  private View view2131298245;

  private View view2131298024;

  private View view2131298025;

  private View view2131298450;

  private View view2131297047;

  private View view2131297853;

  private View view2131298365;

  private View view2131297008;

  private View view2131297027;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view; otherwise the required lookups fail and binding throws.
   */
  public ServiceOpenBillActivity_ViewBinding(ServiceOpenBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is not found under source, or the found view is not of
   * the requested class, the Utils call throws and the activity's fields are left partly bound.
   * The one local variable view is reused for each clickable view in turn.
   */
  public ServiceOpenBillActivity_ViewBinding(final ServiceOpenBillActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message when the lookup or cast fails;
    // it names both the field and the onClick method tied to this id.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mOtherTitle' and method 'onClick'");
    // castView checks the found view against TextView before it is stored in the field, so a
    // layout that declares a different widget class for this id fails here rather than later.
    target.mOtherTitle = Utils.castView(view, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    // The same view is kept here as well as in the target field, because unbind() nulls the target
    // fields first and still needs a reference to detach the listener.
    view2131298007 = view;
    // The debouncing listener drops a tap that comes in while another debounced tap is still being
    // handled, so quick repeat taps reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick(View), so the activity has to
        // tell the sources apart by the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    // Same find, cast, keep, listen sequence as above, here for a FrameLayout field.
    view = Utils.findRequiredView(source, R.id.rl_add_project, "field 'mAddProject' and method 'onClick'");
    target.mAddProject = Utils.castView(view, R.id.rl_add_project, "field 'mAddProject'", FrameLayout.class);
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_bill, "field 'mTakePhoto' and method 'onClick'");
    // The cast target is a QMUIRadiusImageView, so the layout must use that widget class for this
    // id.
    target.mTakePhoto = Utils.castView(view, R.id.iv_camera_bill, "field 'mTakePhoto'", QMUIRadiusImageView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    view2131298373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handler are found and cast in one call; nothing is kept on this object
    // for them, because unbind() only has to null the field.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    // An edit field that also gets a click listener; taps on it go to the activity's onClick like
    // the buttons do.
    view = Utils.findRequiredView(source, R.id.edit_car_plate, "field 'mEditCarPlate' and method 'onClick'");
    target.mEditCarPlate = Utils.castView(view, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mAddProjectHint = Utils.findRequiredViewAsType(source, R.id.tv_add_project_text, "field 'mAddProjectHint'", TextView.class);
    // Cast to the project's own SwipeExpandableListViewDeleteMax list class; the layout must
    // declare exactly that class or a subclass for the cast to pass.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDeleteMax.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_scan, "field 'mScannerPlate' and method 'onClick'");
    target.mScannerPlate = Utils.castView(view, R.id.iv_camera_scan, "field 'mScannerPlate'", ImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four money text views are bound in order and have no listeners, so only their fields are
    // cleared on unbind.
    target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
    target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'", TextView.class);
    target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
    target.mMoney33 = Utils.findRequiredViewAsType(source, R.id.tv_money_33, "field 'mMoney33'", TextView.class);
    // The scroll view is bound as a plain field; any scrolling logic stays in the activity.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_notify_car, "field 'mNotifyCar' and method 'onClick'");
    target.mNotifyCar = Utils.castView(view, R.id.tv_notify_car, "field 'mNotifyCar'", TextView.class);
    view2131298166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_em, "field 'mNotifyEm' and method 'onClick'");
    target.mNotifyEm = Utils.castView(view, R.id.tv_notify_em, "field 'mNotifyEm'", TextView.class);
    view2131298167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status-action buttons from here down all follow the clickable sequence, each with its
    // own kept view field for later detaching.
    view = Utils.findRequiredView(source, R.id.tv_return_quote, "field 'mReturnQuote' and method 'onClick'");
    target.mReturnQuote = Utils.castView(view, R.id.tv_return_quote, "field 'mReturnQuote'", TextView.class);
    view2131298299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_cons, "field 'mFinishCons' and method 'onClick'");
    target.mFinishCons = Utils.castView(view, R.id.tv_finish_cons, "field 'mFinishCons'", TextView.class);
    view2131298032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_pay, "field 'mBillPay' and method 'onClick'");
    target.mBillPay = Utils.castView(view, R.id.tv_bill_pay, "field 'mBillPay'", TextView.class);
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_quality, "field 'mFinishQuality' and method 'onClick'");
    target.mFinishQuality = Utils.castView(view, R.id.tv_finish_quality, "field 'mFinishQuality'", TextView.class);
    view2131298033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "field 'mInquiry' and method 'onClick'");
    target.mInquiry = Utils.castView(view, R.id.tv_inquiry, "field 'mInquiry'", TextView.class);
    view2131298075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Inserted between two clickable bindings; order does not matter for correctness, since each
    // lookup is independent under the same source root.
    target.mCountAcc = Utils.findRequiredViewAsType(source, R.id.tv_count_acc, "field 'mCountAcc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quote_results, "field 'mQuoteResults' and method 'onClick'");
    target.mQuoteResults = Utils.castView(view, R.id.tv_quote_results, "field 'mQuoteResults'", TextView.class);
    view2131298269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a FrameLayout, so the cast succeeds only if the layout's widget at this id is a
    // FrameLayout or a subclass of it.
    target.mLLResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLLResult'", FrameLayout.class);
    target.mLLWorker = Utils.findRequiredViewAsType(source, R.id.ll_worker, "field 'mLLWorker'", LinearLayout.class);
    target.mBillLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'mBillLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_own, "field 'mCallOwn' and method 'onClick'");
    target.mCallOwn = Utils.castView(view, R.id.iv_call_own, "field 'mCallOwn'", ImageView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so any click handling for this view has to be set up by the
    // activity itself.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mAFBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mAFBottomLayout'", FrameLayout.class);
    target.mLLNone = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_jdy, "field 'mSendJDY' and method 'onClick'");
    target.mSendJDY = Utils.castView(view, R.id.tv_send_jdy, "field 'mSendJDY'", TextView.class);
    view2131298319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_ling, "field 'mSendLing' and method 'onClick'");
    target.mSendLing = Utils.castView(view, R.id.tv_send_ling, "field 'mSendLing'", TextView.class);
    view2131298321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A plain EditText field; the scan button bound further down is a separate clickable view.
    target.mVinBill = Utils.findRequiredViewAsType(source, R.id.edit_car_vin_bill, "field 'mVinBill'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_brand_model_bill, "field 'mCarModelBill' and method 'onClick'");
    target.mCarModelBill = Utils.castView(view, R.id.tv_brand_model_bill, "field 'mCarModelBill'", TextView.class);
    view2131297867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView without a class argument, so the field gets a plain View and no cast check
    // is made.
    target.mLineQuit = Utils.findRequiredView(source, R.id.view_line_quit, "field 'mLineQuit'");
    // A SwipeRefreshLayout from the support library; its refresh listener, if any, is not set
    // here.
    target.mSwipeRefreshLayoutBill = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_bill, "field 'mSwipeRefreshLayoutBill'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'mPrinter' and method 'onClick'");
    target.mPrinter = Utils.castView(view, R.id.tv_printer, "field 'mPrinter'", TextView.class);
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expected_date, "field 'mExpectedDate' and method 'onClick'");
    target.mExpectedDate = Utils.castView(view, R.id.tv_expected_date, "field 'mExpectedDate'", TextView.class);
    view2131298024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expected_man, "field 'mExpectedMan' and method 'onClick'");
    target.mExpectedMan = Utils.castView(view, R.id.tv_expected_man, "field 'mExpectedMan'", TextView.class);
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_worker_man, "field 'mWorkerMan' and method 'onClick'");
    target.mWorkerMan = Utils.castView(view, R.id.tv_worker_man, "field 'mWorkerMan'", TextView.class);
    view2131298450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trance, "field 'mTrance' and method 'onClick'");
    target.mTrance = Utils.castView(view, R.id.iv_trance, "field 'mTrance'", ImageView.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_out, "field 'mBillOut' and method 'onClick'");
    target.mBillOut = Utils.castView(view, R.id.tv_bill_out, "field 'mBillOut'", TextView.class);
    view2131297853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_cons, "field 'mStartCons' and method 'onClick'");
    target.mStartCons = Utils.castView(view, R.id.tv_start_cons, "field 'mStartCons'", TextView.class);
    view2131298365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound with no listener, unlike the expected-man text view above it that has one.
    target.mExpectedMan2 = Utils.findRequiredViewAsType(source, R.id.tv_expected_man2, "field 'mExpectedMan2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_not_touch, "field 'mNotTouch' and method 'onClick'");
    target.mNotTouch = Utils.castView(view, R.id.iv_not_touch, "field 'mNotTouch'", ImageView.class);
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLHasProject = Utils.findRequiredViewAsType(source, R.id.ll_has_project, "field 'mLLHasProject'", LinearLayout.class);
    target.mFixMileage = Utils.findRequiredViewAsType(source, R.id.edit_fix_mileage, "field 'mFixMileage'", EditText.class);
    // The view at this id is cast to TextView, so the layout has to declare a TextView or a
    // subclass there.
    target.mLLMarginTop = Utils.findRequiredViewAsType(source, R.id.ll_marginTop, "field 'mLLMarginTop'", TextView.class);
    target.mLLAccPriceItem = Utils.findRequiredViewAsType(source, R.id.ll_acc_price_item, "field 'mLLAccPriceItem'", LinearLayout.class);
    target.mLLTimePriceItem = Utils.findRequiredViewAsType(source, R.id.ll_time_price_item, "field 'mLLTimePriceItem'", LinearLayout.class);
    // The divider views from here on are kept as plain View fields with no cast.
    target.mPriceLine = Utils.findRequiredView(source, R.id.view_line_price, "field 'mPriceLine'");
    target.mPriceLineTime = Utils.findRequiredView(source, R.id.view_line_price_time, "field 'mPriceLineTime'");
    target.mLLPriceCount = Utils.findRequiredViewAsType(source, R.id.ll_price_count, "field 'mLLPriceCount'", LinearLayout.class);
    target.mAutoBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_zj, "field 'mAutoBottom'", LinearLayout.class);
    // The last clickable view in the constructor; its kept field is the final one cleared in
    // unbind().
    view = Utils.findRequiredView(source, R.id.iv_scan_vin_bill, "field 'mScanVinBill' and method 'onClick'");
    target.mScanVinBill = Utils.castView(view, R.id.iv_scan_vin_bill, "field 'mScanVinBill'", ImageView.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two lookups are also plain View fields; binding ends with every field of the target
    // assigned or an exception already thrown.
    target.mLineMan = Utils.findRequiredView(source, R.id.view_line_man, "field 'mLineMan'");
    target.mLineCount = Utils.findRequiredView(source, R.id.view_line_price_count, "field 'mLineCount'");
  }

  /**
   * Releases everything the constructor set up: the activity's view fields first, then the
   * listeners on the clickable views.
   */
  @Override
  public void unbind() {
    ServiceOpenBillActivity target = this.target;
    // A second call finds target already null and throws instead of failing on the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call is rejected even though the rest of this
    // method does not check again.
    this.target = null;

    // Nulling every bound field removes the activity's references to views of a layout that is
    // being torn down.
    target.mOtherTitle = null;
    target.mAddProject = null;
    target.mTakePhoto = null;
    target.mSubmit = null;
    target.mEditName = null;
    target.mEditPhoneNumber = null;
    target.mEditCarPlate = null;
    target.mRemarks = null;
    target.mAddProjectHint = null;
    target.mExpandableListView = null;
    target.mScannerPlate = null;
    target.mMoney1 = null;
    target.mMoney2 = null;
    target.mMoney3 = null;
    target.mMoney33 = null;
    target.mScrollView = null;
    target.mNotifyCar = null;
    target.mNotifyEm = null;
    target.mReturnQuote = null;
    target.mFinishCons = null;
    target.mBillPay = null;
    target.mFinishQuality = null;
    target.mInquiry = null;
    target.mCountAcc = null;
    target.mQuoteResults = null;
    target.mLLResult = null;
    target.mLLWorker = null;
    target.mBillLayout = null;
    target.mCallOwn = null;
    target.mBack = null;
    target.mAFBottomLayout = null;
    target.mLLNone = null;
    target.mSendJDY = null;
    target.mSendLing = null;
    target.mVinBill = null;
    target.mCarModelBill = null;
    target.mLineQuit = null;
    target.mSwipeRefreshLayoutBill = null;
    target.mPrinter = null;
    target.mExpectedDate = null;
    target.mExpectedMan = null;
    target.mWorkerMan = null;
    target.mTrance = null;
    target.mBillOut = null;
    target.mStartCons = null;
    target.mExpectedMan2 = null;
    target.mNotTouch = null;
    target.mLLHasProject = null;
    target.mFixMileage = null;
    target.mLLMarginTop = null;
    target.mLLAccPriceItem = null;
    target.mLLTimePriceItem = null;
    target.mPriceLine = null;
    target.mPriceLineTime = null;
    target.mLLPriceCount = null;
    target.mAutoBottom = null;
    target.mScanVinBill = null;
    target.mLineMan = null;
    target.mLineCount = null;

    // Each anonymous listener holds the final target parameter, so a view that kept its listener
    // would still reach the activity; each listener is cleared before the field that holds its
    // view is nulled.
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131298373.setOnClickListener(null);
    view2131298373 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131298166.setOnClickListener(null);
    view2131298166 = null;
    view2131298167.setOnClickListener(null);
    view2131298167 = null;
    view2131298299.setOnClickListener(null);
    view2131298299 = null;
    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131297854.setOnClickListener(null);
    view2131297854 = null;
    view2131298033.setOnClickListener(null);
    view2131298033 = null;
    view2131298075.setOnClickListener(null);
    view2131298075 = null;
    view2131298269.setOnClickListener(null);
    view2131298269 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131298319.setOnClickListener(null);
    view2131298319 = null;
    view2131298321.setOnClickListener(null);
    view2131298321 = null;
    view2131297867.setOnClickListener(null);
    view2131297867 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131298024.setOnClickListener(null);
    view2131298024 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131298450.setOnClickListener(null);
    view2131298450 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    // This pair matches the last listener set in the constructor; every view field that got a
    // listener there is cleared in this list, so none keeps the activity reachable.
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
