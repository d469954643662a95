/*
 * Connects a ServiceBillActivity to its layout with ButterKnife. The constructor looks up each
 * required view by resource id, casts it to the type of the matching activity field and stores it
 * there. For each view that takes taps, it also attaches a debouncing click listener that forwards
 * to the activity's single onClick(View), and keeps that view in a private field of this binder.
 * The binder and the activity share one piece of state, the target reference, which unbind()
 * clears. Bind once, then unbind at most once; a second unbind() throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Implements Unbinder, so whoever holds this object can release every binding with one unbind()
 * call.
 */
public class ServiceBillActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null from construction until unbind(), and
   * its null value is how unbind() detects a second call.
   */
  private ServiceBillActivity target;

  /**
   * Each field from here down holds a view that got a click listener in the constructor. unbind()
   * nulls the activity's own fields first, so afterwards these saved references are the only way
   * this binder can still reach those views to remove their listeners. Views bound without a
   * listener have no such field.
   */
  private View mOtherTitleView;
  private View mAddProjectView;
  private View mTakePhotoView;
  private View mSubmitView;
  private View mEditCarPlateView;
  private View mScannerPlateView;
  private View mNotifyCarView;
  private View mNotifyEmView;
  private View mReturnQuoteView;
  private View mFinishConsView;
  private View mBillPayView;
  private View mFinishQualityView;
  private View mShopsView;
  private View mInquiryView;
  private View mQuoteResultsView;
  private View mCallOwnView;
  private View mSendJDYView;
  private View mSendLingView;
  private View mPrinterView;
  private View mExpectedDateView;
  private View mExpectedManView;
  private View mWorkerManView;
  private View mLLCommonView;
  private View mTranceView;
  private View mBillOutView;
  private View mStartConsView;

  /**
   * Uses the activity's decor view as the search root, so lookups cover the whole window. It must
   * run after the activity's content view is set; otherwise the first required lookup finds
   * nothing and throws.
   */
  public ServiceBillActivity_ViewBinding(ServiceBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the search root explicitly, so the same bindings can run against any view tree that
   * holds these ids. target is final because each anonymous listener below captures it.
   */
  public ServiceBillActivity_ViewBinding(final ServiceBillActivity target, View source) {
    this.target = target;

    // Reused scratch variable. Each binding that also needs a listener follows the same order:
    // store the found view here, cast it into the activity field, save it in the matching binder
    // field, then attach the listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description text is used only to build that error message, which names the field and method
    // that could not be bound.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mOtherTitle' and method 'onClick'");
    // castView checks the found view against the field's declared type and throws a similar
    // message on a mismatch. If the layout changes tv_edit to something that is not a TextView,
    // binding fails here rather than later at first use.
    target.mOtherTitle = Utils.castView(view, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    mOtherTitleView = view;
    // DebouncingOnClickListener runs doClick only while clicks are enabled, then disables them
    // until a re-enable posted to the view runs. Its flag is shared by all instances, so a second
    // tap on this or any other bound view before that posted re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same onClick with itself as the argument, so the
        // activity has to tell the sources apart from the view it receives, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_project, "field 'mAddProject' and method 'onClick'");
    target.mAddProject = Utils.castView(view, R.id.rl_add_project, "field 'mAddProject'", LinearLayout.class);
    mAddProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_bill, "field 'mTakePhoto' and method 'onClick'");
    target.mTakePhoto = Utils.castView(view, R.id.iv_camera_bill, "field 'mTakePhoto'", QMUIRadiusImageView.class);
    mTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step and attaches no listener. Views
    // bound this way need no saved reference, and unbind() only nulls their activity fields.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'", EditText.class);
    // Although it is cast to XEditText, this field is bound like the buttons: its taps also reach
    // onClick through the shared debouncer.
    view = Utils.findRequiredView(source, R.id.edit_car_plate, "field 'mEditCarPlate' and method 'onClick'");
    target.mEditCarPlate = Utils.castView(view, R.id.edit_car_plate, "field 'mEditCarPlate'", XEditText.class);
    mEditCarPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mAddProjectHint = Utils.findRequiredViewAsType(source, R.id.tv_add_project_text, "field 'mAddProjectHint'", TextView.class);
    // The binding only finds and casts this list view; it sets no adapter or listener on it.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDeleteMax.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_scan, "field 'mScannerPlate' and method 'onClick'");
    target.mScannerPlate = Utils.castView(view, R.id.iv_camera_scan, "field 'mScannerPlate'", ImageView.class);
    mScannerPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three money text views get no listener here, so taps on them never reach onClick through
    // this binder.
    target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
    target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'", TextView.class);
    target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_notify_car, "field 'mNotifyCar' and method 'onClick'");
    target.mNotifyCar = Utils.castView(view, R.id.tv_notify_car, "field 'mNotifyCar'", TextView.class);
    mNotifyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_em, "field 'mNotifyEm' and method 'onClick'");
    target.mNotifyEm = Utils.castView(view, R.id.tv_notify_em, "field 'mNotifyEm'", TextView.class);
    mNotifyEmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_quote, "field 'mReturnQuote' and method 'onClick'");
    target.mReturnQuote = Utils.castView(view, R.id.tv_return_quote, "field 'mReturnQuote'", TextView.class);
    mReturnQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_cons, "field 'mFinishCons' and method 'onClick'");
    target.mFinishCons = Utils.castView(view, R.id.tv_finish_cons, "field 'mFinishCons'", TextView.class);
    mFinishConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_pay, "field 'mBillPay' and method 'onClick'");
    target.mBillPay = Utils.castView(view, R.id.tv_bill_pay, "field 'mBillPay'", TextView.class);
    mBillPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_quality, "field 'mFinishQuality' and method 'onClick'");
    target.mFinishQuality = Utils.castView(view, R.id.tv_finish_quality, "field 'mFinishQuality'", TextView.class);
    mFinishQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shops, "field 'mShops' and method 'onClick'");
    target.mShops = Utils.castView(view, R.id.tv_shops, "field 'mShops'", TextView.class);
    mShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "field 'mInquiry' and method 'onClick'");
    target.mInquiry = Utils.castView(view, R.id.tv_inquiry, "field 'mInquiry'", TextView.class);
    mInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCountAcc = Utils.findRequiredViewAsType(source, R.id.tv_count_acc, "field 'mCountAcc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quote_results, "field 'mQuoteResults' and method 'onClick'");
    target.mQuoteResults = Utils.castView(view, R.id.tv_quote_results, "field 'mQuoteResults'", TextView.class);
    mQuoteResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast follows the class given here, not the ll_ prefix of the id. The view with id
    // ll_result must therefore be a RelativeLayout or a subclass, or castView throws during
    // binding.
    target.mLLResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLLResult'", RelativeLayout.class);
    target.mLLWorker = Utils.findRequiredViewAsType(source, R.id.ll_worker, "field 'mLLWorker'", LinearLayout.class);
    target.mBillLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'mBillLayout'", LinearLayout.class);
    target.mBeautyLayout = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'mBeautyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_own, "field 'mCallOwn' and method 'onClick'");
    target.mCallOwn = Utils.castView(view, R.id.iv_call_own, "field 'mCallOwn'", ImageView.class);
    mCallOwnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mBack is bound without a click listener, so this binder routes none of its taps to onClick.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    // The field name and the id differ. The layout must contain ll_click, since that id is the one
    // looked up.
    target.mLLNone = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_jdy, "field 'mSendJDY' and method 'onClick'");
    target.mSendJDY = Utils.castView(view, R.id.tv_send_jdy, "field 'mSendJDY'", TextView.class);
    mSendJDYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_ling, "field 'mSendLing' and method 'onClick'");
    target.mSendLing = Utils.castView(view, R.id.tv_send_ling, "field 'mSendLing'", TextView.class);
    mSendLingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'mPrinter' and method 'onClick'");
    target.mPrinter = Utils.castView(view, R.id.tv_printer, "field 'mPrinter'", TextView.class);
    mPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expected_date, "field 'mExpectedDate' and method 'onClick'");
    target.mExpectedDate = Utils.castView(view, R.id.tv_expected_date, "field 'mExpectedDate'", TextView.class);
    mExpectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expected_man, "field 'mExpectedMan' and method 'onClick'");
    target.mExpectedMan = Utils.castView(view, R.id.tv_expected_man, "field 'mExpectedMan'", TextView.class);
    mExpectedManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_worker_man, "field 'mWorkerMan' and method 'onClick'");
    target.mWorkerMan = Utils.castView(view, R.id.tv_worker_man, "field 'mWorkerMan'", TextView.class);
    mWorkerManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ll_common layout itself carries the listener, so onClick receives this LinearLayout as
    // v. The tv_common view, bound just below, gets no listener.
    view = Utils.findRequiredView(source, R.id.ll_common, "field 'mLLCommon' and method 'onClick'");
    target.mLLCommon = Utils.castView(view, R.id.ll_common, "field 'mLLCommon'", LinearLayout.class);
    mLLCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'mTvCommon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_trance, "field 'mTrance' and method 'onClick'");
    target.mTrance = Utils.castView(view, R.id.iv_trance, "field 'mTrance'", ImageView.class);
    mTranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_out, "field 'mBillOut' and method 'onClick'");
    target.mBillOut = Utils.castView(view, R.id.tv_bill_out, "field 'mBillOut'", TextView.class);
    mBillOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_cons, "field 'mStartCons' and method 'onClick'");
    target.mStartCons = Utils.castView(view, R.id.tv_start_cons, "field 'mStartCons'", TextView.class);
    mStartConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last bindings take no listener. If any of these ids is missing, the exception is thrown
    // after all the earlier fields and listeners were already set, leaving the activity partly
    // bound with no binder returned to undo it.
    target.mExpectedMan2 = Utils.findRequiredViewAsType(source, R.id.tv_expected_man2, "field 'mExpectedMan2'", TextView.class);
    target.mAddCardName = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'mAddCardName'", TextView.class);
    target.mFixMileage = Utils.findRequiredViewAsType(source, R.id.edit_fix_mileage, "field 'mFixMileage'", EditText.class);
  }

  /**
   * Undoes the constructor in two passes. It first nulls every activity field that was set, then
   * removes each listener through the saved views.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the activity's fields can still be cleared after
    // this.target is set to null.
    ServiceBillActivity target = this.target;
    // A second call finds target already null and throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are released, so this binder stops referencing the
    // activity even if the binder itself lives on.
    this.target = null;

    // Each field the constructor set, with or without a listener, is nulled here. Code in the
    // activity that runs after unbind() and reads one of these fields gets null.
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
    target.mScrollView = null;
    target.mNotifyCar = null;
    target.mNotifyEm = null;
    target.mReturnQuote = null;
    target.mFinishCons = null;
    target.mBillPay = null;
    target.mFinishQuality = null;
    target.mShops = null;
    target.mInquiry = null;
    target.mCountAcc = null;
    target.mQuoteResults = null;
    target.mLLResult = null;
    target.mLLWorker = null;
    target.mBillLayout = null;
    target.mBeautyLayout = null;
    target.mCallOwn = null;
    target.mBack = null;
    target.mLLNone = null;
    target.mSendJDY = null;
    target.mSendLing = null;
    target.mPrinter = null;
    target.mExpectedDate = null;
    target.mExpectedMan = null;
    target.mWorkerMan = null;
    target.mLLCommon = null;
    target.mTvCommon = null;
    target.mTrance = null;
    target.mBillOut = null;
    target.mStartCons = null;
    target.mExpectedMan2 = null;
    target.mAddCardName = null;
    target.mFixMileage = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captured
    // the activity. After this, taps on the view no longer reach onClick, and the saved view
    // reference is then cleared as well.
    mOtherTitleView.setOnClickListener(null);
    mOtherTitleView = null;
    mAddProjectView.setOnClickListener(null);
    mAddProjectView = null;
    mTakePhotoView.setOnClickListener(null);
    mTakePhotoView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    mEditCarPlateView.setOnClickListener(null);
    mEditCarPlateView = null;
    mScannerPlateView.setOnClickListener(null);
    mScannerPlateView = null;
    mNotifyCarView.setOnClickListener(null);
    mNotifyCarView = null;
    mNotifyEmView.setOnClickListener(null);
    mNotifyEmView = null;
    mReturnQuoteView.setOnClickListener(null);
    mReturnQuoteView = null;
    mFinishConsView.setOnClickListener(null);
    mFinishConsView = null;
    mBillPayView.setOnClickListener(null);
    mBillPayView = null;
    mFinishQualityView.setOnClickListener(null);
    mFinishQualityView = null;
    mShopsView.setOnClickListener(null);
    mShopsView = null;
    mInquiryView.setOnClickListener(null);
    mInquiryView = null;
    mQuoteResultsView.setOnClickListener(null);
    mQuoteResultsView = null;
    mCallOwnView.setOnClickListener(null);
    mCallOwnView = null;
    mSendJDYView.setOnClickListener(null);
    mSendJDYView = null;
    mSendLingView.setOnClickListener(null);
    mSendLingView = null;
    mPrinterView.setOnClickListener(null);
    mPrinterView = null;
    mExpectedDateView.setOnClickListener(null);
    mExpectedDateView = null;
    mExpectedManView.setOnClickListener(null);
    mExpectedManView = null;
    mWorkerManView.setOnClickListener(null);
    mWorkerManView = null;
    mLLCommonView.setOnClickListener(null);
    mLLCommonView = null;
    mTranceView.setOnClickListener(null);
    mTranceView = null;
    mBillOutView.setOnClickListener(null);
    mBillOutView = null;
    // The last removal. The click views saved in the constructor and the ones released here are
    // the same set, each handled once, so none keeps a listener after unbind().
    mStartConsView.setOnClickListener(null);
    mStartConsView = null;
  }
}
