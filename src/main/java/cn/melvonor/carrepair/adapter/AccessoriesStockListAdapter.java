/*
 * RecyclerView adapter for the accessory stock list that FragmentAccessoriesStock drives. Each
 * CateShopData item fills an accessories_stock_list_item row with image, unique code, applicable
 * models, name, price and current number. The decrease and increase buttons call the fragment's
 * handlerCarNum with 0 or 1 plus the tapped item, so the fragment changes quantities and not this
 * adapter. The shown count changes only when rows are rebound, for example after setDatas replaces
 * the list and calls notifyDataSetChanged.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesStock;
import cn.melvonor.carrepair.model.CateShopModel;

import java.util.List;

/**
 * 配件库列表适配器
 *
 */
public class AccessoriesStockListAdapter extends RecyclerView.Adapter<AccessoriesStockListAdapter.AccessoriesHolder> {

    private List<CateShopModel.CateShopData> mList;
    private Context mContext;
    /**
     * Target of both button callbacks, so it must be non-null before any row is tapped.
     */
    private FragmentAccessoriesStock fragmentAccessoriesStock;
    private ClickIvListener clickIvListener;

    public AccessoriesStockListAdapter(FragmentAccessoriesStock fragmentAccessoriesStock, Context context, List<CateShopModel.CateShopData> list, ClickIvListener listener) {
        mContext = context;
        mList = list;
        this.fragmentAccessoriesStock = fragmentAccessoriesStock;
        this.clickIvListener = listener;
    }

    @Override
    public AccessoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.accessories_stock_list_item, parent, false);
        return new AccessoriesHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessoriesHolder holder, final int position) {
        //加载头像
        GlideLoader.getInstance().playImage(mContext.hashCode(),mList.get(position).getImageUrl(),holder.mAvatar);
        holder.mSerial.setText(mList.get(position).getUniqueCode());
        holder.mModelNumber.setText(mList.get(position).getApplicableModels());
        holder.mName.setText(mList.get(position).getProductName());
        holder.mPrice.setText(mList.get(position).getPrice());
        // String.valueOf ensures a numeric count is not taken by setText as a string resource id.
        holder.mCount.setText(String.valueOf(mList.get(position).getNumber()));

        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decrease button passes 0 and the increase button passes 1; the fragment
                // decides what each code does to the item's number.
                fragmentAccessoriesStock.handlerCarNum(0,mList.get(position));
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentAccessoriesStock.handlerCarNum(1,mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must be non-null here, since there is no null guard as in the list-view adapters.
        return mList.size();
    }

    public class AccessoriesHolder extends RecyclerView.ViewHolder {
        private ImageView mAvatar;
        private TextView mSerial;
        private TextView mName;
        private TextView mPrice;
        private LinearLayout mLLAdd;

        private ImageView mLess;
        private ImageView mAdd;
        private TextView mCount;
        private TextView mModelNumber;


        public AccessoriesHolder(View itemView) {
            super(itemView);
            mLLAdd = (LinearLayout) itemView.findViewById(R.id.ll_click_add);
            mAdd = (ImageView) itemView.findViewById(R.id.ib_btn_add);
            mLess = (ImageView) itemView.findViewById(R.id.ib_btn_less);
            mSerial = (TextView) itemView.findViewById(R.id.tv_in_code_none);
            mCount = (TextView) itemView.findViewById(R.id.tv_less_or_add);
            mName = (TextView) itemView.findViewById(R.id.tv_accessories_name);
            mModelNumber = (TextView) itemView.findViewById(R.id.tv_model_num);
            mPrice = (TextView) itemView.findViewById(R.id.tv_accessories_price);
            mAvatar = (ImageView) itemView.findViewById(R.id.sim_avatar);
        }
    }

    public void setDatas(List<CateShopModel.CateShopData> dataList) {
        this.mList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Position as id; RecyclerView uses it only if stable ids are enabled.
        return i;
    }

    public interface ClickIvListener {
        void callBack(View view);
    }
}
