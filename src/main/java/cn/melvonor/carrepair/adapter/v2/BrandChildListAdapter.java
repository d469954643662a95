/*
 * Lists UVinBrandModel entries, showing one of three name fields chosen by the type setting:
 * family name for 0, group name for 1, vehicle name for 2. setDatas replaces the list and redraws.
 * setType does not redraw, so calling it before setDatas lets the new mode show in that refresh.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;

import java.util.List;

public class BrandChildListAdapter extends BaseAdapter {
    private Context mContext;
    private List<UVinBrandModel> list;
    /**
     * Defaults to 0, so rows show family names until setType is called.
     */
    private int type;

    public BrandChildListAdapter(Context context, List<UVinBrandModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UVinBrandModel model = list.get(position);
        ViewHolder holder;
        // The holder caches the single TextView so recycled rows skip the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_child_view_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_brand_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any other type value leaves the text untouched, so a recycled row keeps whatever name it
        // showed before.
        switch (type){
            case 0:
                holder.mName.setText(model.getFamilyName());
                break;
            case 1:
                holder.mName.setText(model.getGroupName());
                break;
            case 2:
                holder.mName.setText(model.getVehicleName());
                break;
        }
        return convertView;
    }

    public void setDatas(List<UVinBrandModel> list){
        this.list=list;
        this.notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private class ViewHolder {
        TextView mName;

    }
}
