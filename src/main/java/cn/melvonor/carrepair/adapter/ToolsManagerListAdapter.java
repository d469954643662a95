/*
 * Shows tool groups as a vertical list. Each row holds a group name and a nested list of that
 * group's tools, drawn by a ToolsManagerListAdapterItem that is built on every bind. The expanded
 * flag lives on each ToolsModel, so it survives row recycling. A tap on the name flips that flag
 * and rebinds every row, and each bind picks the arrow icon, background and child-list visibility
 * from the flag. setDatas swaps the whole list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ToolsModel;

import java.util.List;

/**
 * 工具管理分组列表
 */
public class ToolsManagerListAdapter extends RecyclerView.Adapter<ToolsManagerListAdapter.ToolkHolder> {

    private Context mContext;
    /**
     * Groups in display order; each entry's key is the row title and its value is the tool list
     * handed to the child adapter.
     */
    private List<ToolsModel> datas;

    public ToolsManagerListAdapter(Context mContext, List<ToolsModel> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ToolkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.tools_manager_group, parent, false);
        ToolkHolder holder = new ToolkHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ToolkHolder holder, final int position) {
        holder.mProjectName.setText(datas.get(position).getKey()); //分组名称
        // A fresh child adapter and layout manager are set on every bind, so the nested list
        // always matches the group now at this position, even when the holder was recycled from
        // another group.
        ToolsManagerListAdapterItem mAdapter = new ToolsManagerListAdapterItem(mContext, datas.get(position).getValue());
        holder.recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recyclerList.setAdapter(mAdapter);
        // 根据展开状态切换箭头、背景和子列表
        if (datas.get(position).isExpend()) {
            Drawable drawable = mContext.getResources()
                    .getDrawable(R.drawable.icon_down_arrow_up);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; without bounds the arrow would not appear at its proper
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mProjectName.setCompoundDrawables(null, null, drawable, null);
            holder.mProjectName.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.dialog_bg_bill_detail));
            holder.recyclerList.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = mContext.getResources()
                    .getDrawable(R.drawable.icon_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mProjectName.setCompoundDrawables(null, null, drawable, null);
            holder.mProjectName.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.dialog_bg_bill_detail_round));
            holder.recyclerList.setVisibility(View.GONE);
        }
        // 控制显示与隐藏
        holder.mProjectName.setOnClickListener(view -> {
            // The flag is flipped on the model, not the view, and notifyDataSetChanged rebinds all
            // rows so the branch above redraws this one; position is the value captured when this
            // row was bound.
            if (datas.get(position).isExpend()) {
                datas.get(position).setExpend(false);
            } else {
                datas.get(position).setExpend(true);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the group list by reference and redraws every row, rebuilding each nested list with
     * it.
     */
    public void setDatas(List<ToolsModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class ToolkHolder extends RecyclerView.ViewHolder {

        private TextView mProjectName;
        private RecyclerView recyclerList;

        public ToolkHolder(View view) {
            super(view);
            mProjectName = view.findViewById(R.id.tv_project_name);
            recyclerList =  view.findViewById(R.id.recycler_item);
        }

    }
}
