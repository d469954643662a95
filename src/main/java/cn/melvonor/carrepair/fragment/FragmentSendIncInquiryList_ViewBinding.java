/*
 * Binds views of the send-inquiry-list layout into the fragment's fields and sends clicks from two
 * more views to the fragment's onClick, then undoes this in unbind. The constructor must run on
 * the UI thread with the inflated root as source. Each lookup throws if its id is missing from
 * that root. Unbind clears the fields and detaches both listeners, and may be called only once.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.XEditText;

public class FragmentSendIncInquiryList_ViewBinding implements Unbinder {
  private FragmentSendIncInquiryList target;

  /**
   * Kept only so unbind can take the click listener off the scan view; the fragment has no field
   * for it.
   */
  private View view7f0901b1;

  private View view7f0903cc;

  @UiThread
  public FragmentSendIncInquiryList_ViewBinding(final FragmentSendIncInquiryList target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_send_inc, "field 'mListView'", ByRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'editText'", XEditText.class);
    target.mVinPic = Utils.findRequiredViewAsType(source, R.id.iv_vin, "field 'mVinPic'", ImageView.class);
    target.mVinText = Utils.findRequiredViewAsType(source, R.id.vin_text, "field 'mVinText'", TextView.class);
    target.mIncTitle = Utils.findRequiredViewAsType(source, R.id.tv_inc_title, "field 'mIncTitle'", TextView.class);
    target.mAFTitleInc = Utils.findRequiredViewAsType(source, R.id.ll_title_inc, "field 'mAFTitleInc'", FrameLayout.class);
    // Found only to attach a handler. Both handlers forward to the same onClick, so the fragment
    // must tell the two views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    view7f0901b1 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so one fast double
    // tap starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_inc, "method 'onClick'");
    view7f0903cc = view;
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
    FragmentSendIncInquiryList target = this.target;
    // After the first unbind, target is null, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.editText = null;
    target.mVinPic = null;
    target.mVinText = null;
    target.mIncTitle = null;
    target.mAFTitleInc = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // handlers after unbind.
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
  }
}
