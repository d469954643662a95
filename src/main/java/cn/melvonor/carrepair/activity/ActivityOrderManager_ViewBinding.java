/*
 * Finds the order manager screen's seven views by id inside a root view, assigns them to
 * ActivityOrderManager's fields, and clears them on unbind. The one-argument constructor roots the
 * search at the window's decor view. Every lookup is required, so a missing id or a view of the
 * wrong class throws, with the quoted field name in the message. unbind works once and throws
 * IllegalStateException if called again.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityOrderManager_ViewBinding implements Unbinder {
	/**
	 * unbind sets this to null before clearing the fields. A null here is how a repeated unbind is
	 * detected.
	 */
	private ActivityOrderManager target;

	public ActivityOrderManager_ViewBinding(ActivityOrderManager target) {
		this(target, target.getWindow().getDecorView());
	}

	public ActivityOrderManager_ViewBinding(ActivityOrderManager target, View source) {
		this.target = target;

		target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		target.mMoreItem = Utils.findRequiredViewAsType(source, R.id.iv_more_item, "field 'mMoreItem'", ImageView.class);
		target.mRightAlpha = Utils.findRequiredViewAsType(source, R.id.iv_more_right_alpha, "field 'mRightAlpha'", ImageView.class);
		// mLeftAlpha comes from iv_down_left and mRightAlpha from iv_more_right_alpha, so these
		// ids do not mirror their field names.
		target.mLeftAlpha = Utils.findRequiredViewAsType(source, R.id.iv_down_left, "field 'mLeftAlpha'", ImageView.class);
		target.mRL = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRL'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		ActivityOrderManager target = this.target;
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
