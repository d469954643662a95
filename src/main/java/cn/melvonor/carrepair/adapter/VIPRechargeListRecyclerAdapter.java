/*
 * Lists the recharge history of a member card, one row per recharge showing amount, time and
 * operator. Rows have no click handling. setDataList swaps the list, and getDataList returns it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class VIPRechargeListRecyclerAdapter extends RecyclerView.Adapter<VIPRechargeListRecyclerAdapter.VIPHolder> {


    private Context mContext;
    private List<UserCardModel.RechargeHistoryBean> mDataList;

    public VIPRechargeListRecyclerAdapter(Context context, List<UserCardModel.RechargeHistoryBean> dataList) {
        mDataList = dataList;
        mContext = context;
    }


    @Override
    public void onBindViewHolder(final VIPHolder holder, final int position) {
        UserCardModel.RechargeHistoryBean dataBean = mDataList.get(position);
        // The amount is formatted by StringUtils.getAmtMoneyNoZero and shown after the yuan sign
        // and a space; the time goes through DateUtils.formatTimeMin.
        holder.mBuyMoney.setText("¥ " + StringUtils.getAmtMoneyNoZero(dataBean.getAmount()));
        holder.mExDate.setText(DateUtils.formatTimeMin(dataBean.getCreatedOn()));
        // The operator is shown after the 操作员 label.
        String man = "操作员:" + dataBean.getCreatedBy();
        holder.mSale.setText(man);
    }

    @Override
    public void onBindViewHolder(VIPHolder holder, int position, List<Object> payloads) {
        // Only delegates to super, which runs the full bind, so payloads never give a partial
        // update.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VIPHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_group_recharge_item, viewGroup, false);
        VIPHolder holder = new VIPHolder(view);
        return holder;
    }

    public static class VIPHolder extends RecyclerView.ViewHolder {

        private TextView mBuyMoney;
        private TextView mExDate;
        private TextView mSale;

        private VIPHolder(View view) {
            super(view);
            mBuyMoney = view.findViewById(R.id.tv_recharge_amt);
            mExDate = view.findViewById(R.id.tv_recharge_date);
            mSale = view.findViewById(R.id.tv_recharge_man);
        }

    }

    /**
     * 设置数据源,变更刷新数据
     */
    public void setDataList(List<UserCardModel.RechargeHistoryBean> list) {
        // Replaces the list by reference and redraws all rows.
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取当前列表数据
     */
    public List<UserCardModel.RechargeHistoryBean> getDataList() {
        return mDataList;
    }
}
