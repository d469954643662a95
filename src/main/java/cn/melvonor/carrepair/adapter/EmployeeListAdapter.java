/*
 * Binds employee records to RecyclerView rows showing avatar, name, phone, id code, join date and
 * role. A leave-date line appears only for employees whose leave date is positive.
 * onCreateViewHolder inflates employee_list_item, and EmployeeHolder looks its views up once.
 * onBindViewHolder fills them on every bind. Tapping the phone number asks the hosting
 * BaseActivity to place the call.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.utils.DateUtils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.EmployeeHolder> {

    private Context mContext;
    private List<EmployeeModel.EmployeeData> mList;

    public EmployeeListAdapter(Context mContext, List<EmployeeModel.EmployeeData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public EmployeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.employee_list_item, parent, false);
        EmployeeHolder holder = new EmployeeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeHolder holder, final int position) {
        holder.mEmployeeName.setText(mList.get(position).getName());
        holder.mEmployeePhone.setText(mList.get(position).getPhone());
        // Avatar loading goes through the GlideLoader wrapper's user-image call, tagged with the
        // context's hashCode.
        GlideLoader.getInstance().playImageUser(mContext.hashCode(), mList.get(position).getAvatarUrl(), holder.mEmployeeAvatar);
        holder.mEmployeeIdCode.setText(mList.get(position).getIdCode());
        // Both dates go through DateUtils.formatDate, so the model keeps them as numbers, not
        // text.
        holder.mEmployeeJoinDate.setText(DateUtils.formatDate(mList.get(position).getJoinDate()));
        holder.mEmployeeRole.setText(mList.get(position).getRole());
        // The click reads mList at tap time with the position captured at bind, so it relies on
        // the list not changing without a rebind.
        holder.mEmployeePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).showPhoneCall(mList.get(position).getPhone());
            }
        });
        // A leave date of 0 or less means still employed. Visibility is set in both branches, so a
        // recycled row never keeps a leave line from a former employee.
        if (mList.get(position).getLeaveDate() > 0) {
            holder.mLLvea.setVisibility(View.VISIBLE);
            holder.mEmployeeLeavedDate.setText(DateUtils.formatDate(mList.get(position).getLeaveDate()));
        } else {
            holder.mLLvea.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // No null check, so mList must be non-null whenever the RecyclerView asks for the count.
        return mList.size();
    }

    public class EmployeeHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView mEmployeeAvatar;
        private TextView mEmployeeName;
        private TextView mEmployeePhone;
        private TextView mEmployeeJoinDate;
        private TextView mEmployeeLeavedDate;
        private TextView mEmployeeRole;
        private TextView mEmployeeIdCode;
        private LinearLayout mLLvea;

        public EmployeeHolder(View itemView) {
            super(itemView);
            mEmployeeAvatar = itemView.findViewById(R.id.sim_avatar);
            mEmployeeName = itemView.findViewById(R.id.tv_employee_name);
            mEmployeePhone = itemView.findViewById(R.id.tv_employee_phone);
            mEmployeeJoinDate = itemView.findViewById(R.id.tv_employee_join_date);
            mEmployeeLeavedDate = itemView.findViewById(R.id.tv_leaved_day);
            mEmployeeRole = itemView.findViewById(R.id.tv_employee_role);
            mEmployeeIdCode = itemView.findViewById(R.id.tv_employee_id);
            mLLvea = itemView.findViewById(R.id.ll_leaves);
        }
    }

    /**
     * Replaces the reference and rebinds everything, which also refreshes the positions captured
     * by the phone listeners.
     */
    public void setDatas(List<EmployeeModel.EmployeeData> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }
}
