/*
 * Binds each AccessoryPriceModelsBean in mList to a row with a check box, a name, a price prefixed
 * with ¥ and a change-price text. The name is the bean's brand, or the QUALITY label at index
 * getQuality when the brand is empty. Clicks on the box and on the change-price text pass the row
 * position to the listeners. No bean is written here, so the box keeps a click across a rebind
 * only if the owner updates isCheck and refreshes.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;

import java.util.List;

/**
 * The quotes of one inquired part: brand (or quality) and price, with a check box to pick the quote
 * for purchase. The check state is not changed here; the listener gets the new value.
 */
public class XJRightItemAdapter extends RecyclerView.Adapter<XJRightItemAdapter.ViewHolder> {
    /**
     * Indexed by getQuality(): values 0 to 4 pick a label, and any other value leaves the empty
     * brand as the name.
     */
    private static final String[] QUALITY = {"原厂", "品牌", "其他件", "原厂再造", "拆车件"};
    private Context mContext;
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> mList;
    private OnItemClickListenner onItemClickListenner;
    private OnChangePriceListener onChangePriceListener;

    public XJRightItemAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListenner {
        void onItemClick(int position, boolean check);
    }

    public interface OnChangePriceListener {
        void onChangePrice(int position);
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    /** Shows a change-price button on every quote. */
    public void setOnChangePriceListener(OnChangePriceListener onChangePriceListener) {
        this.onChangePriceListener = onChangePriceListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_parts_right_price, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean bean = mList.get(position);
        String name = bean.getBrand();
        // Example: an empty brand with quality 2 shows QUALITY[2]; an empty brand with quality 7
        // fails the range test, so the empty brand is shown.
        if (TextUtils.isEmpty(name) && bean.getQuality() >= 0 && bean.getQuality() < QUALITY.length) {
            name = QUALITY[bean.getQuality()];
        }
        holder.mName.setText(name);
        holder.mPrice.setText("¥" + bean.getPrice());
        holder.mCheck.setChecked(bean.isCheck());
        // position is the value captured at bind time, so it stays correct only if rows are
        // rebound whenever mList changes.
        holder.mCheck.setOnClickListener(v -> {
            if (onItemClickListenner != null) {
                onItemClickListenner.onItemClick(position, holder.mCheck.isChecked());
            }
        });
        // Visibility is set at bind time, so a listener set after binding shows the button only
        // once rows are bound again.
        holder.mChangePrice.setVisibility(onChangePriceListener == null ? View.GONE : View.VISIBLE);
        holder.mChangePrice.setOnClickListener(v -> {
            if (onChangePriceListener != null) {
                onChangePriceListener.onChangePrice(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheck;
        TextView mName;
        TextView mPrice;
        TextView mChangePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheck = itemView.findViewById(R.id.cb_price_check);
            mName = itemView.findViewById(R.id.tv_price_name);
            mPrice = itemView.findViewById(R.id.tv_price_money);
            mChangePrice = itemView.findViewById(R.id.tv_change_price);
        }
    }
}
