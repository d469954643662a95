/*
 * Fills a ListView of roles, one row per EmployeeModel, showing its role name and a check box that
 * mirrors getChecked. Each inflated view keeps an EmployeeHolder in its tag, so findViewById runs
 * only when a new row is inflated.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.EmployeeModel;

import java.util.List;

public class EmployeeRoleListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeModel> modelList;

    public EmployeeRoleListAdapter(Context mContext, List<EmployeeModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmployeeHolder holder;
        if (convertView == null) {
            holder = new EmployeeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_construction);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_construction);
            convertView.setTag(holder);
        } else {
            holder = (EmployeeHolder) convertView.getTag();
        }
        // The check box is reset from the model on every bind, because a recycled row still
        // carries the previous item's state. Nothing in this adapter writes a toggle back to the
        // model.
        holder.mCheckBox.setChecked(modelList.get(position).getChecked());
        holder.mName.setText(modelList.get(position).getRoleName());
        return convertView;
    }

    public class EmployeeHolder {
        private TextView mName;
        public CheckBox mCheckBox;
    }

    /**
     * Swaps the backing list and redraws; a null list gives a count of 0.
     */
    public void setDatas(List<EmployeeModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

}
