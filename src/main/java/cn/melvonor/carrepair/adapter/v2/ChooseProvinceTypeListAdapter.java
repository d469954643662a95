/*
 * Lists provinces as CityTypeModel entries, one name per row, sharing the row layout with the
 * district list. The list is held by reference from the constructor. Changes made to that list by
 * its owner show after a notifyDataSetChanged call.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.CityTypeModel;

import java.util.List;

public class ChooseProvinceTypeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityTypeModel> list;

    public ChooseProvinceTypeListAdapter(Context context, List<CityTypeModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CityTypeModel at that position as Object; callers cast it back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityTypeModel cityTypeModel = list.get(position);
        ViewHolder holder;
        // A holder is created and tagged only for new views; recycled rows reuse it and just get
        // the new name.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.select_city_list_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(cityTypeModel.getName());
        return convertView;
    }



    static final class ViewHolder {
        TextView name;
    }
}
