/*
 * Lists bank cards in a RecyclerView, each row showing the bank name and the account number.
 * onCreateViewHolder inflates bank_list_item into a BankCardListHolder, and onBindViewHolder fills
 * it from the ListBean at that position. Taps are passed with the bound position to an optional
 * ItemClickCallBack. setDataList replaces the list and redraws, and getDataList hands back the
 * current list so a clicked position can be resolved to its card.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.BankCardModel;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankCardListHolder>{
    private Context mContext;
    /**
     * May be null, which getItemCount reports as zero items.
     */
    private List<BankCardModel.ListBean> mDataList;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private ItemClickCallBack clickCallBack;
    public BankListAdapter(Context context,List<BankCardModel.ListBean> list) {
        mDataList = list;
        mContext = context;
    }
    @Override
    public void onBindViewHolder(BankCardListHolder holder, final int position) {
        holder.mBankName.setText(mDataList.get(position).getBankName());
        holder.mBankCardNum.setText(mDataList.get(position).getAccount());

        // The listener captures the position at bind time, and taps are ignored until
        // setClickCallBack supplies a callback.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_item,parent,false);
        BankCardListHolder simpleHolder = new BankCardListHolder(view);
        return simpleHolder;
    }

    public void setDataList(List<BankCardModel.ListBean> list){
        mDataList = list;
        this.notifyDataSetChanged();
    }
    public List<BankCardModel.ListBean> getDataList(){
       return mDataList;
    }

    /**
     * Child views are resolved once per inflated view, so rebinding only sets text.
     */
    public static class BankCardListHolder extends RecyclerView.ViewHolder{
       private TextView mBankName;
       private TextView mBankCardNum;

        private BankCardListHolder(View view){
            super(view);
            mBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            mBankCardNum = (TextView) view.findViewById(R.id.tv_bank_card_num);
        }

    }

    public interface ItemClickCallBack{
        void onItemClick(int pos);
    }


}
