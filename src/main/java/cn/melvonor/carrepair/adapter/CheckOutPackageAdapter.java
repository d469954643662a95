/*
 * Lists a member's cards at checkout. Each row has a checkbox, the card name, the expiry date, and
 * either discount rates or a remaining use count, depending on card type. The adapter itself is
 * the click listener for every row view, attached once when the view is created. onBindViewHolder
 * stores the row's position in the view tag, and onClick reads it back and passes it to
 * OnItemClickListener.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MemberCheckOutModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class CheckOutPackageAdapter extends RecyclerView.Adapter<CheckOutPackageAdapter.ScannerPackageHolder> implements View.OnClickListener {

    private List<MemberCheckOutModel> mMemberPackageModelList ;
    private OnItemClickListener mItemClickListener;
    private Context mContext;

    public CheckOutPackageAdapter(Context context, List<MemberCheckOutModel> list) {
        mContext = context;
        mMemberPackageModelList = list;
    }

    @Override
    public ScannerPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_package_item, parent, false);
        // Attached only at creation. The position comes from the tag rather than a captured
        // variable, so a recycled view reports the position it was last bound to.
        view.setOnClickListener(this);
        return new ScannerPackageHolder(view);
    }

    @Override
    public void onBindViewHolder(ScannerPackageHolder holder, int position) {
        MemberCheckOutModel info = mMemberPackageModelList.get(position);
        // Forced visible on every bind, and checked to match the model's check flag.
        holder.mCheckBox.setVisibility(View.VISIBLE);
        holder.mCheckBox.setChecked(info.isCheck());
        // Card type 0 gets the blue background and shows the accessory and labour-hour discounts.
        // Any other type gets red, clears the discount labels and shows the remaining count in the
        // second text view: a count of 3 shows "剩余: 3次".
        if (info.getCardType() == 0){
            holder.mMemberBG.setBackgroundResource(R.drawable.member_blue);
            final float accessoryDiscount = info.getAccessoryDiscount();
            // The stored discount is divided by ten for display: 85 shows as "8.5" followed by 折.
            // A value of 0 or below clears these views.
            if (accessoryDiscount > 0 ){
                holder.mDisCount.setText("" + accessoryDiscount /10);
                holder.mRemark.setText("配件折扣" + ":");
                holder.mRemarkEnd.setText("折");
            } else {
                holder.mDisCount.setText("");
                holder.mRemark.setText("");
                holder.mRemarkEnd.setText("");
            }
            // Same rule as the accessory discount: 90 shows "9.0" followed by 折, and 0 or below
            // clears the second line.
            final float hourDiscount = info.getHourDiscount();
            if (hourDiscount > 0){
                holder.mStartDate.setText("" + hourDiscount /10);
                holder.mRemark2.setText("工时折扣" + ":");
                holder.mRemarkEnd2.setText("折");
            } else {
                // Clearing is needed because views are recycled; otherwise a row could keep text
                // from the card bound to it earlier.
                holder.mStartDate.setText("");
                holder.mRemark2.setText("");
                holder.mRemarkEnd2.setText("");
            }
        }else {
            holder.mMemberBG.setBackgroundResource(R.drawable.member_red);
            holder.mDisCount.setText("");
            holder.mRemark.setText("");
            holder.mRemarkEnd.setText("");
            holder.mRemark2.setText("");
            holder.mRemarkEnd2.setText("");
            holder.mStartDate.setText("剩余: " + info.getCount() + "次");
        }
        // Must be set on every bind so onClick reads this row's current position. onClick casts
        // the tag to Integer.
        holder.itemView.setTag(position);
        holder.mMemberName.setText(info.getCardName());
        // The expiry value is shown through DateUtils.formatDate.
        holder.mExpiryDate.setText(DateUtils.formatDate(info.getExpiryOn()));
    }

    @Override
    public int getItemCount() {
        return mMemberPackageModelList == null ? 0 : mMemberPackageModelList.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row; a null list gives zero rows.
     */
    public void setDatas(List<MemberCheckOutModel> memberPackageModelList) {
        mMemberPackageModelList = memberPackageModelList;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ScannerPackageHolder extends RecyclerView.ViewHolder {
        private TextView mMemberName;
        private TextView mDisCount;
        private TextView mStartDate;
        private TextView mExpiryDate;
        private ImageView mMemberBG;
        private CheckBox mCheckBox;
        private TextView mRemark;
        private TextView mRemark2;
        private TextView mRemarkEnd;
        private TextView mRemarkEnd2;

        public ScannerPackageHolder(View view) {
            super(view);
            mMemberName = view.findViewById(R.id.tv_member_name);
            mDisCount = view.findViewById(R.id.tv_discount);
            mStartDate = view.findViewById(R.id.tv_start_time);
            mExpiryDate = view.findViewById(R.id.tv_end_time);
            mMemberBG = view.findViewById(R.id.iv_member_background);
            mCheckBox = view.findViewById(R.id.check_item);
            mStartDate = view.findViewById(R.id.tv_time_at);

            mRemark = view.findViewById(R.id.tv_remark);
            mRemark2 = view.findViewById(R.id.tv_remark2);
            mRemarkEnd = view.findViewById(R.id.tv_remark_end);
            mRemarkEnd2 = view.findViewById(R.id.tv_remark_end2);
        }
    }

    /**
     * Receives the position read from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
