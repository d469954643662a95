/*
 * Shows group entries in a RecyclerView and routes delete and rename requests back to the hosting
 * screen. One isAdd flag switches every row between edit mode, which shows a delete button, and
 * selection mode, which shows a check box; setIsAdd flips it and rebinds all rows. Deleting and
 * renaming each open a confirm dialog. Its confirm button calls deleteGroupItem or showAddGroup on
 * the context when that context is an ActivityGroupList or ActivityWorkerGroupList; with any other
 * context the dialog just closes.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityGroupList;
import cn.melvonor.carrepair.activity.ActivityWorkerGroupList;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.EmployeeHolder> {
    private Context mContext;
    private List<EmployeeModel> modelList;
    /**
     * Starts false, so rows are in selection mode until setIsAdd(true) is called.
     */
    private boolean isAdd;

    public GroupListAdapter(Context context, List<EmployeeModel> list) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public EmployeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_name_item, parent, false);
        EmployeeHolder holder = new EmployeeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EmployeeHolder holder, final int position) {
        // Each branch sets both views, because a recycled holder keeps the visibility from its
        // last bind.
        if (isAdd) {
            holder.mCancel.setVisibility(View.VISIBLE);
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCancel.setVisibility(View.GONE);
        }
        // The check state is restored from the model's getChecked; no listener here writes changes
        // back.
        holder.mCheckBox.setChecked(modelList.get(position).getChecked());
        // The label uses groupName and falls back to getText when groupName is null or empty. For
        // example, a groupName of "" with text "Team A" shows "Team A".
        holder.mName.setText(TextUtils.isEmpty(modelList.get(position).getGroupName()) ? modelList.get(position).getText() : modelList.get(position).getGroupName());
        //取消
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete prompt is given the group's id, not the row position.
                deleteGroup(modelList.get(position).getId());
            }
        });

        //修改名称
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row item asks to rename it in either mode, using the same name
                // fallback as the label.
                editGroup(modelList.get(position).getId(), TextUtils.isEmpty(modelList.get(position).getGroupName()) ? modelList.get(position).getText() : modelList.get(position).getGroupName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void deleteGroup(final String id) {
        // The prompt is three quarters of the screen wide and a seventh of it tall; a 1080 by 1920
        // screen gives 810 by 274 after integer division. Touching outside does not close it.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView conent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        conent.setText("确定删除吗?");

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt without touching the list.
                dialog.dismiss();
            }
        });

        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two instanceof checks are independent, so the host is called only when it is
                // one of these two types. The dialog closes either way, and this adapter never
                // changes modelList itself.
                if (mContext instanceof ActivityGroupList) {
                    ((ActivityGroupList) mContext).deleteGroupItem(id);
                }
                if(mContext instanceof ActivityWorkerGroupList){
                    ((ActivityWorkerGroupList) mContext).deleteGroupItem(id);
                }
                dialog.dismiss();
            }
        });
    }

    private void editGroup(final String id, final String name) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView conent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        // The name is placed inside a font tag, so Html.fromHtml renders it in that color within
        // the question.
        conent.setText(Html.fromHtml("需要修改" + "<font color='#389FEF'>" + name + "</font>" + "的名称吗?"));

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only hands the id to the host's showAddGroup; this dialog does not
                // collect a new name.
                if (mContext instanceof ActivityGroupList) {
                    ((ActivityGroupList) mContext).showAddGroup(id);
                }
                if(mContext instanceof ActivityWorkerGroupList){
                    ((ActivityWorkerGroupList) mContext).showAddGroup(id);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Swaps the list reference and redraws. getItemCount reads the list's size directly, so the
     * list must not be null.
     */
    public void setDatas(List<EmployeeModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Changes the mode for all rows and rebinds them so that visibility updates at once.
     */
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
        notifyDataSetChanged();
    }

    /**
     * Returns the position as the id, so an item's id changes when its position in the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class EmployeeHolder extends RecyclerView.ViewHolder {

        public LinearLayout mItem;
        public CheckBox mCheckBox;
        private TextView mName, mCancel;


        public EmployeeHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_construction);
            mCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            mItem = (LinearLayout) itemView.findViewById(R.id.ll_group_item);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_construction);
        }
    }
}
