/*
 * Shows project groups as rows with a name and a checkbox, taking each box's state from the
 * model's checked flag. The adapter sets no listener on the checkbox, so ticking a box in a row
 * does not by itself change the model. setDatas replaces the list and refreshes the rows.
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
import cn.melvonor.carrepair.model.ProjectGroupModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProjectGroupListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProjectGroupModel> modelList;

    public AddProjectGroupListAdapter(Context context, List<ProjectGroupModel> projectGroupModels) {
        this.mContext = context;
        this.modelList = projectGroupModels;

    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return modelList==null?0:modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions.
        return  position;
    }

    private Map<Integer, Boolean> map = new HashMap<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddProjectGroupHolder mHolder;
        if (convertView == null){
            mHolder = new AddProjectGroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item,parent,false);
            mHolder.mName= (TextView) convertView.findViewById(R.id.tv_construction);
            mHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_construction);
            convertView.setTag(mHolder);
        }else {
            mHolder = (AddProjectGroupHolder) convertView.getTag();
        }
        // The checked state is set on every bind so a recycled row does not keep the state of the
        // row it showed before.
        mHolder.mCheckBox.setChecked(modelList.get(position).getChecked());
        mHolder.mName.setText(modelList.get(position).getText());
        return convertView;
    }

    public void setDatas(List<ProjectGroupModel> dataList) {
        modelList = dataList;
        notifyDataSetChanged();
    }

    public class AddProjectGroupHolder{
        private TextView mName;
        /**
         * Public, unlike mName, so code that holds a row's tag can reach its checkbox.
         */
        public CheckBox mCheckBox;
    }
}
