/*
 * Binds the report activity's list and month label, and routes clicks on the label to the
 * activity's onClick through a debouncing listener. The label is also kept in its own field so
 * unbind can detach the listener. unbind clears every field and throws if called twice.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityProjectReport_ViewBinding implements Unbinder {
  private ActivityProjectReport target;

  /**
   * Keeps the label view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131298381;

  @UiThread
  public ActivityProjectReport_ViewBinding(ActivityProjectReport target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProjectReport_ViewBinding(final ActivityProjectReport target, View source) {
    this.target = target;

    View view;
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_project_report, "field 'mRefreshListView'", ByRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view2131298381 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession and passes the
    // others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityProjectReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.tv_time = null;

    view2131298381.setOnClickListener(null);
    view2131298381 = null;
  }
}
