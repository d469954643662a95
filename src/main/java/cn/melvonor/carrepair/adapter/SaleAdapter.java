/*
 * Lists SaleModel.DataBean entries, one row each, with plate number, employee name, policy company
 * and the policy start and end dates. Both dates go through DateUtils.formatDate and get a fixed
 * label in front. Data comes from the constructor or setDatas, which swaps the list and rebinds
 * everything.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.SaleModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.SaleHolder> {

    private Context mContext;
    private List<SaleModel.DataBean> datas;

    public SaleAdapter(Context context, List<SaleModel.DataBean> list) {
        mContext = context;
        datas = list;
    }

    @Override
    public SaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sale_item, parent, false);
        SaleHolder saleHolder = new SaleHolder(view);
        return saleHolder;
    }

    @Override
    public void onBindViewHolder(SaleHolder holder, int position) {
        holder.mPlate.setText(datas.get(position).getPlateNumber());
        holder.mName.setText(datas.get(position).getEmployeeName());
        // The label is joined in front of the formatted date, and the end-date line below is built
        // the same way.
        holder.mStartTime.setText("保险开始：" + DateUtils.formatDate(datas.get(position).getStrat()));
        holder.mEndTime.setText("保险结束：" + DateUtils.formatDate(datas.get(position).getEnd()));
        holder.mPolicy.setText(datas.get(position).getPolicyCompany());
    }

    @Override
    public int getItemCount() {
        // The size is read without a null check, so the list given must not be null.
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class SaleHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mPlate;
        private TextView mPolicy;
        private TextView mStartTime;
        private TextView mEndTime;

        public SaleHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mPlate = (TextView) itemView.findViewById(R.id.tv_plate);
            mPolicy = (TextView) itemView.findViewById(R.id.tv_policy);
            mStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
        }
    }

    /**
     * Swaps in the new list and rebinds every row through notifyDataSetChanged.
     */
    public void setDatas(List<SaleModel.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
