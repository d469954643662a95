/*
 * Finds the two switch images in the activity's view tree and assigns them to mIvWork and mIvP.
 * Each image gets a debouncing click listener that forwards the tap to the activity's onClick,
 * which tells the two apart by view id. The views are kept in fields so unbind can detach the
 * listeners and null the activity's fields. A second unbind throws IllegalStateException.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ModuleSelectActivity_ViewBinding implements Unbinder {
  private ModuleSelectActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View ivStartWorkView;
  private View ivStartPView;

  public ModuleSelectActivity_ViewBinding(ModuleSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModuleSelectActivity_ViewBinding(final ModuleSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_start_work, "field 'mIvWork' and method 'onClick'");
    target.mIvWork = Utils.castView(view, R.id.iv_start_work, "field 'mIvWork'", ImageView.class);
    ivStartWorkView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // sends one module request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_p, "field 'mIvP' and method 'onClick'");
    target.mIvP = Utils.castView(view, R.id.iv_start_p, "field 'mIvP'", ImageView.class);
    ivStartPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a repeated unbind fails the null check
    // above.
    this.target = null;

    target.mIvWork = null;
    target.mIvP = null;

    ivStartWorkView.setOnClickListener(null);
    ivStartWorkView = null;
    ivStartPView.setOnClickListener(null);
    ivStartPView = null;
  }
}
