/*
 * Lists the user's tools in a RecyclerView, one my_tools_item row per ToolsMyModel.DataBean.
 * StockHolder looks up the row's views once when a row is created. onBindViewHolder then fills in
 * name, specification with model, price, quantity, brand and picture for the given position.
 * setDatas replaces the list and redraws every row.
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
import cn.melvonor.carrepair.model.ToolsMyModel;

import java.util.List;

public class MyToolsAdapter extends RecyclerView.Adapter<MyToolsAdapter.StockHolder> {

    private Context mContext;
    private List<ToolsMyModel.DataBean> datas;

    public MyToolsAdapter(Context context, List<ToolsMyModel.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_tools_item, parent, false);
        StockHolder holder = new StockHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StockHolder holder, int position) {
        holder.mName.setText(datas.get(position).getToolName());
        // Specification and model are joined with no separator between them.
        holder.mModel.setText(datas.get(position).getSpecification() + datas.get(position).getModel());
        // The price gets the yuan sign and a space in front of it. For example, a price of 12.5
        // shows "¥ 12.5".
        holder.mPrice.setText("¥ " + datas.get(position).getPrice());
        holder.mNumber.setText(datas.get(position).getQuantity());
        holder.mBrand2.setText(datas.get(position).getBrand());
        // The context's hash code is passed to GlideLoader together with the picture URL and the
        // target view.
        GlideLoader.getInstance().playImage(mContext.hashCode(), datas.get(position).getPictureUrl(), holder.mAvatar);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, whether it came from the constructor or from setDatas.
        return datas.size();
    }

    public void setDatas(List<ToolsMyModel.DataBean> repos) {
        this.datas = repos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    public class StockHolder extends RecyclerView.ViewHolder {

        private TextView  mName;
        private TextView  mModel,mBrand,mBrand2, mPrice, mNumber;
        private ImageView mAvatar;


        public StockHolder(View view) {
            super(view);
            // This runs once per created row, so each bind only sets values on these cached views.
            mName = (TextView) view.findViewById(R.id.tv_tools_name);
            mModel = (TextView) view.findViewById(R.id.tv_tools_model);
            mPrice = (TextView) view.findViewById(R.id.tv_tools_price);
            mNumber= (TextView) view.findViewById(R.id.tv_tools_number);
            mAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
            mBrand2 = (TextView) view.findViewById(R.id.tv_tools_brand);
        }

    }


}
