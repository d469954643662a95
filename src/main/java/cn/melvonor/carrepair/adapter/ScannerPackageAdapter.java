/*
 * Shows member cards from MemberPackageModel. Cards with cardType 0 show a checkbox and parts and
 * labour discounts, and all others show how many uses remain and how many were used. The adapter
 * is its own click listener: the listener goes on each row view once when it is created, the row's
 * position is stored in its tag on every bind, and onClick reads that tag back to call the
 * optional OnItemClickListener. A null list gives zero rows, and setDatas swaps the list and
 * rebinds.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class ScannerPackageAdapter extends RecyclerView.Adapter<ScannerPackageAdapter.ScannerPackageHolder> implements View.OnClickListener {

    private Context mContext;
    private List<MemberPackageModel> mMemberPackageModelList;
    private ScannerPackageAdapter.OnItemClickListener mItemClickListener;

    public ScannerPackageAdapter(Context mContext, List<MemberPackageModel> list) {
        this.mContext = mContext;
        mMemberPackageModelList = list;
    }

    @Override
    public ScannerPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_package_item, parent, false);
        // Set once per created view rather than per bind, because the position comes from the view
        // tag that onBindViewHolder rewrites.
        view.setOnClickListener(this);
        ScannerPackageHolder viewHolder = new ScannerPackageHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScannerPackageHolder holder, int position) {
        // Rows are recycled between cards, so every discount and count text starts blank and
        // only what this card has is filled in below.
        holder.mRemark.setText("");
        holder.mDisCount.setText("");
        holder.mRemarkEnd.setText("");
        holder.mRemark2.setText("");
        holder.mStartDate.setText("");
        holder.mRemarkEnd2.setText("");
        //0 vip卡, otherwise counted-use card
        if(mMemberPackageModelList.get(position).getCardType() == 0){
            holder.rlVip.setBackground(mContext.getResources().getDrawable(R.drawable.icon_member_vip_bg));
            holder.mCheckBox.setChecked(mMemberPackageModelList.get(position).isCheck());
            // A stored value of 85 is divided by 10 and shows as "8.5" followed by "折"; zero or
            // below leaves the label, value and suffix blank. getVipCardDescription must be
            // non-null for cards of type 0.
            double acD = mMemberPackageModelList.get(position).getVipCardDescription().getAccesorryDiscount();
            if(acD > 0){
                holder.mDisCount.setText(""+(acD/10));
                holder.mRemark.setText("配件折扣:");
                holder.mRemarkEnd.setText("折");
            }
            // The labour discount goes into mStartDate, which holds tv_time_at, so 90 shows as
            // "9.0" there.
            double toD = mMemberPackageModelList.get(position).getVipCardDescription().getHourPriceDiscount();
            if(toD > 0){
                holder.mStartDate.setText(""+(toD/10));
                holder.mRemark2.setText("工时折扣:");
                holder.mRemarkEnd2.setText("折");
            }
        }else{
            holder.rlVip.setBackground(mContext.getResources().getDrawable(R.drawable.icon_vip_bg));
            // Entries are counted by isUsed(). For example, 5 entries with 2 used show "剩余: 3 次"
            // and "已用: 2 次". A null list leaves these text views blank.
            List<MemberPackageModel.PackgerBean> pList = mMemberPackageModelList.get(position).getFrequencyCardDescription();
            if(pList != null){
                int used = 0;
                int noUsed = 0;
                for (int i = 0; i < pList.size(); i++) {
                    if(pList.get(i).isUsed()){
                        used++;
                    }else{
                        noUsed++;
                    }
                }
                holder.mRemark.setText("");
                holder.mDisCount.setText("剩余: "+noUsed+" 次");
                holder.mRemarkEnd.setText("");
                holder.mRemark2.setText("已用: "+used+" 次");
                holder.mStartDate.setText("");
                holder.mRemarkEnd2.setText("");
            }
        }

        // The bind-time position is stored as the tag, and onClick reads it back to know which
        // card was tapped.
        holder.itemView.setTag(position);
        holder.mMemberName.setText(mMemberPackageModelList.get(position).getCardName());
        // The card name and the expiry date formatted by DateUtils.formatDate are set for both
        // card types.
        holder.mExpiryDate.setText(DateUtils.formatDate(mMemberPackageModelList.get(position).getExpiry()));

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        return mMemberPackageModelList == null ? 0:mMemberPackageModelList.size();
    }
    public class ScannerPackageHolder extends RecyclerView.ViewHolder {
        private TextView mMemberName;
        private TextView mRemark;
        private TextView mDisCount;
        private TextView mStartDate;
        private TextView mExpiryDate;
        private ImageView mMemberBG;
        private CheckBox mCheckBox;
        private TextView mRemark2;
        private TextView mRemarkEnd;
        private TextView mRemarkEnd2;

        private RelativeLayout rlVip;
        public ScannerPackageHolder(View itemView) {
            super(itemView);
            mMemberName = (TextView)itemView.findViewById(R.id.tv_member_name);
            mDisCount = (TextView)itemView.findViewById(R.id.tv_discount);
            mStartDate = (TextView)itemView.findViewById(R.id.tv_start_time);
            mExpiryDate = (TextView)itemView.findViewById(R.id.tv_end_time);
            mMemberBG = (ImageView) itemView.findViewById(R.id.iv_member_background);
            mCheckBox = (CheckBox)itemView.findViewById(R.id.check_item);
            // This second lookup replaces the tv_start_time view assigned above, so mStartDate
            // refers to tv_time_at.
            mStartDate = (TextView)itemView.findViewById(R.id.tv_time_at);
            mRemark = (TextView)itemView.findViewById(R.id.tv_remark);
            mRemark2 = (TextView)itemView.findViewById(R.id.tv_remark2);
            mRemarkEnd = (TextView)itemView.findViewById(R.id.tv_remark_end);
            mRemarkEnd2 = (TextView)itemView.findViewById(R.id.tv_remark_end2);
            rlVip = (RelativeLayout)itemView.findViewById(R.id.rl_vip);
        }
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(ScannerPackageAdapter.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the card list and rebinds all rows, which also rewrites each row's position tag.
     */
    public void setDatas( List<MemberPackageModel> list){
        mMemberPackageModelList = list;
        notifyDataSetChanged();
    }
}
