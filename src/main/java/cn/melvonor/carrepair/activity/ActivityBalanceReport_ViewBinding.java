/*
 * Binds the refresh list and the month label of ActivityBalanceReport and forwards label taps to
 * its onClick, which opens the month picker; unbind clears both fields and detaches the listener.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class ActivityBalanceReport_ViewBinding implements Unbinder {
  private ActivityBalanceReport target;

  /**
   * Kept only so that unbind can remove the click listener from the label.
   */
  private View view2131298381;

  public ActivityBalanceReport_ViewBinding(ActivityBalanceReport target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBalanceReport_ViewBinding(final ActivityBalanceReport target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_balance_report, "field 'mRefreshListView'", RefreshListView.class);
    // The label is looked up once and used both as the tv_time field and as the click source.
    View view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view2131298381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBalanceReport target = this.target;
    // A second unbind throws instead of acting on a binding that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.tv_time = null;

    view2131298381.setOnClickListener(null);
    view2131298381 = null;
  }
}
