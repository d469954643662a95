/*
 * Shows brand names in a grid of plain text items and reports taps through an optional
 * OnItemClickListener, giving the item's position and view. setList swaps the list and redraws,
 * and getList returns that same list object.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;

import java.util.List;

public class BrandListRecycleAdapter extends RecyclerView.Adapter<BrandListRecycleAdapter.ViewHolder> {

    List<UBrandModel> list;
    private Context context;
    //单击事件回调
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public BrandListRecycleAdapter(Context context, List<UBrandModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<UBrandModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<UBrandModel> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_grid_view_2_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i, List<Object> payloads) {
        // Passes straight to the base class, which calls the two-argument bind, so payload updates
        // rebind the whole item.
        super.onBindViewHolder(holder, i, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mServerName.setText(list.get(position).getBrandName());
        // The listener is reattached on every bind and reports the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still receives
                // taps, and when none is set taps do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //显示品牌名称
        private TextView mServerName;


        public ViewHolder(View itemView) {
            super(itemView);
            mServerName = (TextView) itemView.findViewById(R.id.tv_server_name);

        }
    }
}
