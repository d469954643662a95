/*
 * Lists MieModel items in a ListView as a name beside a checkbox, using dialog_construction_item
 * rows. Views are recycled through a WorkerHolder kept in the view tag. Each bind copies the
 * model's isCheked flag into the checkbox.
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
import cn.melvonor.carrepair.model.MieModel;

import java.util.List;

/**
 * 工项勾选列表
 */

public class MieListAdapter extends BaseAdapter {
    private List<MieModel> modelList;
    private Context mContext;

    public MieListAdapter(Context context, List<MieModel> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final WorkerHolder holder;
        // Inflates and tags a holder only when there is no view to recycle.
        if (view == null) {
            holder = new WorkerHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, viewGroup, false);
            holder.mName = (TextView) view.findViewById(R.id.tv_construction);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_construction);
            view.setTag(holder);
        } else {
            holder = (WorkerHolder) view.getTag();
        }

        // Set on every bind, because a recycled row would otherwise show another item's check
        // state.
        holder.mCheckBox.setChecked(modelList.get(position).isCheked());
        holder.mName.setText(modelList.get(position).getName());

        return view;
    }

    /**
     * Holder kept in the row tag. mCheckBox is public, so code holding a row view can reach the
     * checkbox through getTag.
     */
    public class WorkerHolder {
        public CheckBox mCheckBox;
        private TextView mName;
    }
}
