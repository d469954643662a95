/*
 * Routes clicks on the tv_vip_l and tv_pack_l views of ActivityVIPManager's layout to its onClick
 * through debouncing listeners, and removes them in unbind. No fields are bound; the two views are
 * held here only so unbind can detach their listeners, and a second unbind throws.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityVIPManager_ViewBinding implements Unbinder {
    private ActivityVIPManager target;

    private View viewVipL;
    private View viewPackL;

    @UiThread
    public ActivityVIPManager_ViewBinding(ActivityVIPManager target) {
        // The lookup root is the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityVIPManager_ViewBinding(final ActivityVIPManager target, View source) {
        this.target = target;

        // A required lookup, which throws if the layout lacks this id.
        viewVipL = Utils.findRequiredView(source, R.id.tv_vip_l, "method 'onClick'");
        viewVipL.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewPackL = Utils.findRequiredView(source, R.id.tv_pack_l, "method 'onClick'");
        viewPackL.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityVIPManager target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before detaching, so that a repeated call fails at the check above.
        this.target = null;


        viewVipL.setOnClickListener(null);
        viewVipL = null;
        viewPackL.setOnClickListener(null);
        viewPackL = null;
    }
}
