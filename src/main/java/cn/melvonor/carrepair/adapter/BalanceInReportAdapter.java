/*
 * Shows the income items of a balance report, each with its name, its amount in yuan, its share of
 * a total as a percentage and a circular progress bar. The DefaultBaseAdapter base holds the item
 * list, and this class supplies a ProjectReportHolder that inflates balance_child_item and fills
 * it in refreshView. Each share is computed against mTotal, so setTotal has to be called before
 * rows are refreshed.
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

public class BalanceInReportAdapter extends DefaultBaseAdapter<BalanceModel.InItemsBean> {
    private Context mContext;
    private int mTotal;

    public BalanceInReportAdapter(Context context, List<BalanceModel.InItemsBean> inItemsBeans) {
        super(inItemsBeans);
        this.mContext = context;
    }

    @Override
    protected DefaultBaseHolder<BalanceModel.InItemsBean> getHolder() {
        return new ProjectReportHolder();
    }

    class ProjectReportHolder extends DefaultBaseHolder<BalanceModel.InItemsBean> {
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
        protected void refreshView(BalanceModel.InItemsBean balanceModel) {
            tv_name.setText(balanceModel.getKey());
            tv_money.setText(balanceModel.getValue() + "元");
            // The quotient is rounded half-up to two decimals, then multiplied by 100 as a double
            // and rounded again; Math.round absorbs binary error, since 0.29 * 100 gives
            // 28.999999999999996, so a quotient of 0.2851 becomes 0.29 and shows "29%".
            BigDecimal b = new BigDecimal(balanceModel.getValue() / mTotal);
            double percen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue() * 100;
            tv_percen.setText((int) Math.round(percen) + "%");
            // Computed exactly like the percentage text, so the bar and the label always agree.
            double progress = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue() * 100;
            mCircleProgressBar.setProgress((int) Math.round(progress));
        }
    }

    /**
     * Read inside refreshView, so a new total only affects rows refreshed after this call.
     */
    public void setTotal(int total){
        this.mTotal = total;
    }
}
