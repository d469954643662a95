/*
 * Lists employee roles by name in a popup menu, one role_menu_item row per EmployeeModel.
 * getHolder supplies a PopupHolder whose initView inflates the row and whose refreshView writes
 * getRoleName. It uses the same model and layout as the group menu but reads the role name instead
 * of the group name.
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

/**
 * 选择员工角色菜单adapter
 *
 */

public class PopupRoleAdapter extends DefaultBaseAdapter<EmployeeModel> {
    private Context mContext;

    public PopupRoleAdapter(Context context, List<EmployeeModel> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<EmployeeModel> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<EmployeeModel> {

        private TextView  mMenuName;
        private CheckBox mCheckBox;

        @Override
        protected void refreshView(EmployeeModel item) {
            // Reads the role name, so the same EmployeeModel list can feed both this menu and the
            // group menu.
            mMenuName.setText(item.getRoleName());
        }

        @Override
        protected View initView() {
            // Inflating without a parent means the root layout parameters of role_menu_item are
            // not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = ((TextView) view.findViewById(R.id.tv_menu_item));
            return view;
        }
    }

}
