/*
 * Binds FragmentAccessoriesOrder's magicIndicator and mViewPager to the magic_indicator and
 * view_pager views of the given root. The fragment uses both in initMagicIndicator and
 * initFragment, so binding must happen before its data is set up. unbind() sets the fields to null
 * and throws if it is called twice.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentAccessoriesOrder_ViewBinding implements Unbinder {
  private FragmentAccessoriesOrder target;

  public FragmentAccessoriesOrder_ViewBinding(FragmentAccessoriesOrder target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentAccessoriesOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
