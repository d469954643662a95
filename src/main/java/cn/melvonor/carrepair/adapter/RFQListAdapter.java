/*
 * Lists shops from an inquiry form, each with its name, its price text and a checkbox showing the
 * item's select flag. The adapter only displays that flag and attaches no listener. Any selection
 * change must be made on the items and followed by a refresh such as setDatas. Row views are
 * reused through a holder stored in the view's tag.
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
import cn.melvonor.carrepair.model.InquiryFormsModel;

import java.util.List;

public class RFQListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * May be null, in which case the count is zero; getItem assumes a valid index.
     */
    private List<InquiryFormsModel.ShopModel> modelList;

    public RFQListAdapter(Context context, List<InquiryFormsModel.ShopModel> list) {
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
        WorkerHolder holder;
        // Inflates the row and caches its views only when no recycled view is given; otherwise the
        // holder is read from the tag.
        if (convertView == null) {
            holder = new WorkerHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_rfq_item, parent, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_construction);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_construction);

            convertView.setTag(holder);
        } else {
            holder = (WorkerHolder) convertView.getTag();
        }

        // The checkbox is set from getSelect on every bind, so recycled rows drop the previous
        // row's state.
        holder.mCheckBox.setChecked(modelList.get(position).getSelect());
        holder.mName.setText(modelList.get(position).getShopName());
        holder.mPrice.setText(modelList.get(position).getPrice());

        return convertView;
    }

    public class WorkerHolder {
        private TextView mName;
        private TextView mPrice;
        public CheckBox mCheckBox;

    }

    /**
     * Replaces the list reference and redraws every row from the new items.
     */
    public void setDatas(List<InquiryFormsModel.ShopModel> workerList){
        this.modelList = workerList;
        notifyDataSetChanged();
    }
}
