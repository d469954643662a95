/*
 * Binds ActivityMoneyNote's tab indicator and view pager to the views with ids magic_indicator and
 * view_pager, each found and cast by findRequiredViewAsType. The one-argument constructor searches
 * the window's decor view. unbind nulls both fields and throws IllegalStateException on a repeat
 * call.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMoneyNote_ViewBinding implements Unbinder {
  private ActivityMoneyNote target;

  public ActivityMoneyNote_ViewBinding(ActivityMoneyNote target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMoneyNote_ViewBinding(ActivityMoneyNote target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityMoneyNote target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
