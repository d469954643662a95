/*
 * Lists workers with their name, their group name and a checkbox showing each item's checked flag.
 * The adapter only displays that flag. It attaches no checkbox listener, so any change to the flag
 * must be made on the items and followed by a refresh such as setDatas. Row views are reused
 * through a holder kept in the view's tag.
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
import cn.melvonor.carrepair.model.ServiceDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QCWorkerListAdapter extends BaseAdapter {
    private Context mContext;

    private List<ServiceDetailModel.PreflightWorksBean> modelList;

    private Map<Integer, Boolean> map = new HashMap<>();

    public QCWorkerListAdapter(Context context, List<ServiceDetailModel.PreflightWorksBean> list) {
        mContext = context;
        this.modelList = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero.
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
        WorkerHolder holder;
        // Inflates and caches the child views only when no recycled view is passed in; otherwise
        // the holder comes from the tag.
        if (convertView == null) {
            holder = new WorkerHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_construction);
            holder.mGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_construction);

            convertView.setTag(holder);
        } else {
            holder = (WorkerHolder) convertView.getTag();
        }

        System.out.println("=================" + modelList.get(position).getChecked());
        // The checkbox is set from the model on every bind, so a recycled row never carries over
        // the previous row's state.
        holder.mCheckBox.setChecked(modelList.get(position).getChecked());
        holder.mName.setText(modelList.get(position).getWorkerName());
        holder.mGroup.setText(modelList.get(position).getGroupName());

        return convertView;
    }

    public class WorkerHolder {
        private TextView mName;
        private TextView mGroup;
        public CheckBox mCheckBox;

    }

    /**
     * Replaces the list reference and redraws; the new items' checked flags decide the boxes.
     */
    public void setDatas(List<ServiceDetailModel.PreflightWorksBean> workerList){
        this.modelList = workerList;
        notifyDataSetChanged();
    }
}
