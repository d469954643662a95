/*
 * Connects ActivityOrderReturnManager's seven view fields to views from its layout and disconnects
 * them again. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's content view is set. Each lookup by id throws if the view is absent or of the
 * wrong type. unbind clears the fields so the activity no longer refers to its views.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityOrderReturnManager_ViewBinding implements Unbinder {
  private ActivityOrderReturnManager target;

  @UiThread
  public ActivityOrderReturnManager_ViewBinding(ActivityOrderReturnManager target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderReturnManager_ViewBinding(ActivityOrderReturnManager target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMoreItem = Utils.findRequiredViewAsType(source, R.id.iv_more_item, "field 'mMoreItem'", ImageView.class);
    target.mRightAlpha = Utils.findRequiredViewAsType(source, R.id.iv_more_right_alpha, "field 'mRightAlpha'", ImageView.class);
    target.mLeftAlpha = Utils.findRequiredViewAsType(source, R.id.iv_down_left, "field 'mLeftAlpha'", ImageView.class);
    target.mRL = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrderReturnManager target = this.target;
    // Clearing target first makes a second unbind call fail rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTitle = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mMoreItem = null;
    target.mRightAlpha = null;
    target.mLeftAlpha = null;
    target.mRL = null;
  }
}
