/*
 * Lists payment method names as popup rows using the shared role_menu_item layout. getHolder gives
 * each row a PopupHolder, whose initView inflates the layout and keeps its text view and whose
 * refreshView shows one string.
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
 * 支付方式菜单adapter
 *
 */

public class PopupPayAdapter extends DefaultBaseAdapter<String> {


    private Context mContext;

    public PopupPayAdapter(Context context, List<String> data) {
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
            // Only the text is set for each row, and a null item shows as empty text.
            mMenuName.setText(item);
        }

        @Override
        protected View initView() {
            // With a null parent, the row layout's root layout parameters are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.role_menu_item, null);
            mMenuName = (TextView) view.findViewById(R.id.tv_menu_item);
            return view;
        }
    }

}
