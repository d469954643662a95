/*
 * Fills a ListView with one row per project, showing its name, formatted hour price and a radio
 * button reflecting the bean's checked flag. It binds the same layout as AddProjectListAdapter but
 * sets no name colour, so every name keeps the layout's own colour. No listeners are set, so
 * selection must be changed on the beans and then redrawn through notifyDataSetChanged or
 * setDatas.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AddProjectSingleListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProjectModel.DataBean> modelList;

    public AddProjectSingleListAdapter(Context context, List<ProjectModel.DataBean> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProjectModelHolder projectModelHolder;
        // New rows are inflated and their views cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            projectModelHolder = new ProjectModelHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_list_item, parent, false);
            projectModelHolder.mName = (TextView) convertView.findViewById(R.id.tv_project_name);
            projectModelHolder.mMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            projectModelHolder.mCheckBox = (RadioButton) convertView.findViewById(R.id.checkbox_add_project);
            convertView.setTag(projectModelHolder);
        } else {
            projectModelHolder = (ProjectModelHolder) convertView.getTag();
        }

        projectModelHolder.mName.setText(modelList.get(position).getName());
        projectModelHolder.mMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(position).getHourPrice()));
        // Sets the checked state on every bind so a recycled row does not keep its earlier item's
        // state.
        projectModelHolder.mCheckBox.setChecked(modelList.get(position).getChecked());
        return convertView;
    }

    /**
     * Swaps in a new list, which may be null since getCount handles it, and redraws.
     */
    public void setDatas(List<ProjectModel.DataBean> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    public class ProjectModelHolder {
        private TextView mName;
        private TextView mMoney;
        public RadioButton mCheckBox;
    }
}
