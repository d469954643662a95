/*
 * Lists selectable construction items, each with a checkbox. Checked rows are remembered in a map
 * keyed by list position, so the checks survive view recycling while scrolling. On every bind,
 * getView replaces the checkbox listener first and then restores the checkbox state from the map.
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
import cn.melvonor.carrepair.model.ConstructionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：可选择施工项
 */


public class ConstructionListAdapter extends BaseAdapter {

    private List<ConstructionModel> modelList;
    private Context mContext;
    /**
     * Holds only checked positions; a missing key means unchecked. Keys are row indexes, not item
     * identities.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public ConstructionListAdapter(Context context, List<ConstructionModel> list) {
        this.mContext = context;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ConstructionHolder holder = null;
        if (view == null) {
            holder = new ConstructionHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, parent, false);
            holder.mName = view.findViewById(R.id.tv_construction);
            holder.mCheckBox = view.findViewById(R.id.checkbox_construction);
            view.setTag(holder);
        } else {
            holder = (ConstructionHolder) view.getTag();
        }
        // The listener is replaced before setChecked runs. The restore below then fires the new
        // listener with this row's position and writes back the value just read, leaving the map
        // unchanged. In the other order, the old listener would record this row's state under the
        // recycled view's previous position.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }
            }
        });
        // Check row 2 and scroll it away: when row 2 is bound again, the map still holds key 2, so
        // the box comes back checked.
        if (map != null && map.containsKey(position)) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }

        holder.mName.setText(modelList.get(position).getName());
        return view;
    }

    public class ConstructionHolder {
        private TextView mName;
        public CheckBox mCheckBox;
    }
}
