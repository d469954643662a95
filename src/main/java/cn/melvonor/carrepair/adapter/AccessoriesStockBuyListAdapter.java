/*
 * RecyclerView adapter for buying from the accessory stock. Each CateShopData item fills an
 * accessories_stock_list_item row with image, unique code, model, product name and price, and the
 * row's decrease button and count are hidden. Tapping the add area first calls the ClickIvListener
 * given at construction with the tapped view, then casts the context to ActivityBuyAccessory and
 * calls handlerCarNum(1, item). This adapter therefore only works when it is built with an
 * ActivityBuyAccessory as its context; setDatas replaces the list and redraws every row.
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
import cn.melvonor.carrepair.activity.ActivityBuyAccessory;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.CateShopModel;

import java.util.List;

/**
 * 配件库购买列表适配器
 *
 */
public class AccessoriesStockBuyListAdapter extends RecyclerView.Adapter<AccessoriesStockBuyListAdapter.AccessoriesHolder> {

    private List<CateShopModel.CateShopData> mList;
    private Context mContext;
    /**
     * Receives the tapped view on each add click, before the activity is told about the item.
     */
    private ClickIvListener clickIvListener;

    public AccessoriesStockBuyListAdapter(Context context, List<CateShopModel.CateShopData> list, ClickIvListener listener) {
        mContext = context;
        mList = list;
        this.clickIvListener = listener;

    }

    @Override
    public AccessoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.accessories_stock_list_item, parent, false);
        return new AccessoriesHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessoriesHolder holder, final int position) {
        String url = mList.get(position).getImageUrl();
        //加载头像
        GlideLoader.getInstance().playImage(mContext.hashCode(), url, holder.mAvatar);
        holder.mSerial.setText(mList.get(position).getUniqueCode());
        holder.mModelNumber.setText(mList.get(position).getModel());
        holder.mName.setText(mList.get(position).getProductName());
        holder.mPrice.setText(mList.get(position).getPrice());

        //隐藏减少按钮和数量
        holder.mLess.setVisibility(View.GONE);
        holder.mCount.setVisibility(View.GONE);
        // A new listener is set on every bind so that a recycled row adds its current item, not
        // the one it showed before.
        holder.mLLAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called first and the activity update second; the 1 passed to
                // handlerCarNum matches the code the stock list adapter sends from its add button.
                clickIvListener.callBack(view);
                //传递当前配件的信息 并更新操作
                ((ActivityBuyAccessory) mContext).handlerCarNum(1,mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, unlike the list-view adapters, so mList must be non-null before the
        // RecyclerView asks for the count.
        return mList.size();
    }

    /**
     * Looks up every row widget once per created holder; only mLLAdd gets a click listener in this
     * adapter.
     */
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
        // RecyclerView consults this id only when stable ids are enabled, which this adapter does
        // not switch on itself.
        return i;
    }

    public interface ClickIvListener {
        void callBack(View view);
    }
}
