/*
 * Binds the VIP processing fragment's package grid and empty-state text into its fields, then
 * clears both in unbind. Each lookup throws IllegalStateException if its id is missing from the
 * source view.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

public class FragmentVIPProcessing_ViewBinding implements Unbinder {
  private FragmentVIPProcessing target;

  @UiThread
  public FragmentVIPProcessing_ViewBinding(FragmentVIPProcessing target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_member_vip, "field 'mGridView'", CustomGridView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_vip, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVIPProcessing target = this.target;
    // Unbind works once. A second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mEmptyView = null;
  }
}
