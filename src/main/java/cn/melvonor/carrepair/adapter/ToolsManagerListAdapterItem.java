/*
 * Lists the tools of one group, each row showing name, specification, model, price, quantity,
 * brand and a picture loaded through GlideLoader. A tap on delete opens a centred confirmation
 * dialog, and on confirm the tool's id goes to the hosting ActivityToolsManager. A tap on the row
 * body opens AddNewToolsActivity with the tool attached so it can be edited. The list is held by
 * reference and can be swapped with setDatas.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityToolsManager;
import cn.melvonor.carrepair.activity.AddNewToolsActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.ToolsModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

/**
 * 工具管理分组内的工具列表
 */
public class ToolsManagerListAdapterItem extends RecyclerView.Adapter<ToolsManagerListAdapterItem.ToolkHolder> {

    private Context mContext;
    /**
     * Tools of one group, supplied by the parent group adapter each time it binds that group.
     */
    private List<ToolsModel.ValueBean> mList;

    public ToolsManagerListAdapterItem(Context mContext, List<ToolsModel.ValueBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ToolkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.tools_manager_item, parent, false);
        ToolkHolder holder = new ToolkHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ToolkHolder holder, int position) {
        holder.mName.setText(mList.get(position).getToolName());
        holder.mRule.setText(mList.get(position).getSpecification());
        holder.mModel.setText(mList.get(position).getModel());
        // Price is prefixed with the yuan sign and a space, e.g. a price of 12 shows as ¥ 12.
        holder.mPrice.setText("¥ " +mList.get(position).getPrice());
        holder.mNumber.setText(mList.get(position).getQuantity());
        holder.mBrand2.setText(mList.get(position).getBrand());
        // The picture URL is loaded into the avatar view, with the context's hash code passed as
        // the loader's first argument.
        GlideLoader.getInstance().playImage(mContext.hashCode(), mList.get(position).getPictureUrl(), holder.mAvatar);
        // 删除
        holder.mDelete.setOnClickListener(view -> {
            // The dialog is three quarters of the screen width and a quarter of its height in
            // integer pixels; on a 1080 by 1920 screen that is 810 by 480.
            CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                    ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
            // Touching outside does not close it, so only the cancel or confirm button ends it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            String info = "确定删除" + mList.get(position).getToolName() + "这个工具吗？";
            ((TextView) (dialog.findViewById(R.id.tv_dialog_content))).setText(info);
            TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
            TextView save = dialog.findViewById(R.id.tv_dialog_confirm);
            cancel.setOnClickListener(view1 -> dialog.dismiss());
            save.setOnClickListener(view1 -> {
                ((ActivityToolsManager) mContext).deleteTool(mList.get(position).getId());
                dialog.dismiss();
            });
        });
        // 点击修改
        holder.mLLClick.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AddNewToolsActivity.class);
            // The whole bean is attached under the key toolBean, so the edit screen receives the
            // tool that was tapped.
            intent.putExtra("toolBean", mList.get(position));
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the tool list by reference and redraws all rows.
     */
    public void setDatas(List<ToolsModel.ValueBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ToolkHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mModel;
        private TextView mRule;
        private TextView mPrice;
        private TextView mNumber;
        private ImageView mAvatar;
        private TextView mBrand;
        private TextView mBrand2;
        private TextView mDelete;
        private LinearLayout mLLClick;

        public ToolkHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_tools_name);
            mModel = view.findViewById(R.id.tv_tools_model);
            mRule = view.findViewById(R.id.tv_tools_rule);
            mPrice = view.findViewById(R.id.tv_tools_price);
            mNumber = view.findViewById(R.id.tv_tools_number);
            mAvatar = view.findViewById(R.id.sim_avatar);
            mBrand2 = view.findViewById(R.id.tv_tools_brand);
            mDelete = view.findViewById(R.id.tv_delete);
            mLLClick = view.findViewById(R.id.ll_click);
        }

    }
}
