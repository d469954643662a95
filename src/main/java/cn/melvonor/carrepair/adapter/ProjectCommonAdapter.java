/*
 * Shows each project as a checkbox row labelled with its name and a yen price, checked according
 * to the item's own checked flag. A tap asks the hosting ServiceBeautyActivity to record the
 * choice. The item's flag flips only when that call returns true, and the whole list is then
 * redrawn from the stored flags. The context given to the constructor must be that activity, or
 * the cast in the click handler throws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ServiceBeautyActivity;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class ProjectCommonAdapter extends RecyclerView.Adapter<ProjectCommonAdapter.ProjectCommonHolder> {

    private Context mContext;
    /**
     * Backing list, replaced wholesale by setDatas; a null list is shown as zero rows.
     */
    private List<ProjectModel.DataBean> mProjectModels;

    public ProjectCommonAdapter(Context mContext, List<ProjectModel.DataBean> mProjectModels) {
        this.mContext = mContext;
        this.mProjectModels = mProjectModels;
    }

    @Override
    public ProjectCommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_common_item, parent, false);
        return new ProjectCommonHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectCommonHolder holder, final int position) {

        // Both branches set a colour because holders are recycled and would otherwise keep the
        // previous row's colour.
        if (mProjectModels.get(position).isAlways()){
            holder.mCheckCommon.setTextColor(mContext.getResources().getColor(R.color.day_color));
        }else {
            holder.mCheckCommon.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }
        // The label is the name, a space, the yen sign and the price as formatted by
        // getAmtMoneyNoZero, with nothing between the sign and the number.
        holder.mCheckCommon.setText(mProjectModels.get(position).getName() + " ¥" + StringUtils.getAmtMoneyNoZero(mProjectModels.get(position).getHourPrice()));
        holder.mCheckCommon.setChecked(mProjectModels.get(position).getChecked());
        holder.mCheckCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position at bind time. setChoseProject decides whether
                // the toggle is accepted; if it returns false, the stored flag is left unchanged.
                if (((ServiceBeautyActivity) mContext).setChoseProject(mProjectModels.get(position).getProjectId(), mProjectModels.get(position).getName())) {
                    mProjectModels.get(position).setChecked(!mProjectModels.get(position).getChecked());
                }
                // Redraws even when the choice was rejected. A CheckBox toggles itself before
                // onClick runs, so this rebind resets it to the stored flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProjectModels == null ? 0 : mProjectModels.size();
    }

    public class ProjectCommonHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckCommon;

        private ProjectCommonHolder(View view) {
            super(view);
            mCheckCommon = (CheckBox) view.findViewById(R.id.checkbox_common);
        }
    }

    /**
     * Swaps in the new list reference and rebinds every row.
     */
    public void setDatas(List<ProjectModel.DataBean> models) {
        this.mProjectModels = models;
        notifyDataSetChanged();
    }

}
