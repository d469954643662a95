/*
 * ListView adapter listing preflight workers, with each row showing worker name, group name and a
 * checkbox. getView inflates a row once and keeps its three views in a WorkerHolder stored as the
 * view's tag. When a row is reused, the holder is pulled back so only the data binding runs.
 * setDatas swaps the list reference and asks the list to redraw.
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

public class WorkerListAdapter extends BaseAdapter {

    private Map<Integer, Boolean> map = new HashMap<>();
    private List<ServiceDetailModel.PreflightWorksBean> modelList;
    private Context mContext;

    public WorkerListAdapter(Context context, List<ServiceDetailModel.PreflightWorksBean> data) {
        mContext = context;
        modelList = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for any position in
        // that case.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorkerHolder holder;
        // A null view means no recycled row is available. Otherwise the tag set below already
        // holds that row's holder.
        if (view == null) {
            holder = new WorkerHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, viewGroup, false);
            holder.mName = (TextView) view.findViewById(R.id.tv_construction);
            holder.mGroup = (TextView) view.findViewById(R.id.tv_group);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_construction);
            view.setTag(holder);
        } else {
            holder = (WorkerHolder) view.getTag();
        }
        ServiceDetailModel.PreflightWorksBean bean = modelList.get(i);
        // The checked state is set on every bind, so a recycled row never keeps the check of the
        // row it showed before.
        holder.mCheckBox.setChecked(bean.getChecked());
        holder.mName.setText(bean.getWorkerName());
        holder.mGroup.setText(bean.getGroupName());
        return view;
    }

    public void setDatas(List<ServiceDetailModel.PreflightWorksBean> data) {
        modelList = data;
        notifyDataSetChanged();
    }

    public class WorkerHolder {
        private TextView mName;
        private TextView mGroup;
        public CheckBox mCheckBox;
    }
}
