/*
 * Lists bank account transactions in a RecyclerView, each row showing the remark, a signed amount
 * and a formatted date. onCreateViewHolder inflates bank_balance_list_item into a
 * BankCardListHolder, and onBindViewHolder fills it from the ListsBean at that position. Row taps
 * go to an optional ItemClickCallBack together with the bound position. setDataList swaps the list
 * and redraws every row, and getDataList returns the list currently shown so a caller can map a
 * clicked position back to its item.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.BankDetailModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class BankBalanceListAdapter extends RecyclerView.Adapter<BankBalanceListAdapter.BankCardListHolder>{
    private Context mContext;
    /**
     * May be null, which getItemCount reports as zero items.
     */
    private List<BankDetailModel.ListsBean> mDataList;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private ItemClickCallBack clickCallBack;
    public BankBalanceListAdapter(Context context,List<BankDetailModel.ListsBean> list) {
        mDataList = list;
        mContext = context;
    }
    @Override
    public void onBindViewHolder(BankCardListHolder holder, final int position) {
        BankDetailModel.ListsBean bankCardModel = mDataList.get(position);
        holder.mPayType.setText(bankCardModel.getRemk());
        // An inout flag of 1 marks incoming money, shown with "+" in color_result; any other value
        // is treated as outgoing, shown with "-" in title_black; both use the same amount
        // formatting, so only the sign and color differ.
        if (bankCardModel.getInoutFlag() == 1){
            holder.mMoney.setText("+" + StringUtils.getAmtMoneyNoZero(bankCardModel.getTrAmt()));
            holder.mMoney.setTextColor(ContextCompat.getColor(mContext,R.color.color_result));
        }else {
            holder.mMoney.setText("-" + StringUtils.getAmtMoneyNoZero(bankCardModel.getTrAmt()));
            holder.mMoney.setTextColor(ContextCompat.getColor(mContext,R.color.title_black));
        }
        holder.mDate.setText(DateUtils.formatDataTime(bankCardModel.getTradt() + bankCardModel.getTratm()));
        // The position is captured at bind time, so the callback gets the index as of the last
        // bind; the null check lets rows be tapped before any callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null){
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BankCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_balance_list_item,parent,false);
        BankCardListHolder simpleHolder = new BankCardListHolder(view);
        return simpleHolder;
    }

    public void setDataList(List<BankDetailModel.ListsBean> list){
        mDataList = list;
        this.notifyDataSetChanged();
    }
    public List<BankDetailModel.ListsBean> getDataList(){
       return mDataList;
    }

    /**
     * Child views are looked up once when the holder is created, so binding does no view lookups.
     */
    public static class BankCardListHolder extends RecyclerView.ViewHolder{
       private TextView mPayType;
       private TextView mMoney;
       private TextView mDate;

        private BankCardListHolder(View view){
            super(view);
            mPayType = (TextView) view.findViewById(R.id.tv_b_pay_type);
            mMoney = (TextView) view.findViewById(R.id.tv_b_money);
            mDate = (TextView) view.findViewById(R.id.tv_b_date);
        }

    }

    public interface ItemClickCallBack{
        void onItemClick(int pos);
    }


}
