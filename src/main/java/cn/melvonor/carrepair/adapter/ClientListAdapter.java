/*
 * Binds client rows showing name, plate, car brand, phone and avatar. Tapping the phone text
 * starts a phone call through the hosting activity, so the context passed in must be a
 * BaseActivity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ClientModel;

import java.util.List;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ClientHolder> {

    /**
     * Must not be null, because getItemCount reads its size without a check.
     */
    private List<ClientModel.ClientData> list;
    private Context mContext;

    public ClientListAdapter(Context context, List<ClientModel.ClientData> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.client_list_item, parent, false);
        return new ClientHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientHolder holder, final int position) {
        holder.mName.setText(list.get(position).getName());
        holder.mCarPlate.setText(list.get(position).getCar());
        holder.mCarType.setText(list.get(position).getBrand());
        holder.mPhone.setText(list.get(position).getPhone());
        // The avatar loads through GlideLoader's user-image method, which is also passed the
        // context's hash code.
        GlideLoader.getInstance().playImageUser(mContext.hashCode(), list.get(position).getAvatar(), holder.mAvatar);
        // The position is fixed at bind time.
        holder.mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).showPhoneCall(list.get(position).getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws every row; the new list must be non-null for
     * getItemCount.
     */
    public void setDatas(List<ClientModel.ClientData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ClientHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mCarPlate;
        TextView mCarBan;
        TextView mCarType;
        TextView mPhone;
        ImageView mAvatar;

        public ClientHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.name);
            mCarType = view.findViewById(R.id.tv_car_type);
            mCarPlate = view.findViewById(R.id.tv_car_plate);
            mPhone = view.findViewById(R.id.tv_client_phone);
            mAvatar = view.findViewById(R.id.sim_avatar);
        }
    }
}
