/*
 * Binds eight views of ActivityCapitalFlowOnlyAllActivity and routes taps on the time-choose row
 * to the activity's onClick. unbind clears the fields, detaches that listener and throws if called
 * a second time. The one-argument constructor searches the window's decor view.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityCapitalFlowOnlyAllActivity_ViewBinding implements Unbinder {
    private ActivityCapitalFlowOnlyAllActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View timeChooseView;

    public ActivityCapitalFlowOnlyAllActivity_ViewBinding(ActivityCapitalFlowOnlyAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityCapitalFlowOnlyAllActivity_ViewBinding(final ActivityCapitalFlowOnlyAllActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_flow, "field 'mListView'", ByRecyclerView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'mMoney1'", TextView.class);
        target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'mMoney2'", TextView.class);
        target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'mMoney3'", TextView.class);
        // One lookup serves both the mTimeLayout field and the click handler; castView then checks
        // that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_time_choose, "field 'mTimeLayout' and method 'onClick'");
        target.mTimeLayout = Utils.castView(view, R.id.ll_time_choose, "field 'mTimeLayout'", LinearLayout.class);
        timeChooseView = view;
        // The debouncing listener suppresses clicks arriving in quick succession, so a double tap
        // opens the date dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAllTitle = Utils.findRequiredViewAsType(source, R.id.ll_all_title, "field 'mAllTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityCapitalFlowOnlyAllActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws before touching anything.
        this.target = null;

        target.mListView = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.mMoney1 = null;
        target.mMoney2 = null;
        target.mMoney3 = null;
        target.mTimeLayout = null;
        target.mAllTitle = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous class.
        timeChooseView.setOnClickListener(null);
        timeChooseView = null;
    }
}
