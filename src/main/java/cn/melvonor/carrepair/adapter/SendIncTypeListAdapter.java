/*
 * Binds IncListModel.DataBean records into RecyclerView cards showing the model, accessories, VIN,
 * creation time, a new-item dot and a quote state. onBindViewHolder puts each row in one of three
 * states: expired (greyed, count hidden), quoted (the number of quotes in the money colour) or not
 * quoted. setDatas swaps the backing list and rebinds every row. The long-click callback is only
 * held here, through a getter and a setter.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.interfaces.OnItemLongClickCallBack;
import cn.melvonor.carrepair.model.IncListModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class SendIncTypeListAdapter extends RecyclerView.Adapter<SendIncTypeListAdapter.SendIncHolder> {
    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    private List<IncListModel.DataBean> datas;
    private Context mContext;
    private OnItemLongClickCallBack itemLongClickCallBack;

    public SendIncTypeListAdapter(Context context, List<IncListModel.DataBean> datas) {
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public SendIncHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the card proper layout params;
        // RecyclerView attaches the card itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.send_inc_item, parent, false);
        return new SendIncHolder(view);
    }

    @Override
    public void onBindViewHolder(SendIncHolder holder, final int position) {
        IncListModel.DataBean dataBean = datas.get(position);
        holder.mMenuName.setText(dataBean.getModel());
        holder.mAccName.setText(dataBean.getAccessories());
        // The VIN is shown with a "VIN: " prefix, e.g. a value X shows as "VIN: X".
        holder.mVin.setText("VIN: " + dataBean.getVin());
        holder.mTime.setText(DateUtils.formatTimeMin(dataBean.getCreatedOn()));
        // Both branches set the visibility, so a recycled holder does not keep the dot from an
        // earlier row.
        if (dataBean.isNewDot()){
            holder.mNewDot.setVisibility(View.VISIBLE);
        }else {
            holder.mNewDot.setVisibility(View.GONE);
        }
        // Expired takes priority over the quote count: the count is hidden and the card's extra
        // section is dimmed to 70% opacity.
        if (dataBean.isExpired()) {//已失效、状态置灰
            holder.mCount.setVisibility(View.GONE);
            holder.mState.setText("已失效");
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.text_color_9));
            holder.mAccName.setTextColor(mContext.getResources().getColor(R.color.text_color_6));
            holder.mMenuName.setTextColor(mContext.getResources().getColor(R.color.text_color_6));
            holder.mExt.setAlpha(0.7f);
        } else {
            // Opacity and text colours are reset here because this holder may have been greyed for
            // an expired row earlier.
            holder.mExt.setAlpha(1);
            holder.mAccName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
            holder.mMenuName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
            // For example, totalQuoted 3 shows "3" next to "家报价", both in the money colour. A
            // value of 0 or less hides the count and shows "未报价".
            if (dataBean.getTotalQuoted() > 0) {
                holder.mCount.setText(dataBean.getTotalQuoted() + "");
                holder.mCount.setVisibility(View.VISIBLE);
                holder.mState.setText("家报价");
                holder.mCount.setTextColor(mContext.getResources().getColor(R.color.money_color));
                holder.mState.setTextColor(mContext.getResources().getColor(R.color.money_color));
            } else {
                holder.mCount.setVisibility(View.GONE);
                holder.mState.setText("未报价");
                // This branch sets only the state colour; mCount is hidden, so its colour is not
                // visible.
                holder.mState.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference and rebinds all rows, so later changes to the old list are not
     * shown.
     */
    public void setDatas(List<IncListModel.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's views once per created holder, so binding only has to set values.
     */
    public class SendIncHolder extends RecyclerView.ViewHolder {
        private TextView mMenuName;
        private TextView mVin;
        private TextView mAccName;
        private TextView mFactoryName;
        private TextView mTime;
        private TextView mCount;
        private TextView mState;
        private ImageView mLogo;
        private LinearLayout mExt;
        private ImageView mNewDot;
        public SendIncHolder(View view) {
            super(view);
            mMenuName = view.findViewById(R.id.tv_car_name);
            mVin = view.findViewById(R.id.tv_vin);
            mAccName = view.findViewById(R.id.tv_acc_name);
            mFactoryName = view.findViewById(R.id.tv_factory_name);
            mTime = view.findViewById(R.id.tv_time);
            mCount = view.findViewById(R.id.tv_count);
            mState = view.findViewById(R.id.tv_state);
            mLogo = view.findViewById(R.id.iv_brand_logo);
            mExt = view.findViewById(R.id.ll_is_ex);
            mNewDot = view.findViewById(R.id.iv_new_inc_dot);
        }
    }

    public OnItemLongClickCallBack getItemLongClickCallBack() {
        return itemLongClickCallBack;
    }

    public void setItemLongClickCallBack(OnItemLongClickCallBack itemLongClickCallBack) {
        this.itemLongClickCallBack = itemLongClickCallBack;
    }
}
