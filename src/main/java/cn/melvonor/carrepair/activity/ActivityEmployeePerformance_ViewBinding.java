/*
 * Binds mRefreshListView of ActivityEmployeePerformance to the list view with id lv_employee_list,
 * and clears it on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityEmployeePerformance_ViewBinding implements Unbinder {

    private ActivityEmployeePerformance target;


    public ActivityEmployeePerformance_ViewBinding(ActivityEmployeePerformance target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityEmployeePerformance_ViewBinding(ActivityEmployeePerformance target, View source) {
        this.target = target;

        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_employee_list, "field 'mRefreshListView'", ByRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call, since the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshListView = null;
        target = null;
    }
}
