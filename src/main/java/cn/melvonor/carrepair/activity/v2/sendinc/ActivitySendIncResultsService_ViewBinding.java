/*
 * Attaches the views of ActivitySendIncResultsService's layout to its fields, including two
 * ByRecyclerView lists, text and image labels and a BottomSheetLayout. Taps on eight views are
 * routed to its click(View) method. Views bound only for display are fetched with
 * findRequiredViewAsType. Clickable ones are fetched, optionally cast to a field, stored in a
 * private field and given a DebouncingOnClickListener. unbind() reverses this: it clears all
 * seventeen activity fields, then removes and forgets each stored listener.
 */
package cn.melvonor.carrepair.activity.v2.sendinc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class ActivitySendIncResultsService_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(). A null value means the bindings have
   * been released.
   */
  private ActivitySendIncResultsService target;
  /**
   * Kept only so unbind() can detach the listener. Six of these eight views have no activity field
   * at all.
   */
  private View viewLlXun;
  private View viewTvAddAccSubmit;
  private View viewLlSortSelect;
  private View viewLlPin;
  private View viewLlPicket;
  private View viewIvAccAddCount;
  private View viewTvCopy;
  private View viewTvCopyVin;

  public ActivitySendIncResultsService_ViewBinding(ActivitySendIncResultsService target) {
    // The decor view is the lookup root, so the activity's content view must be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySendIncResultsService_ViewBinding(ActivitySendIncResultsService target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is not in the layout or the view
    // is not a ByRecyclerView, so the layout and these declared types have to stay in step.
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", ByRecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", ByRecyclerView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_xj_number, "field 'mNumber'", TextView.class);
    target.mVin = Utils.findRequiredViewAsType(source, R.id.tv_xj_vin, "field 'mVin'", TextView.class);
    target.mLinSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'mLinSort'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'mTvName'", TextView.class);
    target.mIvName = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvName'", ImageView.class);
    target.mTvPinName = Utils.findRequiredViewAsType(source, R.id.tv_pin_name, "field 'mTvPinName'", TextView.class);
    target.mIvPinName = Utils.findRequiredViewAsType(source, R.id.iv_pin_name, "field 'mIvPinName'", ImageView.class);
    target.mIvPick = Utils.findRequiredViewAsType(source, R.id.iv_picket, "field 'mIvPick'", ImageView.class);
    // ll_xun is both stored in mFraXun and made clickable. The description names the field and the
    // click method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.ll_xun, "field 'mFraXun' and method 'click'");
    target.mFraXun = Utils.castView(view, R.id.ll_xun, "field 'mFraXun'", LinearLayout.class);
    viewLlXun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the tapped view to click. The debouncing parent class first drops a tap that
        // arrives while an earlier debounced tap is still pending.
        target.click(v);
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_acc_add_count, "field 'mCount'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    // The view with id sliding_drawer must be a BottomSheetLayout, or the cast check throws.
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_acc_submit, "field 'mSumbit' and method 'click'");
    target.mSumbit = Utils.castView(view, R.id.tv_add_acc_submit, "field 'mSumbit'", TextView.class);
    viewTvAddAccSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLLLayout = Utils.findRequiredViewAsType(source, R.id.ll_bt_layout, "field 'mLLLayout'", LinearLayout.class);
    target.mTvXun = Utils.findRequiredViewAsType(source, R.id.tv_xun, "field 'mTvXun'", TextView.class);
    // From here on the clickable views are bound only for click(), so the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.ll_sort_select, "method 'click'");
    viewLlSortSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pin, "method 'click'");
    viewLlPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picket, "method 'click'");
    viewLlPicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_acc_add_count, "method 'click'");
    viewIvAccAddCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'click'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_vin, "method 'click'");
    viewTvCopyVin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySendIncResultsService target = this.target;
    // A repeated unbind() throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy of target, since this.target was nulled above.
    target.rvLeft = null;
    target.rvRight = null;
    target.mNumber = null;
    target.mVin = null;
    target.mLinSort = null;
    target.mTvName = null;
    target.mIvName = null;
    target.mTvPinName = null;
    target.mIvPinName = null;
    target.mIvPick = null;
    target.mFraXun = null;
    target.mCount = null;
    target.mMoney = null;
    target.mBottomSheetLayout = null;
    target.mSumbit = null;
    target.mLLLayout = null;
    target.mTvXun = null;

    // Detaching each listener drops the activity reference that the listener captured. These
    // stored views are all non-null here because the constructor either set every one or threw
    // before a binder existed.
    viewLlXun.setOnClickListener(null);
    viewLlXun = null;
    viewTvAddAccSubmit.setOnClickListener(null);
    viewTvAddAccSubmit = null;
    viewLlSortSelect.setOnClickListener(null);
    viewLlSortSelect = null;
    viewLlPin.setOnClickListener(null);
    viewLlPin = null;
    viewLlPicket.setOnClickListener(null);
    viewLlPicket = null;
    viewIvAccAddCount.setOnClickListener(null);
    viewIvAccAddCount = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvCopyVin.setOnClickListener(null);
    viewTvCopyVin = null;
  }
}
