/*
 * Drives the project management list. Each row shows a project's name, coloured by isAlways, its
 * formatted hour price and an always-visible delete button. Delete opens a confirmation dialog; on
 * confirm, the name and id go to the hosting ActivityProjectManager, so the context must be that
 * activity. The list itself is not changed here. Tapping the row body opens AddNewProjectActivity
 * with the whole item as a Serializable extra under the key "ProjectModel". setDatas swaps in a
 * new list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityProjectManager;
import cn.melvonor.carrepair.activity.AddNewProjectActivity;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.io.Serializable;
import java.util.List;

public class ProjectManagerAdapter extends RecyclerView.Adapter<ProjectManagerAdapter.ProjectModelHolder> {

    private Context mContext;
    /**
     * Must not be null: getItemCount reads its size without checking.
     */
    private List<ProjectModel.DataBean> modelList;

    public ProjectManagerAdapter(Context context, List<ProjectModel.DataBean> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public ProjectModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_project_manager_list_item, parent, false);
        return new ProjectModelHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectModelHolder holder, final int position) {

        // Both colour branches are needed because recycled holders would otherwise keep the
        // previous row's colour.
        if (modelList.get(position).isAlways()){
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.day_color));
        }else {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }
        // The left padding of 24 is converted by AppUtils.dip2px and set again on every bind.
        holder.mName.setPadding(AppUtils.dip2px(mContext,24),0,0,0);
        holder.mName.setText(modelList.get(position).getName());
        holder.mMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(position).getHourPrice()));

        // Made visible on every bind, so the button shows whatever state the layout declares.
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is three quarters of the screen width and a fifth of its height in
                // integer arithmetic; a 1080 by 1920 screen gives 810 by 384.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
                // Touches outside do not close the dialog, so only cancel or confirm can close it.
                dialog.setCanceledOnTouchOutside(false);
                // The dialog is shown before its child views are looked up and wired below.
                dialog.show();
                // The prompt text embeds the item's name and asks the user to confirm deleting
                // that project.
                String content = "确定删除" + modelList.get(position).getName() + "这个项目吗？";
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
                ((TextView) dialog.findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((TextView) dialog.findViewById(R.id.tv_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActivityProjectManager) mContext).deleteProject(modelList.get(position).getName(),modelList.get(position).getProjectId());
                        // Dismissed after the delete request is handed to the activity; refreshing
                        // the list is left to the activity.
                        dialog.dismiss();
                    }
                });
            }
        });
        holder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddNewProjectActivity.class);
                // The cast fails at runtime unless DataBean is Serializable. The receiving screen
                // reads the item back under the same key.
                intent.putExtra("ProjectModel",(Serializable) modelList.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id; the adapter does not enable stable ids.
        return position;
    }

    public class ProjectModelHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mMoney;
        private TextView mDelete;
        public LinearLayout mItemClick;

        public ProjectModelHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_project_name);
            mMoney = (TextView) view.findViewById(R.id.tv_project_money);
            mItemClick = (LinearLayout) view.findViewById(R.id.ll_item);
            mDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setDatas(List<ProjectModel.DataBean> models) {
        this.modelList = models;
        notifyDataSetChanged();
    }
}
