/*
 * Lists the parts of a shop order, one order_acc_item row per ItemsBean, showing the part name and
 * its part number. Rows are recycled with an OrderAccItemHolder kept in the view tag. View lookups
 * therefore happen only when a row is first inflated, and each bind just sets the two texts for
 * its position.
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
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.view.v2.DinMediumTextView;

import java.util.List;

public class OrderAccItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> items;

    public OrderAccItemAdapter(Context mContext, List<ShopOrderModel.ShopOrderBean.ItemsBean> list) {
        this.mContext = mContext;
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAccItemHolder holder;
        if (convertView == null) {
            holder = new OrderAccItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_acc_item, parent, false);
            holder.mName = convertView.findViewById(R.id.tv_order_item_name);
            holder.mOe = convertView.findViewById(R.id.tv_order_item_oe);
            convertView.setTag(holder);
        } else {
            holder = (OrderAccItemHolder) convertView.getTag();
        }

        ShopOrderModel.ShopOrderBean.ItemsBean item = items.get(position);
        holder.mName.setText(item.getAccessoryName());
        // Without this step, string concatenation would turn a null part number into the text
        // "null". A null or empty number leaves only the prefix in the label.
        String oe = TextUtils.isEmpty(item.getOe()) ? "" : item.getOe();
        holder.mOe.setText("零件号: " + oe);

        return convertView;
    }

    private static class OrderAccItemHolder {
        /**
         * The name view is a DinMediumTextView, so the layout's tv_order_item_name must be of that
         * type for the assignment in getView to succeed.
         */
        private DinMediumTextView mName;
        private TextView              mOe;
    }
}
