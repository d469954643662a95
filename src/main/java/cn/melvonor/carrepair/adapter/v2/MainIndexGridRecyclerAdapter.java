/*
 * Drives the home grid of IndexModel tiles. Each tile shows a name and an image, plus a count
 * badge in mTypeLow that is used only for the "采购员" role, read from AppCacheUtils on every bind.
 * At position 2 the badge shows typeLow when it is positive. At position 1 it shows how many
 * OrderMessage rows stored through LitePal have count equal to 1. setTypeLow and setDataList both
 * redraw the whole grid.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.IndexModel;
import cn.melvonor.carrepair.model.OrderMessage;
import cn.melvonor.carrepair.utils.AppCacheUtils;

import java.util.List;

import org.litepal.LitePal;

public class MainIndexGridRecyclerAdapter extends RecyclerView.Adapter<MainIndexGridRecyclerAdapter.MainIndexHolder> {
    private List<IndexModel> list;
    private Context mContext;
    /**
     * Badge count for the tile at position 2; zero or less keeps that badge hidden.
     */
    private int typeLow;

    public MainIndexGridRecyclerAdapter(Context context, List<IndexModel> list) {
        this.list = list;
        this.mContext = context;
    }

    public void setTypeLow(int typeLow) {
        this.typeLow = typeLow;
        notifyDataSetChanged();
    }

    @Override
    public MainIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_index_item_tab, parent, false);
        return new MainIndexHolder(view);
    }

    @Override
    public void onBindViewHolder(MainIndexHolder holder, int position) {
        IndexModel indexModel = list.get(position);
        // The role is read on every bind, so a role change shows up on the next redraw.
        String role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
        IndexModel model = list.get(position);
        holder.mServerName.setText(model.getName());
        holder.mImageIcon.setImageResource(model.getImage());
        // Example: typeLow 5 at position 2 with the "采购员" role shows "5"; any other combination
        // hides the badge here first.
        if (typeLow > 0 && position == 2 && role.equals("采购员")) {
            holder.mTypeLow.setVisibility(View.VISIBLE);
            holder.mTypeLow.setText(typeLow + "");
        } else {
            holder.mTypeLow.setVisibility(View.GONE);
        }
        if (position == 1 && role.equals("采购员")) {
            // Queries the LitePal store on every bind of position 1 for this role; an empty result
            // leaves the badge hidden by the earlier else branch.
            List<OrderMessage> all = LitePal.where("count == ?", "1").find(OrderMessage.class);
            if (all.size() > 0) {
                holder.mTypeLow.setVisibility(View.VISIBLE);
                holder.mTypeLow.setText(all.size() + "");
            }
        } else if (position != 2) {
            holder.mTypeLow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(MainIndexHolder holder, int position, List<Object> payloads) {
        // The default implementation forwards to the two-argument onBindViewHolder, so partial
        // updates fully rebind the tile.
        super.onBindViewHolder(holder, position, payloads);

    }

    public void setDataList(List<IndexModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty grid.
        return list == null ? 0 : list.size();
    }

    public static class MainIndexHolder extends RecyclerView.ViewHolder {
        private ImageView mImageIcon;
        private TextView mServerName;
        private TextView mTypeLow;

        /**
         * The outer adapter can call this private constructor because it is a nested class.
         */
        private MainIndexHolder(View view) {
            super(view);
            mImageIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mServerName = (TextView) view.findViewById(R.id.tv_server_name);
            mTypeLow = (TextView) view.findViewById(R.id.tv_count_low);
        }
    }
}
