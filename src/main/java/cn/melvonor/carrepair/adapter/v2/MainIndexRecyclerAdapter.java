/*
 * Shows a vertical list of groups. Each row has the group's title and a nested five-column grid of
 * that group's items, driven by its own grid adapter. The shared typeLow value is passed into
 * every nested grid adapter when a row is bound. Both setTypeLow and setDataList force a full
 * rebind, so any change reaches every visible row.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.model.v2Model.IndexItemModel;

import java.util.List;

public class MainIndexRecyclerAdapter extends RecyclerView.Adapter<MainIndexRecyclerAdapter.MainIndexHolder> {



    /**
     * Stored only so it can be forwarded to each nested grid adapter; it starts at 0 until
     * setTypeLow is called.
     */
    private int typeLow;
    private Context mContext;
    private List<IndexItemModel> list;

    public MainIndexRecyclerAdapter(Context context, List<IndexItemModel> list) {
        this.list = list;
        this.mContext = context;
    }


    public void setTypeLow(int typeLow) {
        this.typeLow = typeLow;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MainIndexHolder holder, int position) {
        IndexItemModel indexItem = list.get(position);
        holder.mItemTitle.setText(indexItem.gettitle());
        // A new grid adapter is built on every bind, so a recycled row shows only the current
        // group's items, and it is handed the current low count for its badge.
        MainIndexGridRecyclerAdapter mainIndexRecyclerAdapter = new MainIndexGridRecyclerAdapter(mContext, indexItem.getModelList());
        mainIndexRecyclerAdapter.setTypeLow(typeLow);

        // Each bind installs a new five-span layout manager; for example, the 12th item (index 11)
        // sits in row 11/5 = 2 and column 11%5 = 1, counting from zero.
        holder.mItemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        holder.mItemRecyclerView.setAdapter(mainIndexRecyclerAdapter);
    }

    @Override
    public void onBindViewHolder(MainIndexHolder holder, int position, List<Object> payloads) {
        // The superclass version calls the two-argument onBindViewHolder, so a payload update
        // still rebuilds the whole row.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows, not an error.
        return list == null ? 0 : list.size();
    }

    @Override
    public MainIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the layout's root params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_index_item_tab_group, parent, false);
        MainIndexHolder contentHolder = new MainIndexHolder(view);
        return contentHolder;
    }


    public static class MainIndexHolder extends RecyclerView.ViewHolder {
        private TextView mItemTitle;
        private ByRecyclerView mItemRecyclerView;

        private MainIndexHolder(View itemView) {
            super(itemView);
            mItemTitle = (TextView) itemView.findViewById(R.id.main_index_item_title);
            mItemRecyclerView = itemView.findViewById(R.id.main_item_rv);
        }
    }


    /**
     * The list is stored by reference, so later edits to it show up on the next notify.
     */
    public void setDataList(List<IndexItemModel> data) {
        this.list = data;
        notifyDataSetChanged();
    }


}
