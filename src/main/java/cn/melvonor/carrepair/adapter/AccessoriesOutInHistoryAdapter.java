/*
 * Shows stock in and out history records in a RecyclerView, one row per record. onBindViewHolder
 * fills in the accessory name and brand, the movement type, time, operator and count. It also
 * shows a plate and a remark split out of one remark string, and the specification with its
 * slashes removed. setDatas replaces the list and rebinds all rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.AccessoriesOutInModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class AccessoriesOutInHistoryAdapter extends RecyclerView.Adapter<AccessoriesOutInHistoryAdapter.AccessoriesHolder> {

    private Context mContext;
    private List<AccessoriesOutInModel.DataBean> mList;

    public AccessoriesOutInHistoryAdapter(Context context, List<AccessoriesOutInModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AccessoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.accessories_list_out_int_history_item, parent, false);
        return new AccessoriesHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessoriesHolder holder, int position) {

        // The accessory name and the brand are joined with two spaces.
        holder.mAccessName.setText(mList.get(position).getAccessory() + "  " + mList.get(position).getBrand()
        );
        holder.mStatus.setText(mList.get(position).getTypeStr());//出入库
        holder.mTime.setText(DateUtils.formatTimeMount(mList.get(position).getLastModifyOn()));//出入库时间
        holder.mUserName.setText("操作员:" + mList.get(position).getName());//操作员
        holder.mCount.setText(mList.get(position).getCount());//数量
        // The remark holds a plate and a note separated by a space: "A123 urgent" gives plate
        // "A123" and remark "urgent". Only the first two pieces are used, so "A123 left door"
        // shows the remark "left"; with no space, the remark is blank.
        if (!TextUtils.isEmpty(mList.get(position).getRemark())) {
            String[] info = mList.get(position).getRemark().split(" ");
            holder.mPlate.setText(info[0]);//车牌号
            holder.mRemark.setText(info.length > 1 ? info[1] : "");//备注
            holder.mPlate.setVisibility(View.VISIBLE);
            holder.mRemark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of both views, so the row layout does not
            // shift when there is no remark.
            holder.mPlate.setVisibility(View.INVISIBLE);
            holder.mRemark.setVisibility(View.INVISIBLE);
        }
        // The specification must not be null here. Every slash is removed, so "10/20" is shown as
        // "1020".
        String specification =mList.get(position).getSpecification();
        if (specification.contains("/")) {
            specification = specification.replace("/", "");
        }
        holder.mSp.setText(specification);//配件规格


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDatas(List<AccessoriesOutInModel.DataBean> datas) {
        mList = datas;
        this.notifyDataSetChanged();
    }

    public class AccessoriesHolder extends RecyclerView.ViewHolder {
        private TextView mAccessName, mStatus, mTime, mUserName, mPlate, mRemark, mCount, mSp;

        public AccessoriesHolder(View view) {
            super(view);
            mAccessName = (TextView) view.findViewById(R.id.tv_accessories_name);
            mStatus = (TextView) view.findViewById(R.id.tv_status);
            mTime = (TextView) view.findViewById(R.id.tv_time);
            mUserName = (TextView) view.findViewById(R.id.tv_username);
            mPlate = (TextView) view.findViewById(R.id.tv_plate);
            mRemark = (TextView) view.findViewById(R.id.tv_remark);
            mCount = (TextView) view.findViewById(R.id.tv_count);
            mSp = (TextView) view.findViewById(R.id.tv_accessories_sp);

        }
    }
}
