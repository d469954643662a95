/*
 * Fills a brand-choice list with one two-line row per UVinBrandModel. The main line joins brand
 * and family names with a space. The tip line shows the vehicle name. The list is read each time a
 * row binds, so changes to it show after the adapter is notified.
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

public class VinBrandListAdapter extends BaseAdapter{
    private List<UVinBrandModel> modelList;
    private Context mContext;
    public VinBrandListAdapter(Context context,List<UVinBrandModel> models){
        this.mContext  = context;
        this.modelList = models;
    }

    @Override
    public int getCount() {
        // A null model list counts as empty, so no rows are requested.
        if(modelList == null){
            return 0;
        }
        return modelList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        VinBrandHolder vinBrandHolder;
        // Inflates choose_vin_item once per new view and keeps the two TextViews in the tag.
        // Recycled views reuse them.
        if(view == null){
            vinBrandHolder = new VinBrandHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.choose_vin_item,viewGroup,false);
            vinBrandHolder.mName = (TextView) view.findViewById(R.id.vin_brand_name);
            vinBrandHolder.mTip  = (TextView) view.findViewById(R.id.vin_brand_tip);
            view.setTag(vinBrandHolder);
        }else{
            vinBrandHolder = (VinBrandHolder) view.getTag();
        }
        UVinBrandModel model = modelList.get(i);
        // For example, brand "A" and family "B" show as "A B".
        String manuDateFrom = model.getBrandName() + " " + model.getFamilyName();
        vinBrandHolder.mName.setText(manuDateFrom);
        vinBrandHolder.mTip.setText(model.getVehicleName());
        return view;
    }
    public class VinBrandHolder{
        private TextView mName;
        public TextView mTip;
    }
}
