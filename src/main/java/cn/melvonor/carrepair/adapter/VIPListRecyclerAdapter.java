/*
 * Binds member cards into rows showing card name, a discount summary, owner, balance, purchase and
 * expiry dates and seller. Discounts arrive as integers in tenths. They are turned into a short
 * text that names only the parts that actually give a discount. Row taps go to an optional
 * ItemClickCallBack by position. setDataList swaps the data, and getDataList returns the list
 * currently held.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class VIPListRecyclerAdapter extends RecyclerView.Adapter<VIPListRecyclerAdapter.VIPHolder> {


    private Context mContext;
    private List<VIPListModel.DataBean> mDataList;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public VIPListRecyclerAdapter(Context context, List<VIPListModel.DataBean> dataList) {
        mDataList = dataList;
        mContext = context;
    }


    @Override
    public void onBindViewHolder(final VIPHolder holder, final int position) {
        VIPListModel.DataBean dataBean = mDataList.get(position);
        holder.mVipType.setText(dataBean.getCardName());
        int hourPriceDiscount = dataBean.getHourPriceDiscount();
        int accessoryDiscount = dataBean.getAccessoryDiscount();
        // Integer discounts are divided by ten, so 85 becomes 8.5 and 100 becomes 10.0, the value
        // treated as no discount.
        float z1 = hourPriceDiscount / 10.0f;
        float z2 = accessoryDiscount / 10.0f;
        String z1S = "", z2S = "";
        if (z1 == 10.0f) z1S = "无折扣";
        else z1S = z1 + "折";
        if (z2 == 10.0f) z2S = "无折扣";
        else z2S = z2 + "折";
        // Only discounted parts are written. Hour 85 and accessory 90 give 工时:8.5折 配件:9.0折. Hour
        // 100 and accessory 90 give 配件:9.0折 with a leading space. Both 100 give 无折扣.
        StringBuilder sb = new StringBuilder();
        if (!z1S.equals("无折扣")) {
            sb.append("工时:");
            sb.append(z1S);
        }
        if (!z2S.equals("无折扣")) {
            sb.append(" 配件:");
            sb.append(z2S);
        }
        if (z2S.equals("无折扣") && z1S.equals("无折扣")) {
            sb.append("无折扣");
        }
        holder.mVipZ.setText(sb.toString());
        holder.mPhoneCard.setText(dataBean.getOwner());
        // The balance passes through StringUtils.getDoubleFormat before the yuan sign is prefixed.
        holder.mBalance.setText("¥" + StringUtils.getDoubleFormat(dataBean.getBalacne()));
        holder.mBuyDate.setText(DateUtils.formatDate(dataBean.getCreatedOn()));
        holder.mExDate.setText(DateUtils.formatDate(dataBean.getExpriy()));
        holder.mSale.setText(dataBean.getSeller());
        // 点击事件处理
        holder.itemView.setOnClickListener(view -> {
            if (null != clickCallBack) {
                // The position reported is the one captured when this row was bound.
                clickCallBack.onItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(VIPHolder holder, int position, List<Object> payloads) {
        // This payload form only delegates to super, which falls back to the full bind above, so a
        // partial update still redraws the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VIPHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_group_item, viewGroup, false);
        VIPHolder holder = new VIPHolder(view);
        return holder;
    }

    public static class VIPHolder extends RecyclerView.ViewHolder {

        private TextView mVipType;
        private TextView mVipZ;
        private TextView mPhoneCard;
        private TextView mBalance;
        private TextView mBuyDate;
        private TextView mExDate;
        private TextView mSale;
        private RecyclerView mRecyclerView;

        private VIPHolder(View view) {
            super(view);
            mVipType = view.findViewById(R.id.tv_vip_type);
            mVipZ = view.findViewById(R.id.tv_vip_z);
            mPhoneCard = view.findViewById(R.id.tv_vip_phone);
            mBalance = view.findViewById(R.id.tv_balance);
            mBuyDate = view.findViewById(R.id.tv_buy_date);
            mExDate = view.findViewById(R.id.tv_ex_date);
            mSale = view.findViewById(R.id.tv_sale);
            mRecyclerView = view.findViewById(R.id.rv_card);
        }

    }

    /**
     * 设置数据源,变更刷新数据
     */
    public void setDataList(List<VIPListModel.DataBean> list) {
        // Replaces the list by reference and redraws every row; a null list shows nothing.
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取当前列表数据
     */
    public List<VIPListModel.DataBean> getDataList() {
        return mDataList;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
