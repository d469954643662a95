/*
 * Lists accessories by name, each with a checkbox. The checked state lives in this adapter's map,
 * keyed by row position, and not on the items. Each bind attaches a listener that records changes
 * to the map, then restores the box from it. The item's id is stored as the checkbox tag.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModelExpanda;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteHaveListAdapter extends BaseAdapter {
    private Context mContext;

    private List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> modelList;

    /**
     * Holds only the positions that are checked, always mapped to true; unchecking removes the
     * key. Because keys are positions, a changed list would keep selections at the old indices.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public QuoteHaveListAdapter(Context context, List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> list) {
        mContext = context;
        this.modelList = list;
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
        QuoteHaveHolder holder;
        if (convertView == null) {
            holder = new QuoteHaveHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_construction);

            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_construction);

            convertView.setTag(holder);
        } else {
            holder = (QuoteHaveHolder) convertView.getTag();
        }
        // The listener is replaced before setChecked below. Restoring the state for this position
        // then fires the new listener with the value it already records, instead of the old
        // listener writing to the row's previous position.
        holder.mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }

            }
        });

        // A position that is absent from the map shows as unchecked, so a fresh adapter starts
        // with nothing selected.
        if (map != null && map.containsKey(position)) {
            holder.mCheckBox.setChecked(true);
        } else {

            holder.mCheckBox.setChecked(false);
        }

        holder.mName.setText(modelList.get(position).getName());
        // The accessory's id is stored on the checkbox itself, so any code holding the box can
        // tell which item it belongs to.
        holder.mCheckBox.setTag(modelList.get(position).getId());

        return convertView;
    }

    public class QuoteHaveHolder {
        private TextView mName;

        public CheckBox mCheckBox;

    }
}
