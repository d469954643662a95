/*
 * Shows a member's count-based cards. Each row has the card name, the expiry date, and remaining
 * and used counts summed over the card's statistics entries. The int type given at construction
 * decides the delete icon: only type 1 shows it. Taps on the icon and on the row go to an optional
 * OnItemClickListener as onDelete or onItemClick, with the row position. setDatas swaps the list
 * and redraws.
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
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class VIPPackageAdapter extends RecyclerView.Adapter<VIPPackageAdapter.ScannerPackageHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<VIPListModel.DataBean.FrequencyCardsBean> mMemberPackageModelList;
    /**
     * Display mode fixed for the adapter's life; 1 makes the delete icon visible on every row, any
     * other value hides it on every row.
     */
    private int type;

    public VIPPackageAdapter(Context context, List<VIPListModel.DataBean.FrequencyCardsBean> memberPackageModelList, int type1) {
        this.mContext = context;
        this.mMemberPackageModelList = memberPackageModelList;
        type = type1;
    }

    @Override
    public ScannerPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.member_package_item_2, parent, false);
        ScannerPackageHolder holder = new ScannerPackageHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ScannerPackageHolder holder, final int position) {
        // Statistics entries of the card at this position; the list may be null.
        List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> items = mMemberPackageModelList.get(position).getStatistics();
        // The count texts are written only when statistics are present; otherwise they are
        // cleared.
        if (items != null) {
            int used = 0;
            int surplus = 0;
            // Counts are summed across every entry; entries of used 2, surplus 3 and used 1,
            // surplus 4 show 剩余: 7 次 and 已用: 3 次, while an empty list shows 0 for both.
            for (int i = 0; i < items.size(); i++) {
                used += items.get(i).getUsed();
                surplus += items.get(i).getSurplus();
            }
            // The remaining text fields are blanked on every bind so a recycled holder keeps no
            // text from an earlier card.
            holder.mRemark.setText("");
            holder.mDisCount.setText("剩余: " + surplus  + " 次");
            holder.mRemarkEnd.setText("");
            holder.mRemark2.setText("已用: " + used + " 次");
            holder.mStartDate.setText("");
            holder.mRemarkEnd2.setText("");
        } else {
            holder.mRemark.setText("");
            holder.mDisCount.setText("");
            holder.mRemarkEnd.setText("");
            holder.mRemark2.setText("");
            holder.mStartDate.setText("");
            holder.mRemarkEnd2.setText("");
        }

        // The row's position is stored as the item view's tag.
        holder.itemView.setTag(position);//设置角标
        holder.mMemberName.setText(mMemberPackageModelList.get(position).getCardName());

        holder.mExpiryDate.setText(DateUtils.formatDate(mMemberPackageModelList.get(position).getExpiryOn()));
        holder.mDelete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener is set; the position reported is the one
                // captured at bind time.
                if (mItemClickListener != null) {
                    mItemClickListener.onDelete(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMemberPackageModelList == null ? 0 : mMemberPackageModelList.size();
    }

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
        private ImageView mDelete;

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
            mDelete = view.findViewById(R.id.iv_delete);

        }

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Callback for row taps and delete-icon taps, both keyed by adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);

        void onDelete(int position);
    }


    /**
     * 设置数据源,变更刷新数据
     */
    public void setDatas(List<VIPListModel.DataBean.FrequencyCardsBean> list) {
        // Replaces the list by reference and rebinds all rows; null shows an empty list.
        mMemberPackageModelList = list;
        notifyDataSetChanged();
    }

}
