/*
 * Assigns ActivityCapitalFlow's tab indicator and pager from the layout and nulls them on unbind,
 * where a second call throws. The one-argument constructor searches the window's decor view, and
 * the lookup fails if either id is missing.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityCapitalFlow_ViewBinding implements Unbinder {
    private ActivityCapitalFlow target;

    public ActivityCapitalFlow_ViewBinding(ActivityCapitalFlow target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityCapitalFlow_ViewBinding(ActivityCapitalFlow target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        // The view_pager id is also used in the activity's fragment tags.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ActivityCapitalFlow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
    }
}
