/*
 * Lists the districts of one CityTypeModel, one name per row, using the same row layout as the
 * province list. The list is given once in the constructor and held by reference. A null list
 * shows no rows, but getItem would then throw.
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

public class ChooseCityTypeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityTypeModel.DistrictsBean> list;

    public ChooseCityTypeListAdapter(Context context, List<CityTypeModel.DistrictsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DistrictsBean itself as Object, so callers cast it back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityTypeModel.DistrictsBean districtsBean = list.get(position);
        ViewHolder holder;
        // New views get a holder stored as their tag; recycled views reuse it, so only setText
        // runs for them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.select_city_list_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(districtsBean.getName());
        return convertView;
    }



    static final class ViewHolder {
        TextView name;
    }
}
