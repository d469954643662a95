/*
 * Shows one report row per project group with its key and its hour and accessory prices as raw
 * numbers. A circular progress bar and a percentage show the group's share of a total supplied
 * through setTotal. The share is rounded half-up to two decimals, then scaled to a whole percent
 * for both the text and the bar. Until setTotal is called, the total is 0 and each row shows its
 * raw group total instead of a share.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MonthProjcteReportModel;
import cn.melvonor.carrepair.view.CircleProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class ProjectReportAdapter extends RecyclerView.Adapter<ProjectReportAdapter.ViewHolder> {

    private Context mContext;
    private List<MonthProjcteReportModel.GroupBean> mList;
    /**
     * Denominator for every row's share; 0 until setTotal is called.
     */
    private double mTotal;

    public ProjectReportAdapter(Context context, List<MonthProjcteReportModel.GroupBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).getKey());
        MonthProjcteReportModel.GroupBean.ValueBean valueBean = mList.get(position).getValue();
        holder.tv_money.setText(valueBean.getHourPrice()+"");
        holder.tv_money2.setText(valueBean.getAccessoryPrice()+"");
        double percent;
        // With a positive total the share is the group total divided by it. Otherwise the raw
        // group total is used, so a value of 3 would show as 300%.
        if (mTotal > 0){
            percent=valueBean.getTotal()/mTotal;//进度条
        }else {
            percent= valueBean.getTotal();//进度条
        }
        // The double is rounded half-up to two places; for a group total of 37 out of 150, 0.2466
        // becomes 0.25 and percent2 becomes 25.0.
        BigDecimal bigDecimal = new BigDecimal(percent);
        double percent2=(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*100);
        // The cast truncates to an int, so 25.0 is shown as "25%".
        holder.tv_percen.setText((int)percent2+"%");//百分比
        // The same rounding is done again for the bar, so the bar and the text get the same value.
        holder.mCircleProgressBar.setProgress((int)(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*100));
        holder.mCircleProgressBar.setProgressBarBgColor(Color.parseColor("#F8F9FC"));
        holder.mCircleProgressBar.setProgressColor(Color.parseColor("#4979FF"));
        //百分比字体颜色
        if(percent2>92){
            holder.mCircleProgressBar.setPercenttextcolor(Color.parseColor("#FFFFFF"));
        }else{
            holder.mCircleProgressBar.setPercenttextcolor(Color.parseColor("#4979FF"));
        }
    }

    @Override
    public int getItemCount() {
        // Must not be null: the size is read without a check.
        return mList.size();
    }

    /**
     * Every row's percentage depends on the total, so all rows are rebound.
     */
    public void setTotal(double mTotal) {
        this.mTotal = mTotal;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_percen;
        private TextView tv_money;
        private TextView tv_money2;
        private CircleProgressBar mCircleProgressBar;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_percen = (TextView) view.findViewById(R.id.tv_percen);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_money2 = (TextView) view.findViewById(R.id.tv_money2);
            mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.my_progress);
        }
    }

}
