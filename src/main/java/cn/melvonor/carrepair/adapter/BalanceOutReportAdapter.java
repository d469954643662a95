/*
 * Shows the expense items of a balance report with the same row layout as the income list: name,
 * amount in yuan, percentage of a total and a circular progress bar. DefaultBaseAdapter holds the
 * items, and this class supplies a ProjectReportHolder that inflates balance_child_item and fills
 * it in refreshView. Each share is divided by mTotal, so setTotal must come before rows are
 * refreshed.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.BalanceModel;
import cn.melvonor.carrepair.view.CircleProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class BalanceOutReportAdapter extends DefaultBaseAdapter<BalanceModel.OutItemsBean> {
    private Context mContext;
    private int mTotal;

    public BalanceOutReportAdapter(Context context, List<BalanceModel.OutItemsBean> mOutItemsBeens) {
        super(mOutItemsBeens);
        this.mContext = context;
    }

    @Override
    protected DefaultBaseHolder<BalanceModel.OutItemsBean> getHolder() {
        return new ProjectReportHolder();
    }

    class ProjectReportHolder extends DefaultBaseHolder<BalanceModel.OutItemsBean> {
        private TextView tv_name,tv_money,tv_percen;
        private CircleProgressBar mCircleProgressBar;
        @Override
        protected View initView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.balance_child_item,null);
            tv_name = (TextView)view.findViewById(R.id.tv_child_name);
            tv_money = (TextView)view.findViewById(R.id.tv_money);
            tv_percen = (TextView)view.findViewById(R.id.tv_percen);
            mCircleProgressBar = (CircleProgressBar)view.findViewById(R.id.my_progress);
            return view;
        }

        @Override
        protected void refreshView(BalanceModel.OutItemsBean balanceModel) {
            tv_name.setText(balanceModel.getKey());
            tv_money.setText(balanceModel.getValue() + "元");
            // The quotient is rounded half-up to two decimals, and movePointRight(2) then shifts
            // it to a whole number exactly on the BigDecimal; a quotient of 0.2851 becomes 0.29,
            // then 29, and shows "29%".
            BigDecimal b = new BigDecimal(balanceModel.getValue() / mTotal);
            double percen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2).doubleValue();
            // After setScale(2) and movePointRight(2) the value has no fraction left, so the int
            // cast drops nothing.
            tv_percen.setText((int)percen+ "%");
            double progress = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2).doubleValue();
            // Uses the same derivation as the text, so the bar matches the label.
            mCircleProgressBar.setProgress((int) progress);
        }
    }

    /**
     * Read during refreshView, so it only affects rows refreshed after it is set.
     */
    public void setTotal(int total){
        this.mTotal = total;
    }

}
