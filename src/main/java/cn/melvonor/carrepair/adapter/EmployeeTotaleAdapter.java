/*
 * Lists employees in a RecyclerView with avatar, name, phone and formatted join date, and gives
 * each row two buttons that open per-employee screens. Both buttons build an Intent with the same
 * extras taken from the bound EmployeeData and differ only in target: one opens
 * ActivityPerformance, the other ActivityEmployeePerformanceDetail. The list is held by reference
 * and replaced as a whole through setDatas.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityEmployeePerformanceDetail;
import cn.melvonor.carrepair.activity.ActivityPerformance;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.utils.DateUtils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class EmployeeTotaleAdapter extends RecyclerView.Adapter<EmployeeTotaleAdapter.EmployeeHolder> {

    private Context mContext;
    private List<EmployeeModel.EmployeeData> datas;

    public EmployeeTotaleAdapter(Context context, List<EmployeeModel.EmployeeData> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public EmployeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.employee_list_item3, parent, false);
        EmployeeHolder holder = new EmployeeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EmployeeHolder holder, final int position) {
        final EmployeeModel.EmployeeData data = datas.get(position);
        holder.mEmployeeName.setText(data.getName());
        holder.mEmployeePhone.setText(data.getPhone());
        GlideLoader.getInstance().playImageUser(mContext.hashCode(), data.getAvatarUrl(), holder.mEmployeeAvatar);
        // The display format of the join date is decided by DateUtils.formatDate, not here.
        holder.mEmployeeJoinDate.setText(DateUtils.formatDate(data.getJoinDate()));
        // The listener captures this row's data as a final local, so a click uses the employee
        // bound at that moment. Binding the row again installs a new listener.
        holder.mTvJiXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityPerformance.class);
                intent.putExtra("id", data.getId());//员工id
                intent.putExtra("name", data.getName());//员工姓名
                intent.putExtra("avatar", data.getAvatarUrl());//头像
                intent.putExtra("phone", data.getPhone());//电话
                // Both targets receive from = 1 along with the four employee fields, so these key
                // names must match what those activities read.
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            }
        });
        holder.mTvKaoQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityEmployeePerformanceDetail.class);
                intent.putExtra("id", data.getId());//员工id
                intent.putExtra("name", data.getName());//员工姓名
                intent.putExtra("avatar", data.getAvatarUrl());//头像
                intent.putExtra("phone", data.getPhone());//电话
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An unset or null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    public void setDatas(List<EmployeeModel.EmployeeData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation, so binding does no lookups.
     */
    public class EmployeeHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView mEmployeeAvatar;
        private TextView mEmployeeName;
        private TextView mEmployeeRole;
        private TextView mEmployeePhone;
        private TextView mEmployeeJoinDate;
        private TextView mEmployeeIdCode;
        private TextView mTvJiXiao,mTvKaoQing;


        public EmployeeHolder(View itemView) {
            super(itemView);
            mEmployeeAvatar = (QMUIRadiusImageView) itemView.findViewById(R.id.sim_avatar);
            mEmployeeName = (TextView) itemView.findViewById(R.id.tv_employee_name);
            mEmployeePhone = (TextView) itemView.findViewById(R.id.tv_employee_phone);
            mEmployeeJoinDate = (TextView) itemView.findViewById(R.id.tv_employee_join_date);
            mTvJiXiao = (TextView) itemView.findViewById(R.id.tv_jixiao);
            mTvKaoQing = (TextView) itemView.findViewById(R.id.tv_kaoqing);
        }
    }
}
