/*
 * Fills popup rows for package projects grouped per project, one PackgeMapModel per row. initView
 * inflates packager_menu_item_parent and finds its four text views. refreshView writes the project
 * name, the getNotUse value and the getCount value for each item. The tv_use_click view keeps
 * whatever text the layout gives it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.PackgeMapModel;

import java.util.List;

/**
 * 选择套餐父项菜单adapter
 *
 */

public class PopupPackgerParentAdapter extends DefaultBaseAdapter<PackgeMapModel> {

    private Context mContext;

    public PopupPackgerParentAdapter(Context context, List<PackgeMapModel> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<PackgeMapModel> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<PackgeMapModel> {

        private TextView mMenuName;
        private TextView  mCount;
        private TextView mClick;
        private TextView  mCountUse;

        @Override
        protected void refreshView(PackgeMapModel packgeMapModel) {
            mMenuName.setText(packgeMapModel.getProjectName());
            // The values cross the field names: getNotUse goes into mCount (tv_count) and getCount
            // goes into mCountUse (tv_count_use), so they follow the view ids.
            mCount.setText(packgeMapModel.getNotUse());
            mCountUse.setText(packgeMapModel.getCount());
        }

        @Override
        protected View initView() {
            // Inflating with a null parent drops the root layout parameters of the row layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.packager_menu_item_parent, null);
            mMenuName = ((TextView) view.findViewById(R.id.tv_project_name));
            mCount = ((TextView) view.findViewById(R.id.tv_count));
            mClick = ((TextView) view.findViewById(R.id.tv_use_click));

            mCountUse = ((TextView) view.findViewById(R.id.tv_count_use));
            return view;
        }
    }

}
