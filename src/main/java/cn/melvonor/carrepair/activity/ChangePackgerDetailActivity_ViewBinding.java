/*
 * Routes taps on tv_submit to ChangePackgerDetailActivity.onClick through a
 * DebouncingOnClickListener, and removes that listener in unbind.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ChangePackgerDetailActivity_ViewBinding implements Unbinder {
  private ChangePackgerDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewSubmit;

  @UiThread
  public ChangePackgerDetailActivity_ViewBinding(ChangePackgerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePackgerDetailActivity_ViewBinding(final ChangePackgerDetailActivity target,
      View source) {
    this.target = target;

    View view;

    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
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
    ChangePackgerDetailActivity target = this.target;
    // Bindings can be cleared only once, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
