/*
 * Fills a ListView with one row per project, showing its name, formatted hour price and a radio
 * button reflecting the bean's checked flag. Names of beans flagged isAlways are drawn in the
 * primary colour, the others in a secondary text colour. No listeners are set, so selection must
 * be changed on the beans and then redrawn through notifyDataSetChanged or setDatas.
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

public class AddProjectListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProjectModel.DataBean> modelList;

    public AddProjectListAdapter(Context context, List<ProjectModel.DataBean> list) {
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

        ProjectModel.DataBean bean = modelList.get(position);
        projectModelHolder.mName.setText(bean.getName());

        // Both branches set a colour, so a recycled row never keeps the colour of its earlier
        // item.
        if (bean.isAlways()) {
            projectModelHolder.mName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            projectModelHolder.mName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        }

        projectModelHolder.mMoney.setText(StringUtils.getAmtMoneyNoZero(bean.getHourPrice()));
        // Setting the checked state on every bind overrides whatever state the recycled
        // RadioButton had.
        projectModelHolder.mCheckBox.setChecked(bean.getChecked());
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
