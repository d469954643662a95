/*
 * Shows VIP clients in a list using the same row layout as the client list, filling the name field
 * with the owner and the plate field with the card number. Rows are recycled through a
 * ClientHolder stored in the view tag, and setDatas swaps the whole list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.VipClientModel;

import java.util.List;

/**
 * 说明： vip 客户列表
 */


public class ClientVIPListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VipClientModel.DataBean> list = null;

    public ClientVIPListAdapter(Context context, List<VipClientModel.DataBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not reached for it.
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
    public View getView(final int position, View view, ViewGroup parent) {
        ClientHolder holder = null;
        // A new row caches its child views in the tag; a recycled row fetches that holder instead
        // of calling findViewById again.
        if (view == null) {
            holder = new ClientHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.client_list_item, parent, false);
            holder.mName = view.findViewById(R.id.name);
            holder.mCarType = view.findViewById(R.id.tv_car_type);
            holder.mCarPlate = view.findViewById(R.id.tv_car_plate);
            holder.mPhone = view.findViewById(R.id.tv_client_phone);
            holder.mAvatar = view.findViewById(R.id.sim_avatar);
            view.setTag(holder);
        } else {
            holder = (ClientHolder) view.getTag();
        }
        holder.mName.setText(list.get(position).getOwner());
        // The plate field shows the card number, not a car plate.
        holder.mCarPlate.setText(list.get(position).getCardNumber());
        holder.mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Replaces the list reference and redraws; null leaves the list empty because getCount returns
     * 0.
     */
    public void setDatas(List<VipClientModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ClientHolder {
        TextView mName;
        TextView mCarPlate;
        TextView mCarBan;
        TextView mCarType;
        TextView mPhone;
        ImageView mAvatar;
    }
}
