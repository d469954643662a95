/*
 * Lists UVinBrandModel entries one per row, showing only the vehicle name. The row layout holds
 * two text views: the name view is hidden on every bind, and the tip view carries the vehicle
 * name. The list is set once in the constructor and kept by reference.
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

public class BrandDetailListAdapter extends BaseAdapter {
    private List<UVinBrandModel> modelList;
    private Context mContext;

    public BrandDetailListAdapter(Context context, List<UVinBrandModel> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        VinBrandHolder holder;
        // Inflation and lookups happen only for new views; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            holder = new VinBrandHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_vin_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.vin_brand_name);
            holder.mTip = (TextView) convertView.findViewById(R.id.vin_brand_tip);
            convertView.setTag(holder);
        } else {
            holder = (VinBrandHolder) convertView.getTag();
        }
        UVinBrandModel model = modelList.get(position);
        // Hidden on each bind, not just at inflation, so the state holds for recycled views too.
        holder.mName.setVisibility(View.GONE);
        String name = model.getVehicleName();
        holder.mTip.setText(name);

        return convertView;
    }

    public class VinBrandHolder {
        public TextView mTip;
        private TextView mName;

    }
}
