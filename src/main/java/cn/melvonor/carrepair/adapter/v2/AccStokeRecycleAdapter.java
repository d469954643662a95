/*
 * Shows stock accessories in a recycler list, each row with name, price, brand and model, stock
 * count and chosen count, plus minus and plus buttons. The adapter does not change counts itself:
 * the buttons call the registered number-change listener with the row position and then redraw
 * every row, so the listener must update the model's number for the new count to appear. Checked
 * accessories get the highlighted background. setList replaces the data and getList gives the same
 * list back to callers.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AccStokeRecycleAdapter extends RecyclerView.Adapter<AccStokeRecycleAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-visible and returned by getList, so the caller and the adapter share one list
     * object.
     */
    List<AccessoriesModel.Accessories> list;
    private OnNumberChangeClickListener mOnNumberChangeClickListener;

    /**
     * The list is stored by reference and every row is redrawn, since row positions may no longer
     * match.
     */
    public void setList(List<AccessoriesModel.Accessories> data) {
        this.list = data;
        this.notifyDataSetChanged();
    }

    public List<AccessoriesModel.Accessories> getList() {
        return list;
    }

    public AccStokeRecycleAdapter(Context c, List<AccessoriesModel.Accessories> data) {
        this.context = c;
        this.list = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.acc_add_lv_inc_service_iitem, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i, List<Object> payloads) {
        super.onBindViewHolder(holder, i, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The position and item are captured as finals for the click listeners; the position is
        // the one at bind time, and each redraw rebinds the row.
        final int position = i;
        final AccessoriesModel.Accessories accessories = list.get(position);
        if (accessories.isCheck()) {
            holder.mLLItem.setBackgroundResource(R.drawable.edit_common_background);
        } else {
            holder.mLLItem.setBackgroundResource(R.drawable.edit_gay_background);
        }

        String name = accessories.getName();
        holder.mServerName.setText(name);
        // The price goes through the shared money formatter instead of being printed raw.
        holder.mTvAccessPrice.setText(StringUtils.getAmtMoneyNoZero(accessories.getPrice()));
        // Brand and model are joined with two spaces into one specification line.
        String specification = accessories.getBrand() + "  " + accessories.getModel();
        holder.mTvSpe.setText(specification);
        // The stock and chosen counts are turned into strings first, since passing an int to
        // setText would be read as a string resource id.
        String stockText = accessories.getStock() + "";
        holder.mTvStoke.setText(stockText);
        String countText = accessories.getNumber() + "";
        holder.mTvChooseCount.setText(countText);
        holder.mIvAccLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button does nothing when the count is 1 or lower or no listener is
                // set, so it cannot take the count from 1 to 0. Example: count 3 calls less, count
                // 1 is ignored.
                if (null != mOnNumberChangeClickListener && accessories.getNumber() > 1) {
                    mOnNumberChangeClickListener.less(position);
                    notifyDataSetChanged();
                }
            }
        });
        holder.mIvAccAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike minus, the add path does not check the current count or the stock before
                // calling the listener.
                if (null != mOnNumberChangeClickListener) {
                    mOnNumberChangeClickListener.add(position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mServerName;
        private ImageView mIvAccLess;
        private ImageView mIvAccAdd;
        private TextView mTvSpe;
        private TextView mTvStoke;
        private TextView mTvChooseCount;
        private LinearLayout mLLItem;
        private TextView mTvAccessPrice;
        private LinearLayout mLLNumberItem;

        public ViewHolder(View view) {
            super(view);
            mServerName = view.findViewById(R.id.tv_add_acc_stoke_name);
            mIvAccLess = view.findViewById(R.id.iv_acc_add_le);
            mIvAccAdd = view.findViewById(R.id.iv_acc_add_ck);
            mTvSpe = view.findViewById(R.id.tv_add_acc_spe);
            mTvStoke = view.findViewById(R.id.tv_add_acc_count_stoke);
            mTvChooseCount = view.findViewById(R.id.tv_acc_add_choose_count);
            mLLItem = view.findViewById(R.id.ll_stoke_click);
            mTvAccessPrice = view.findViewById(R.id.tv_stoke_price);
            mLLNumberItem = view.findViewById(R.id.ll_number_item);
        }
    }

    /**
     * Called by the minus and plus buttons with the bound row position; the implementer changes
     * the accessory's number in the shared list.
     */
    public interface OnNumberChangeClickListener {
        void less(int position);

        void add(int position);
    }

    /**
     * Until a listener is set, both buttons do nothing.
     */
    public void setOnNumberChangeClickListener(OnNumberChangeClickListener onNumberChangeClickListener) {
        this.mOnNumberChangeClickListener = onNumberChangeClickListener;
    }

}
