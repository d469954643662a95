/*
 * Binds ActivityInquiryResultsNew's views in the Butter Knife pattern. It looks up a
 * DockingExpandableListView and an empty-state layout, then wires three clickable views whose
 * debouncing listeners all forward to target.click. The clicked views are kept in fields so that
 * unbind can detach their listeners. unbind clears the target's bound fields and throws if it is
 * called a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.DockingExpandableListView;

public class ActivityInquiryResultsNew_ViewBinding implements Unbinder {
  private ActivityInquiryResultsNew target;

  private View mExtIncView;
  private View mBuyView;
  private View mSaveView;

  public ActivityInquiryResultsNew_ViewBinding(ActivityInquiryResultsNew target) {
    // Binds against the window's decor view, so it only finds views after the activity's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityInquiryResultsNew_ViewBinding(final ActivityInquiryResultsNew target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.dc_inquiry_results, "field 'listView'", DockingExpandableListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyView'", LinearLayout.class);
    View view;
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_ext_inc, "field 'mExtInc' and method 'click'");
    target.mExtInc = Utils.castView(view, R.id.tv_ext_inc, "field 'mExtInc'", TextView.class);
    mExtIncView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // yields one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBuy' and method 'click'");
    target.mBuy = Utils.castView(view, R.id.tv_buy, "field 'mBuy'", TextView.class);
    mBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_save gets a click listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'click'");
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityInquiryResultsNew target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mEmptyView = null;
    target.mExtInc = null;
    target.mBuy = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through the click callback.
    mExtIncView.setOnClickListener(null);
    mExtIncView = null;
    mBuyView.setOnClickListener(null);
    mBuyView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
