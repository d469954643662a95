/*
 * Shows search results as one text line each, pairing the owner's phone with the plate number.
 * setDatas swaps the result list and refreshes the view.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.IndexSearchModel;

import java.util.List;

public class IndexSearchAdapter extends BaseAdapter {
    private List<IndexSearchModel> datas;
    private Context mContext;

    public IndexSearchAdapter(Context context, List<IndexSearchModel> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null datas list means no results rather than an error.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StockHolder holder = null;
        LayoutInflater inflater = null;
        if (convertView == null) {
            holder = new StockHolder();
            inflater = LayoutInflater.from(mContext);

            convertView = inflater.inflate(R.layout.index_search_item, viewGroup, false);
            holder.mPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (StockHolder) convertView.getTag();
        }

        IndexSearchModel model = datas.get(i);
        // An empty or null phone (per TextUtils.isEmpty) is replaced by a fixed placeholder. For
        // example, phone "" and plate "P1" give the placeholder, then " — ", then "P1"; when a
        // phone is present, it takes the placeholder's place.
        if (TextUtils.isEmpty(model.getOwnerPhone()))
            holder.mPhone.setText("无手机号" + " — " + model.getPlateNumber());
        else
            holder.mPhone.setText(model.getOwnerPhone() + " — " + model.getPlateNumber());
        return convertView;
    }

    /**
     * Keeps the given list itself, since it is assigned without a copy, so later changes to it
     * show after the next notify.
     */
    public void setDatas(List<IndexSearchModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Only one view is cached per row: the combined phone-and-plate line.
     */
    private class StockHolder {
        private TextView mPhone;
    }
}
