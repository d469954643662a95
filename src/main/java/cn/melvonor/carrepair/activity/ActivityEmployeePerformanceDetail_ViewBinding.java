/*
 * Binds the nine view fields of ActivityEmployeePerformanceDetail from its view tree, and clears
 * them again on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityEmployeePerformanceDetail_ViewBinding implements Unbinder {

    private ActivityEmployeePerformanceDetail target;


    /**
     * Looks the views up under the window's decor view, so the activity's content view must
     * already be set when this runs.
     */
    public ActivityEmployeePerformanceDetail_ViewBinding(ActivityEmployeePerformanceDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has another type; the quoted field name
     * is used in that error message.
     */
    public ActivityEmployeePerformanceDetail_ViewBinding(ActivityEmployeePerformanceDetail target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_employee_header, "field 'mAvatar'", ImageView.class);
        target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mArrowRight'", ImageView.class);
        target.mArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mArrowLeft'", ImageView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mPhone'", TextView.class);
        target.mEmployeeName = Utils.findRequiredViewAsType(source, R.id.edit_employee_name, "field 'mEmployeeName'", TextView.class);
        target.mOutDay = Utils.findRequiredViewAsType(source, R.id.out_day, "field 'mOutDay'", TextView.class);
        target.mLeavedCount = Utils.findRequiredViewAsType(source, R.id.tv_leaved_day, "field 'mLeavedCount'", TextView.class);
        target.mLataCount = Utils.findRequiredViewAsType(source, R.id.tv_lecount, "field 'mLataCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAvatar = null;
        target.mArrowRight = null;
        target.mArrowLeft = null;
        target.mDate = null;
        target.mPhone = null;
        target.mEmployeeName = null;
        target.mOutDay = null;
        target.mLeavedCount = null;
        target.mLataCount = null;
        // Dropping the target reference last means this binder no longer keeps the activity
        // reachable.
        target = null;
    }
}
