/*
 * Binds ActivitySilverReport's list and time views from a source view and routes clicks on the
 * time view to target.onClick through a debouncing listener; unbind reverses this and may run only
 * once.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivitySilverReport_ViewBinding implements Unbinder {
  private ActivitySilverReport target;

  private View viewTime;

  @UiThread
  public ActivitySilverReport_ViewBinding(ActivitySilverReport target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySilverReport_ViewBinding(final ActivitySilverReport target, View source) {
    this.target = target;

    View view;
    target.mSpringListView = Utils.findRequiredViewAsType(source, R.id.lv_silver_report, "field 'mSpringListView'", ByRecyclerView.class);
    // findRequiredView fails with the given description if the id is missing; the view is kept in
    // viewTime so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySilverReport target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpringListView = null;
    target.tv_time = null;

    viewTime.setOnClickListener(null);
    viewTime = null;
  }
}
