/*
 * Looks up ActivityOutboundNote's indicator and pager by id in the decor view, or in a given root,
 * and assigns them to the activity's fields. Each lookup throws when the id is missing or has the
 * wrong view type.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityOutboundNote_ViewBinding implements Unbinder {
  private ActivityOutboundNote target;

  @UiThread
  public ActivityOutboundNote_ViewBinding(ActivityOutboundNote target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOutboundNote_ViewBinding(ActivityOutboundNote target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOutboundNote target = this.target;
    // A second unbind call throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
