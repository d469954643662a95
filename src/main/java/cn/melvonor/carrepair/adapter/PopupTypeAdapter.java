/*
 * Shows a list of type names as popup rows in the shared role_menu_item layout. getHolder supplies
 * a PopupHolder whose initView inflates the row and keeps its text view, and whose refreshView
 * writes one string per row.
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

import java.util.List;

/**
 * 选择类型菜单adapter
 *
 */
public class PopupTypeAdapter extends DefaultBaseAdapter<String> {


    private Context mContext;

    public PopupTypeAdapter(Context context, List<String> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<String> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<String> {

        private TextView  mMenuName;
        private CheckBox mCheckBox;

        @Override
        protected void refreshView(String item) {
            // The item string is shown as it is; a null item leaves the row blank.
            mMenuName.setText(item);
        }

        @Override
        protected View initView() {
            // With a null parent, the root layout parameters of role_menu_item are dropped.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }

}
