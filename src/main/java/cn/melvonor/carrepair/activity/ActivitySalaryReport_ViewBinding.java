/*
 * Connects ActivitySalaryReport's list, totals, date, search and popup views from a root view and
 * routes five clicks to the activity's single onClick. Each clickable view is stored in a field of
 * this binding, because two of them are bound only for clicks and have no field on the activity.
 * unbind relies on those references to detach every listener. A second unbind throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivitySalaryReport_ViewBinding implements Unbinder {
    private ActivitySalaryReport target;

    /**
     * The five View fields below hold the clickable views for the life of the binding and are the
     * only handles unbind has for clearing their listeners.
     */
    private View view7f09069e;

    private View view7f09082e;

    private View view7f0906e5;

    private View view7f090751;

    private View view7f0908a9;

    public ActivitySalaryReport_ViewBinding(ActivitySalaryReport target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySalaryReport_ViewBinding(final ActivitySalaryReport target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a view missing from the layout throws during construction,
        // leaving the fields assigned before it in place.
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_salary_report, "field 'mRefreshListView'", ByRecyclerView.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountView'", TextView.class);
        target.mCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'mCountMoney'", TextView.class);
        target.mLLtitle = Utils.findRequiredViewAsType(source, R.id.ll_title_popu, "field 'mLLtitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mtvConfirm' and method 'onClick'");
        target.mtvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mtvConfirm'", TextView.class);
        view7f09069e = view;
        // Each listener forwards the clicked view, so the one onClick shared by all five receives
        // which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        view7f09082e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        view7f0906e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edSearchMoney = Utils.findRequiredViewAsType(source, R.id.edit_search_money, "field 'edSearchMoney'", EditText.class);
        target.llPopw = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llPopw'", LinearLayout.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm_gua, "field 'llConfirm'", LinearLayout.class);
        // Bound for its click only: no activity field receives this view, so view7f090751 is the
        // sole reference kept to it.
        view = Utils.findRequiredView(source, R.id.tv_money_in, "method 'onClick'");
        view7f090751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Likewise a click-only binding; this listener is the one route by which taps on this view
        // reach onClick.
        view = Utils.findRequiredView(source, R.id.v_out_touch, "method 'onClick'");
        view7f0908a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitySalaryReport target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind hits the check above instead of nulling the fields
        // twice.
        this.target = null;

        target.mRefreshListView = null;
        target.mCountView = null;
        target.mCountMoney = null;
        target.mLLtitle = null;
        target.mtvConfirm = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.edSearchMoney = null;
        target.llPopw = null;
        target.llConfirm = null;

        // Listeners are detached after the activity fields are nulled; the click-only views are
        // still reachable here because this binding, not the activity, holds them.
        view7f09069e.setOnClickListener(null);
        view7f09069e = null;
        view7f09082e.setOnClickListener(null);
        view7f09082e = null;
        view7f0906e5.setOnClickListener(null);
        view7f0906e5 = null;
        view7f090751.setOnClickListener(null);
        view7f090751 = null;
        view7f0908a9.setOnClickListener(null);
        view7f0908a9 = null;
    }
}
