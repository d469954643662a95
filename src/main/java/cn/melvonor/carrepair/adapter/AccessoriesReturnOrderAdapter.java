/*
 * Binds return orders to cards in a RecyclerView, one card per order, inflated from the
 * return-order layout. onBindViewHolder shows the order number, date, shop name, count, status
 * text, total price and the shop's refusal message. It also shows optional car details and a
 * nested list of the order's items. The order status chooses the labels and visibility of two
 * buttons. Their taps go to PayListener.payData and itemLongClick when a listener has been set
 * through setPayListener. setDatas swaps the backing list and rebinds every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.List;

public class AccessoriesReturnOrderAdapter extends RecyclerView.Adapter<AccessoriesReturnOrderAdapter.StockHolder> {

    /**
     * Backing list, read by position on every bind and every click; setDatas replaces it.
     */
    private List<ShopOrderModel.ShopOrderBean> mList;
    private Context mContext;
    /**
     * Set by setPositionClick; the bind method's parameter with the same name shadows this field.
     */
    private int position;
    public PayListener payListener;

    public AccessoriesReturnOrderAdapter(Context context, List<ShopOrderModel.ShopOrderBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_return_list_item, parent, false);
        return new StockHolder(view);
    }

    @Override
    public void onBindViewHolder(StockHolder holder, int position) {

        ShopOrderModel.ShopOrderBean shopOrderBean = mList.get(position);
        holder.mOrderNumber.setText(shopOrderBean.getOrderNumber());//订单号
        holder.mOrderDate.setText(DateUtils.formatTimeMin(shopOrderBean.getOrderDate()));//订单时间
        holder.mOrderName.setText(shopOrderBean.getShopName());
        holder.mOrderCount.setText(shopOrderBean.getCount() + "");
        holder.mOrderType.setText(shopOrderBean.getStatusStr());

        holder.mNeedPay.setText(mContext.getResources().getString(R.string.need_pay_count));

        // An empty or null refusal message shows as blank text, which also clears any text left in
        // a recycled holder.
        String shopMsg = "";
        if (!TextUtils.isEmpty(shopOrderBean.getShopRefuseMessage())) {
            shopMsg = shopOrderBean.getShopRefuseMessage();
        }
        holder.mShopMsg.setText(shopMsg);
        // Statuses without a case set no visibility, so both buttons stay as the previous bind of
        // this holder left them.
        switch (shopOrderBean.getStatus()) {

            // Status 0 falls through to 1, so both show details and cancel order.
            case 0:

            case 1:
                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.VISIBLE);
                holder.mGoPay.setText("查看详情");
                holder.mCheckOut.setText("取消订单");
                break;
            // Status 2 offers details and a request for platform intervention.
            case 2://已拒绝
                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.VISIBLE);
                holder.mGoPay.setText("查看详情");
                holder.mCheckOut.setText("申请平台介入");
                break;
            // Status 8 shows only the go-pay button and does not set its label, so the button
            // keeps the label from the layout or from the order this holder showed before.
            case 8://退货完成
                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.GONE);
                break;

        }
        // Every visible go-pay label leads to payData, so the listener must tell the cases apart
        // by the order. Here position is the bind parameter captured for this row.
        holder.mGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.payData(mList.get(position));
                }
            }
        });

        // The total amount is formatted by StringUtils.getDoubleFormat and prefixed with ¥.
        holder.mPrice.setText("¥" + StringUtils.getDoubleFormat(mList.get(position).getTotalAmount()));
        // The checkout button calls itemLongClick on an ordinary click, whether it reads cancel
        // order or platform intervention.
        holder.mCheckOut.setOnClickListener(view -> {
            if (payListener != null) {
                payListener.itemLongClick(mList.get(position));
            }
        });
        ShopOrderModel.ShopOrderBean.Car car = mList.get(position).getCar();
        List<ShopOrderModel.ShopOrderBean.ItemsBean> items = mList.get(position).getItems();
        // Both branches set the visibility of the VIN row and the car layout, so a recycled holder
        // does not show an earlier order's car; without a car, the old texts remain but are
        // hidden.
        if (car != null) {
            holder.mCarPlate.setText(car.getPlateNumber());
            holder.mBrand.setText(car.getCarBrand() + car.getCarModel());
            holder.mVin.setText(car.getVin());
            holder.mLLVin.setVisibility(View.VISIBLE);
            holder.mLayoutNone.setVisibility(View.VISIBLE);
        } else {
            holder.mLLVin.setVisibility(View.GONE);
            holder.mLayoutNone.setVisibility(View.GONE);
        }
        // The nested list is made non-interactive and gets a new adapter on each bind, so it shows
        // only this order's items.
        holder.mListView.setClickable(false);
        holder.mListView.setEnabled(false);
        holder.mListView.setPressed(false);
        OrderAccItemAdapter itemAdapter = new OrderAccItemAdapter(mContext, items);
        holder.mListView.setAdapter(itemAdapter);

    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list must not be null.
        return mList.size();
    }

    /**
     * Stores the position, then rebinds every row.
     */
    public void setPositionClick(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Looks up each card's views once per inflated layout, including the shop message text.
     */
    public class StockHolder extends RecyclerView.ViewHolder {
        private TextView mOrderNumber, mOrderDate, mOrderName, mOrderCount, mOrderType, mOrderPhone, mCheckOut, mGoPay, mBrand, mCarPlate;
        private LinearLayout mLayoutNone;
        private LinearLayout ll_item_order,mLLVin;
        private TextView mVin;
        private TextView mNeedPay;
        private TextView mPrice, mShopMsg;
        private CustomListView mListView;

        public StockHolder(View v) {
            super(v);
            mOrderNumber = (TextView) v.findViewById(R.id.tv_order_number);
            mOrderDate = (TextView) v.findViewById(R.id.tv_order_date);
            mOrderName = (TextView) v.findViewById(R.id.tv_order_name);
            mOrderCount = (TextView) v.findViewById(R.id.tv_order_count);
            mOrderType = (TextView) v.findViewById(R.id.tv_order_type);
            mOrderPhone = (TextView) v.findViewById(R.id.tv_phone);
            mCheckOut = (TextView) v.findViewById(R.id.tv_checkout);
            mGoPay = (TextView) v.findViewById(R.id.tv_go_pay);
            mBrand = (TextView) v.findViewById(R.id.tv_phone1);
            mCarPlate = (TextView) v.findViewById(R.id.tv_phone2);
            mLayoutNone = (LinearLayout) v.findViewById(R.id.ll_car_type);
            mLLVin = (LinearLayout) v.findViewById(R.id.ll_vin);
            mVin = (TextView) v.findViewById(R.id.tv_vin);
            mNeedPay = (TextView) v.findViewById(R.id.tv_need_pay);
            mPrice = (TextView) v.findViewById(R.id.tv_need_price);
            mShopMsg = (TextView) v.findViewById(R.id.tv_shop_msg);

            ll_item_order = (LinearLayout) v.findViewById(R.id.ll_item_order);
            mListView = (CustomListView) v.findViewById(R.id.lv_acc_buy);
        }
    }

    public void setDatas(List<ShopOrderModel.ShopOrderBean> datas) {
        mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the two buttons: go-pay calls payData and checkout calls itemLongClick, each
     * with the bound order.
     */
    public interface PayListener {
        void payData(ShopOrderModel.ShopOrderBean data);

        void itemLongClick(ShopOrderModel.ShopOrderBean data);
    }


}
