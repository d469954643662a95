/*
 * RecyclerView adapter that lists payment-method groups. Each row shows the group key plus its
 * incoming, outgoing and total amounts. onCreateViewHolder inflates a row and the holder looks up
 * its four TextViews once. onBindViewHolder then fills them from the group at that position.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CashSilverModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class SilverReportAdapter extends RecyclerView.Adapter<SilverReportAdapter.SilverReportHolder> {
    private Context mContext;
    /**
     * This is the caller's list, held by reference. It must be non-null, because getItemCount
     * reads its size directly.
     */
    private List<CashSilverModel.PaymethodGroupBean> mList;

    public SilverReportAdapter(Context context, List<CashSilverModel.PaymethodGroupBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SilverReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.sliver_report_list_item, parent, false);
        return new SilverReportHolder(view);
    }

    @Override
    public void onBindViewHolder(SilverReportHolder holder, int position) {
        holder.tv_sliver_item.setText(mList.get(position).getKey());
        // A single value bean supplies all three amounts, and each one goes through the same
        // formatter as the grid's amounts.
        CashSilverModel.PaymethodGroupBean.ValueBean valueBean = mList.get(position).getValue();
        holder.tv_moneyIn.setText(StringUtils.getAmtMoneyNoZero(valueBean.getIn()));
        holder.tv_moneyOut.setText(StringUtils.getAmtMoneyNoZero(valueBean.getOut()));
        holder.tv_money.setText(StringUtils.getAmtMoneyNoZero(valueBean.getTotal()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's TextViews once when the holder is created, so that binding only sets
     * their text.
     */
    class SilverReportHolder extends RecyclerView.ViewHolder {
        private TextView tv_sliver_item;
        private TextView tv_money, tv_moneyIn, tv_moneyOut;

        public SilverReportHolder(View view) {
            super(view);
            tv_sliver_item = (TextView) view.findViewById(R.id.tv_sliver_item);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_moneyIn = (TextView) view.findViewById(R.id.tv_money_in);
            tv_moneyOut = (TextView) view.findViewById(R.id.tv_money_out);
        }
    }
}
