package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.ViewPagerForScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the layout views into the activity's fields and routes both tap targets to its onClick.
 * unbind() reverses all of this.
 */
public class ActivityAllVIPManager_ViewBinding implements Unbinder {
    private ActivityAllVIPManager target;

    private View viewAddCarNumber;
    private View viewChooseOwn;

    @UiThread
    public ActivityAllVIPManager_ViewBinding(ActivityAllVIPManager target) {
        // Uses the window's decor view as the root, so every id must exist in the activity's own
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAllVIPManager_ViewBinding(final ActivityAllVIPManager target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type, so a layout
        // change fails here at bind time.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerForScrollView.class);
        target.mVipName = Utils.findRequiredViewAsType(source, R.id.edit_vip_name, "field 'mVipName'", EditText.class);
        target.mVipPhone = Utils.findRequiredViewAsType(source, R.id.edit_vip_phone, "field 'mVipPhone'", EditText.class);
        target.lvCarNumber = Utils.findRequiredViewAsType(source, R.id.gv_car_number, "field 'lvCarNumber'", CustomGridView.class);
        target.mLinePl = Utils.findRequiredView(source, R.id.line_pl, "field 'mLinePl'");
        view = Utils.findRequiredView(source, R.id.tv_add_car_number, "method 'onClick'");
        viewAddCarNumber = view;
        // The debouncing listener collapses rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_own, "method 'onClick'");
        viewChooseOwn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAllVIPManager target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
        target.mVipName = null;
        target.mVipPhone = null;
        target.lvCarNumber = null;
        target.mLinePl = null;

        // Listeners are cleared so the views no longer hold the activity after unbinding.
        viewAddCarNumber.setOnClickListener(null);
        viewAddCarNumber = null;
        viewChooseOwn.setOnClickListener(null);
        viewChooseOwn = null;
    }
}
