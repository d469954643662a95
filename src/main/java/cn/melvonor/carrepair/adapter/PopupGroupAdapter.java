/*
 * Lists employee groups by name in a popup menu, one role_menu_item row per EmployeeModel.
 * getHolder supplies a fresh PopupHolder. Its initView inflates the row and finds the text view,
 * and its refreshView writes the item's group name into it.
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

/**
 * 选择组菜单adapter
 *
 */

public class PopupGroupAdapter extends DefaultBaseAdapter<EmployeeModel> {


    private Context mContext;
    private int     position;

    public PopupGroupAdapter(Context context, List<EmployeeModel> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<EmployeeModel> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<EmployeeModel> {

        private TextView mMenuName;

        @Override
        protected void refreshView(EmployeeModel item) {
            mMenuName.setText(item.getGroupName());
        }

        @Override
        protected View initView() {
            // Because no parent is passed, the layout parameters on the row layout's root element
            // are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }

    /**
     * notifyDataSetInvalidated, unlike notifyDataSetChanged, tells the list that its data is no
     * longer valid, so it rebuilds its rows instead of just refreshing them.
     */
    public void setPositionClick(int position) {
        this.position = position;
        notifyDataSetInvalidated();
    }
}
