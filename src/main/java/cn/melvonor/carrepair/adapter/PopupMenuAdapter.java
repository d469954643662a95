/*
 * Shows a plain list of strings as popup menu rows. getHolder hands out a PopupHolder whose
 * initView inflates role_menu_item and keeps its text view, and whose refreshView puts one string
 * into that view.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;

import java.util.List;

/**
 * 弹出菜单adapter
 *
 */

public class PopupMenuAdapter extends DefaultBaseAdapter<String> {
    private Context mContext;

    public PopupMenuAdapter(Context context, List<String> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<String> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<String> {


        private TextView mMenuName;

        @Override
        protected void refreshView(String item) {
            // A null string leaves the row blank, because TextView shows null as empty text.
            mMenuName.setText(item);
        }

        @Override
        protected View initView() {
            // Inflating without a parent drops the layout parameters of the row layout's root
            // element.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = ((TextView) view.findViewById(R.id.tv_menu_item));
            return view;
        }
    }

}
