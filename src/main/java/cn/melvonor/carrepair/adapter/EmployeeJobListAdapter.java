/*
 * Lists employee roles as rows of a role name and a checkbox, reading both from each EmployeeModel
 * and reusing row views through a tagged EmployeeHolder. setDatas replaces the list and triggers a
 * rebind.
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

public class EmployeeJobListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeModel> modelList;

    public EmployeeJobListAdapter(Context mContext, List<EmployeeModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be created before the data arrives.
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
            holder.mName = convertView.findViewById(R.id.tv_construction);
            holder.mCheckBox = convertView.findViewById(R.id.checkbox_construction);
            convertView.setTag(holder);
        } else {
            holder = (EmployeeHolder) convertView.getTag();
        }
        // Checked state comes from the model on every bind, so recycled rows show the current
        // item's flag.
        holder.mCheckBox.setChecked(modelList.get(position).getChecked());
        // Shows getRoleName(), where the group list shows getGroupName() from the same model type.
        holder.mName.setText(modelList.get(position).getRoleName());

        return convertView;
    }

    public class EmployeeHolder {
        private TextView mName;
        public CheckBox mCheckBox;
    }

    /**
     * Stores the reference without copying and rebinds all rows.
     */
    public void setDatas(List<EmployeeModel> mList){
        this.modelList = mList;
        notifyDataSetChanged();
    }
}
