/*
 * Shows project options as a list of checkboxes, each labeled with the project name and checked
 * according to its model. A row is inflated from project_common_item once and reused through an
 * ItemHolder stored as its tag. setDatas replaces the list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModel;

import java.util.List;

public class BeautyProjectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<ProjectModel.DataBean> mProjectModels;

    public BeautyProjectAdapter(Context context, List<ProjectModel.DataBean> projectModels){
        this.mContext = context;
        this.mProjectModels = projectModels;
    }
    @Override
    public int getCount() {
        return mProjectModels == null ? 0 : mProjectModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mProjectModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null){
            itemHolder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.project_common_item,parent,false);
            itemHolder.mCheckCommon = (CheckBox) convertView.findViewById(R.id.checkbox_common);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.mCheckCommon.setText(mProjectModels.get(position).getName());
        // Set on every bind so a reused checkbox does not keep the previous row's state; no click
        // listener is attached here, so the box only mirrors getChecked.
        itemHolder.mCheckCommon.setChecked(mProjectModels.get(position).getChecked());

        return convertView;
    }

    /**
     * The given list is kept by reference and shown from the next redraw.
     */
    public void setDatas(List<ProjectModel.DataBean> datas){
        this.mProjectModels = datas;
        this.notifyDataSetChanged();
    }
    public class ItemHolder{
        private CheckBox mCheckCommon;
    }
}
