/*
 * Shows one SalaryModel.DataBean per row: holder name, plate number, phone, a checkbox, the amount
 * and the charge date. The list comes from the constructor and can be swapped with setDatas, which
 * rebinds every row. Each bind reads all fields for its position again, so a recycled row never
 * keeps the previous entry's values. The list must not be null, since getItemCount reads its size
 * directly.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.SalaryModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class SalaryReportAdapter extends RecyclerView.Adapter<SalaryReportAdapter.SalaryReportHolder> {

    private Context mContext;
    private List<SalaryModel.DataBean> mList;

    public SalaryReportAdapter(Context context, List<SalaryModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SalaryReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.salary_report_item, parent, false);
        SalaryReportHolder holder = new SalaryReportHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SalaryReportHolder holder, int position) {
        holder.mName.setText(mList.get(position).getHolder());
        holder.mPlate.setText(mList.get(position).getPlateNumber());
        holder.mPhone.setText(mList.get(position).getPhone());
        // The check state is taken from the model on every bind; a recycled row would otherwise
        // keep the previous entry's tick.
        holder.mCheckBox.setChecked(mList.get(position).getChecked());
        // The amount is joined after a yuan sign by string concatenation, so an amount of 120
        // shows as "¥120".
        holder.mRelief.setText("¥" + mList.get(position).getAmount());
        // The charge date goes through DateUtils.formatTimeMin before it is shown.
        holder.mDate.setText(DateUtils.formatTimeMin(mList.get(position).getChargeDate()));

    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed in must never be null.
        return mList.size();
    }


    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again from the new data.
     */
    public void setDatas(List<SalaryModel.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * Finds the row's views once when the holder is created so binds reuse them.
     */
    public class SalaryReportHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mPlate;
        private TextView mPhone;
        private CheckBox mCheckBox;
        private TextView mMoney;
        private TextView mRelief;
        private TextView mDate;

        public SalaryReportHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_owner_name);
            mPlate = (TextView) itemView.findViewById(R.id.tv_car_plate);
            mPhone = (TextView) itemView.findViewById(R.id.tv_owner_phone_number);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_box);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mRelief = (TextView) itemView.findViewById(R.id.tv_relief);
            mDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
