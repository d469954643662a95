/*
 * RecyclerView adapter that shows one row per client, with name, plate, brand, phone and avatar.
 * onCreateViewHolder inflates docard_client_list_item, and the ViewHolder looks up the child views
 * once per row. onBindViewHolder then fills them from the record at that position. setDatas swaps
 * in a new list and redraws every row, and getList returns the list currently in use.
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
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ClientModel;

import java.util.List;

public class DoCardClientListAdapter extends RecyclerView.Adapter<DoCardClientListAdapter.ViewHolder> {
    private Context mContext;
    private List<ClientModel.ClientData> list ;
    public DoCardClientListAdapter(Context context, List<ClientModel.ClientData> list){
        this.list = list;
        this.mContext = context;
    }
    @Override //创建ViewHolder实例
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params and leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.docard_client_list_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //改变控件属性，如设置图片
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getCar fills the plate field and getBrand the car-type field. The avatar goes through
        // GlideLoader's user-image loader rather than the plain image loader.
        holder.mName.setText(list.get(position).getName());
        holder.mCarPlate.setText(list.get(position).getCar());
        holder.mCarType.setText(list.get(position).getBrand());
        holder.mPhone.setText(list.get(position).getPhone());
        GlideLoader.getInstance().playImageUser(mContext.hashCode(),list.get(position).getAvatar(),holder.mAvatar);
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list must be non-null before RecyclerView lays out.
        return list.size();
    }

    //ITS VIEWHOLDER
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mCarPlate;
        TextView mPhone;
        TextView mCarType;
        TextView mCarBan;
        ImageView mAvatar;
        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name);
            mCarType = (TextView) view.findViewById(R.id.tv_car_type); //品牌
            mCarPlate = (TextView) view.findViewById(R.id.tv_car_plate);
            mPhone = (TextView) view.findViewById(R.id.tv_client_phone);
            mAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
        }
    }

    /**
     * Replaces the reference rather than copying it, then rebinds all rows, since
     * notifyDataSetChanged carries no change positions.
     */
    public void setDatas(List<ClientModel.ClientData> lists){
        list = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter reads, so a caller's changes show up on the next
     * bind.
     */
    public List<ClientModel.ClientData> getList(){
        return list;
    }

}
