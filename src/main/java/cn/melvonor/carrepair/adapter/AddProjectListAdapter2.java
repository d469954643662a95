/*
 * Binds the same project row as the ListView adapters, but for a RecyclerView: name, formatted
 * hour price and a radio button taken from each bean's checked flag. Names of beans flagged
 * isAlways use the primary colour and the others a secondary text colour. No click listeners are
 * set here, so selection changes must come from outside through the beans and setDatas.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AddProjectListAdapter2 extends RecyclerView.Adapter<AddProjectListAdapter2.ProjectModelHolder> {
    private Context mContext;
    private List<ProjectModel.DataBean> modelList;

    public AddProjectListAdapter2(Context context, List<ProjectModel.DataBean> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public ProjectModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one row per view holder; RecyclerView reuses holders, so onBindViewHolder must
        // set every field.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_project_list_item, parent, false);
        return new ProjectModelHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ProjectModelHolder holder, int position) {
        ProjectModel.DataBean bean = modelList.get(position);
        holder.mName.setText(bean.getName());

        // Both branches set the colour so a reused holder does not keep its previous item's
        // colour.
        if (bean.isAlways()) {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        }

        holder.mMoney.setText(StringUtils.getAmtMoneyNoZero(bean.getHourPrice()));
        // Reapplies the bean's checked flag on every bind, overriding the reused RadioButton's
        // state.
        holder.mCheckBox.setChecked(bean.getChecked());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Replaces the list and redraws every row, since notifyDataSetChanged carries no item
     * positions.
     */
    public void setDatas(List<ProjectModel.DataBean> list) {
        this.modelList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class ProjectModelHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mMoney;
        public RadioButton mCheckBox;

        public ProjectModelHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_project_name);
            mMoney = (TextView) itemView.findViewById(R.id.tv_project_money);
            mCheckBox = (RadioButton) itemView.findViewById(R.id.checkbox_add_project);
        }
    }
}
