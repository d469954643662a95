/*
 * Shows a list of EmployeeModel entries through DefaultBaseAdapter, which asks getHolder for a
 * fresh EmployeeHolder. Each holder inflates employee_list_item2 in initView. refreshView does
 * nothing with the model, so every row shows the layout as inflated.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.EmployeeModel;

import java.util.List;

public class EmployeeAttendanceAdapter extends DefaultBaseAdapter<EmployeeModel> {
    private Context mContext;

    public EmployeeAttendanceAdapter(Context mContext, List<EmployeeModel> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected DefaultBaseHolder<EmployeeModel> getHolder() {
        return new EmployeeHolder();
    }

    private class EmployeeHolder extends DefaultBaseHolder<EmployeeModel> {

        private TextView mName;

        @Override
        protected View initView() {
            // Inflated with a null parent, so the layout root's own layout_ attributes are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.employee_list_item2, null);
            return view;
        }

        @Override
        protected void refreshView(EmployeeModel model) {

        }
    }
}
