/*
 * Runs XJRightAdapter's binding, then hooks a change-price listener onto each row's inner
 * XJRightItemAdapter. That listener turns the quote index into a call carrying the part row and
 * the quote row. The listener is passed to the parent and also kept here, so changePrice stays
 * reachable.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;

import cn.melvonor.carrepair.model.v2Model.XJResultsModel;

import java.util.List;

/**
 * XJRightAdapter for the service-bill inquiry: each quote also offers a change of its sale price,
 * reported as (part row, quote row).
 */
public class XJRightServiceAdapter extends XJRightAdapter {
    private OnItemClickListenner onItemClickListenner;

    public XJRightServiceAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> list) {
        super(context, list);
    }

    public interface OnItemClickListenner extends XJRightAdapter.OnItemClickListenner {
        void changePrice(int groupPosition, int childPosition);
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        super.setOnItemClickListenner(onItemClickListenner);
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((XJRightItemAdapter) holder.mRecycItem.getOriginalAdapter()).setOnChangePriceListener(child -> {
            if (onItemClickListenner != null) {
                onItemClickListenner.changePrice(position, child);
            }
        });
    }
}
