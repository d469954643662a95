/*
 * Lists employee names on top of the DefaultBaseAdapter and DefaultBaseHolder pair. The adapter
 * only provides a new PopupHolder from getHolder. The holder's initView inflates the row and
 * caches its name TextView, and refreshView writes the employee's name into that TextView, so
 * initView has to run before refreshView.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.EmployeeModel;

import java.util.List;

public class ToolsEmployeeAdapter extends DefaultBaseAdapter<EmployeeModel.EmployeeData> {
    private Context mContext;

    public ToolsEmployeeAdapter(Context context, List<EmployeeModel.EmployeeData> models) {
        super(models);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<EmployeeModel.EmployeeData> getHolder() {
        // A new holder is returned on each call, so no two rows share view references.
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<EmployeeModel.EmployeeData> {
        private TextView mMenuName;
        /**
         * This checkbox is never looked up in initView, so it stays null.
         */
        private CheckBox mCheckBox;

        @Override
        protected void refreshView(EmployeeModel.EmployeeData data) {
            mMenuName.setText(data.getName());
        }

        @Override
        protected View initView() {
            // Inflating with a null root means the layout params declared on the row's root
            // element are not applied, because there is no parent to build them from.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }
}
