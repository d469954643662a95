/*
 * Shows card consumption records in a RecyclerView, one row per record with amount, time, operator
 * and plate number. The list given to the constructor or to setDataList is read on each bind, and
 * setDataList triggers a full refresh. VIPHolder looks up its four text views once per inflated
 * row, so binding only sets text.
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

public class VIPRechargeOutListRecyclerAdapter extends RecyclerView.Adapter<VIPRechargeOutListRecyclerAdapter.VIPHolder> {

    private List<UserCardModel.ConsumptionRecordBean> mDataList;
    private Context mContext;

    public VIPRechargeOutListRecyclerAdapter(Context context, List<UserCardModel.ConsumptionRecordBean> data) {
        mDataList = data;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(VIPHolder holder, int position) {
        // RecyclerView passes a position in 0..getItemCount()-1, so get stays inside the list.
        UserCardModel.ConsumptionRecordBean rechargeOutModel = mDataList.get(position);
        // The amount text is "¥ " followed by StringUtils.getAmtMoneyNoZero applied to the raw
        // amount.
        holder.mBuyMoney.setText("¥ " + StringUtils.getAmtMoneyNoZero(rechargeOutModel.getAmount()));
        holder.mExDate.setText(DateUtils.formatTimeMin(rechargeOutModel.getCreatedOn()));
        String saleMan = "操作员:"+rechargeOutModel.getCreatedBy();
        holder.mSale.setText(saleMan);
        holder.mPlate.setText(rechargeOutModel.getPlateNumber());
    }

    @Override
    public void onBindViewHolder(VIPHolder holder, int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so an update with
        // payloads still rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VIPHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_group_recharge_out_item, parent, false);
        VIPHolder holder = new VIPHolder(view);
        return holder;
    }

    public void setDataList(List<UserCardModel.ConsumptionRecordBean> dataList) {
        mDataList = dataList;
        // The list is kept by reference, so later edits by the caller show only after another
        // notify call.
        notifyDataSetChanged();
    }

    public List<UserCardModel.ConsumptionRecordBean> getDataList() {
        return mDataList;
    }

    public static class VIPHolder extends RecyclerView.ViewHolder {
        private TextView mBuyMoney;//充值金额
        private TextView mExDate;//充值日期
        private TextView mSale;//销售员

        private TextView mPlate;//车牌号

        private VIPHolder(View itemView) {
            super(itemView);
            mBuyMoney = (TextView) itemView.findViewById(R.id.tv_recharge_amt);
            mExDate = (TextView) itemView.findViewById(R.id.tv_recharge_date);
            mSale = (TextView) itemView.findViewById(R.id.tv_recharge_man);
            mPlate = (TextView) itemView.findViewById(R.id.tv_recharge_plate);
        }
    }
}
