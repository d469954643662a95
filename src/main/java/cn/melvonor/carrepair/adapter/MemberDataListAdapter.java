/*
 * Lists MemberPackageModel cards in a RecyclerView, one member_card_item row each with the card
 * name and validity in months. Rows read mList by position. setDatas replaces the list and redraws
 * every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MemberPackageModel;

import java.util.List;

/**
 * 会员卡列表的适配器
 */

public class MemberDataListAdapter extends RecyclerView.Adapter<MemberDataListAdapter.DataStatHolder> {

    private Context mContext;
    /**
     * Must be non-null, because getItemCount calls size on it without a check.
     */
    private List<MemberPackageModel> mList;

    public MemberDataListAdapter(Context context, List<MemberPackageModel> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public DataStatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets RecyclerView layout
        // params while the RecyclerView does the adding itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_card_item, parent, false);
        return new DataStatHolder(view);
    }

    @Override
    public void onBindViewHolder(DataStatHolder holder, final int position) {
        holder.mName.setText(mList.get(position).getCardName());
        // Appends the month unit, so a value of 3 becomes "3个月".
        holder.mDate.setText(mList.get(position).getValidityDay() + "个月");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * RecyclerView刷新的方法
     */
    public void setDatas(List<MemberPackageModel> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Finds the two TextViews once per created row and reuses them on every bind.
     */
    public class DataStatHolder extends RecyclerView.ViewHolder {
        private TextView mDate;
        private TextView mName;

        public DataStatHolder(View view) {
            super(view);
            mDate = (TextView) view.findViewById(R.id.tv_member_date);
            mName = (TextView) view.findViewById(R.id.tv_member_name);

        }
    }
}
