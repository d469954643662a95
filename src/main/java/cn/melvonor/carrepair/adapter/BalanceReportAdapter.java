/*
 * Exposes a list of BalanceModel objects to an adapter view by count, item and position id.
 * getView returns whatever recycled view it receives and binds no data to it.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.melvonor.carrepair.model.BalanceModel;

import java.util.List;

public class BalanceReportAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * getCount calls size() directly, so this list must not be null.
     */
    private List<BalanceModel> balanceModels;
    public BalanceReportAdapter(Context context,List<BalanceModel> balanceModels) {
        mContext = context;
        this.balanceModels = balanceModels;
    }

    @Override
    public int getCount() {
        return balanceModels.size();
    }

    @Override
    public Object getItem(int i) {
        return balanceModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view;
    }

}
