/*
 * Each row shows an accessory name above a single-column nested list of its price options, backed
 * by a fresh SendIncDialogItemAdapter. When a nested plus or minus button proposes a new count,
 * this adapter writes it into the shared model and redraws. It then tells its own listener, which
 * can read the updated counts through getData.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;

import java.util.List;

/**
 * 询价响应商品列表
 */
public class SendIncResultsDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> mList;
    private OnItemClickListener onItemClickListener;

    public SendIncResultsDialogAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ProjectHaveHolder holder = null;
        if (view == null) {
            holder = new ProjectHaveHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inc_results_item, parent, false);
            holder.mName = (TextView) view.findViewById(R.id.tv_have_project_name);


            holder.mItemRecyc = (RecyclerView) view.findViewById(R.id.rv_pj);

            view.setTag(holder);
        } else {
            holder = (ProjectHaveHolder) view.getTag();
        }

        holder.mName.setText(mList.get(position).getAccessoryName());

        // A new nested adapter is made on every getView call, because a reused row may now belong
        // to a different accessory.
        SendIncDialogItemAdapter sendIncPartItemAdapter = new SendIncDialogItemAdapter(mContext,mList.get(position).getAccessoryPriceModels());

        // One span makes the nested list a single column.
        holder.mItemRecyc.setLayoutManager(new GridLayoutManager(mContext, 1));
        holder.mItemRecyc.setAdapter(sendIncPartItemAdapter);

        // This applies the nested adapter's proposed count. Redrawing rebuilds every row, so the
        // new nested adapter shows the stored value. The outer listener gets no arguments and must
        // read getData for the counts.
        sendIncPartItemAdapter.setOnItemClickListner((pricePosition, count) -> {

            mList.get(position).getAccessoryPriceModels().get(pricePosition).setCount(count);
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick();
            }
        });
        return view;
    }

    /**
     * Returns the adapter's own list object, whose counts change as the user presses plus or
     * minus.
     */
    public List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> getData(){
        return mList;
    }


    public class ProjectHaveHolder {
        private TextView mName;
        private RecyclerView mItemRecyc;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
