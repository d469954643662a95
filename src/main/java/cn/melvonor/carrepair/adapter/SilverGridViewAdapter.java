/*
 * Shows cash groups in a grid, each cell with a name, a formatted amount and a circular progress
 * bar. The bar shows the group's value as a share of a total that the caller supplies through
 * setTotal, and setTotal also triggers a redraw. Rows are recycled through a ViewHolder tag, and
 * the first eight positions get fixed bar colors.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.CashSilverModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.CircleProgressBar;

import java.util.List;

public class SilverGridViewAdapter extends BaseAdapter {
    /**
     * Total used as the denominator for every cell's progress. It stays 0.0 until setTotal is
     * called.
     */
    private double mDouble;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CashSilverModel.CashGroupBean> cashGroup;

    public SilverGridViewAdapter(Context context, List<CashSilverModel.CashGroupBean> cashGroup) {
        mContext = context;
        this.cashGroup = cashGroup;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The group list must be non-null, because its size is read directly.
        return cashGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return cashGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's layout params come from
            // the parent without adding the row to it twice.
            convertView = mInflater.inflate(R.layout.sliver_report_grid_item, parent,false);

            holder.circle_bar = (CircleProgressBar) convertView.findViewById(R.id.circle_bar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(cashGroup.get(position).getKey());
        // Concatenating an empty string turns the formatter's result into a String before it is
        // passed to setText.
        holder.tv_money.setText(StringUtils.getAmtMoneyNoZero(cashGroup.get(position).getValue()) + "");
        holder.circle_bar.setProgressBarBgColor(Color.parseColor("#F8F9FC"));
        // Progress is the value as a whole-number percentage of the total, truncated by the int
        // cast. For example, a value of 250 with a total of 1000 gives 250 / 1000 * 100 = 25. With
        // the total still 0.0, the double division gives Infinity, or NaN when the value is also
        // 0, and the cast turns these into Integer.MAX_VALUE or 0.
        holder.circle_bar.setProgress((int) (cashGroup.get(position).getValue() / mDouble * 100));
        holder.circle_bar.setShowText(false);
        // Positions 0 to 7 each get their own bar color. Any later position falls to default and
        // leaves the bar's current color in place, which on a recycled cell is the color of the
        // cell it last showed.
        switch (position) {
            case 0:
                holder.circle_bar.setProgressColor(Color.parseColor("#4979FF"));
                break;
            case 1:
                holder.circle_bar.setProgressColor(Color.parseColor("#667FF7"));
                break;
            case 2:
                holder.circle_bar.setProgressColor(Color.parseColor("#4E9EF5"));
                break;
            case 3:
                holder.circle_bar.setProgressColor(Color.parseColor("#EAE028"));
                break;
            case 4:
                holder.circle_bar.setProgressColor(Color.parseColor("#EEB328"));
                break;
            case 5:
                holder.circle_bar.setProgressColor(Color.parseColor("#F79954"));
                break;
            case 6:
                holder.circle_bar.setProgressColor(Color.parseColor("#EF7340"));
                break;
            case 7:
                holder.circle_bar.setProgressColor(Color.parseColor("#E95D45"));
                break;
            default:break;

        }
        return convertView;
    }
    /**
     * Stores the new denominator and calls notifyDataSetChanged, so visible cells rebind and
     * recompute their progress against the new total.
     */
    public void setTotal(double total){
        mDouble=total;
        notifyDataSetChanged();
    }
    class ViewHolder {
        private CircleProgressBar circle_bar;
        private TextView tv_name;
        private TextView tv_money;
    }
}
