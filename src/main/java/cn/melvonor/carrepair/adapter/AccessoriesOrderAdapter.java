/*
 * Binds shop orders to cards in a RecyclerView, one card per order. onBindViewHolder fills in the
 * order number, date, shop name, count, status text, total price and optional car details. It then
 * picks the labels and visibility of two action buttons from the order status. Taps on the two
 * buttons and on the shop name are passed to the PayListener that the host sets through
 * setPayListener; with no listener, those taps do nothing, except that a go-pay tap writes an
 * error log. setDatas swaps the backing list and rebinds every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class AccessoriesOrderAdapter extends RecyclerView.Adapter<AccessoriesOrderAdapter.StockHolder> {

    /**
     * Backing list, read by position on every bind and every click; setDatas replaces the
     * reference, it does not copy the list.
     */
    private List<ShopOrderModel.ShopOrderBean> mList;
    private Context mContext;
    /**
     * Set by setPositionClick; onBindViewHolder has a parameter with the same name that shadows
     * this field, so the bind and click code there uses the parameter.
     */
    private int position;
    /**
     * Receives taps on the buttons and the shop name; it may stay null, and each click handler
     * checks for null before calling it.
     */
    public PayListener payListener;

    public AccessoriesOrderAdapter(Context context, List<ShopOrderModel.ShopOrderBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false);
        return new StockHolder(view);
    }

    @Override
    public void onBindViewHolder(StockHolder holder, int position) {

        // Kept in a local so that the shop-name click handler below can read this order's chat
        // user name and shop name.
        ShopOrderModel.ShopOrderBean shopOrderBean = mList.get(position);
        holder.mOrderNumber.setText(shopOrderBean.getOrderNumber());//订单号
        holder.mOrderDate.setText(DateUtils.formatTimeMin(shopOrderBean.getOrderDate()));//订单时间
        holder.mOrderName.setText(shopOrderBean.getShopName());
        // Appending an empty string turns the count into a String, so setText treats it as text.
        holder.mOrderCount.setText(shopOrderBean.getCount() + "");
        holder.mOrderType.setText(shopOrderBean.getStatusStr());

        holder.mNeedPay.setText(mContext.getResources().getString(R.string.need_pay_count));

        // Status decides the two buttons. -1 and 6 hide both, 0 shows pay and cancel, and 1 shows
        // details and remind shipment. 3 shows only confirm receipt, and 4 and 5 show only
        // details. Any other value, such as 2, hides both buttons as well.
        switch (shopOrderBean.getStatus()) {

            // Every branch, including default, sets the visibility of both buttons, so a recycled
            // holder never shows the buttons of the order it displayed before.
            case -1:
                holder.mGoPay.setVisibility(View.GONE);
                holder.mCheckOut.setVisibility(View.GONE);
                break;
            case 0://订单创建

                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.VISIBLE);
                holder.mGoPay.setText("去付款");
                holder.mCheckOut.setText("取消订单");
                break;
            case 1://待发货

                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.VISIBLE);
                holder.mGoPay.setText("查看详情");
                holder.mCheckOut.setText("提醒发货");

                break;
            case 3://待收货

                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.GONE);
                holder.mGoPay.setText("确认收货");
                holder.mCheckOut.setText("查看物流");

                break;
            case 4://已完成
                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.GONE);
                holder.mGoPay.setText("查看详情");
                holder.mCheckOut.setText("查看物流");
                break;
            case 5://已完成
                holder.mGoPay.setVisibility(View.VISIBLE);
                holder.mCheckOut.setVisibility(View.GONE);
                holder.mGoPay.setText("查看详情");
                holder.mCheckOut.setText("查看物流");
                break;
            case 6:
            default:
                holder.mGoPay.setVisibility(View.GONE);
                holder.mCheckOut.setVisibility(View.GONE);
                break;

        }
        // Every visible go-pay label (pay, details, confirm receipt) leads to payData, so the
        // listener must tell them apart by the order's status. Here position is the bind parameter
        // captured for this row, not the field.
        holder.mGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.payData(mList.get(position));
                } else {
                    Log.e("payListener", "null");
                }
            }
        });
        // The total amount goes through StringUtils.getDoubleFormat and is prefixed with ¥.
        holder.mPrice.setText("¥" + StringUtils.getDoubleFormat(mList.get(position).getTotalAmount()));
        // Whatever its label, the checkout button calls itemLongClick on an ordinary click, and it
        // does nothing when no listener is set.
        holder.mCheckOut.setOnClickListener(view -> {
            if (payListener != null) {
                payListener.itemLongClick(mList.get(position));
            }
        });
        ShopOrderModel.ShopOrderBean.Car car = mList.get(position).getCar();
        List<ShopOrderModel.ShopOrderBean.ItemsBean> items = mList.get(position).getItems();
        // Both branches set the visibility of the VIN row and the car layout, so a recycled holder
        // does not show an earlier order's car; without a car, the old texts stay in place but are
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

        // The nested item list is made non-interactive, so it only displays the order's items.
        holder.mListView.setClickable(false);
        holder.mListView.setEnabled(false);
        holder.mListView.setPressed(false);
        // A new item adapter is built on each bind, so the nested list shows this order's items
        // even in a recycled holder.
        OrderAccItemAdapter itemAdapter = new OrderAccItemAdapter(mContext, items);
        holder.mListView.setAdapter(itemAdapter);

        // Tapping the shop name asks the listener to open a chat, passing the order's IM user name
        // and shop name.
        holder.mOrderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.startChat(shopOrderBean.getImUsername(), shopOrderBean.getShopName());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list given to the constructor or to setDatas must not
        // be null.
        return mList.size();
    }

    /**
     * Stores the position, then rebinds every row with notifyDataSetChanged.
     */
    public void setPositionClick(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Looks up the card's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class StockHolder extends RecyclerView.ViewHolder {
        private TextView mOrderNumber, mOrderDate, mOrderName, mOrderCount, mOrderType, mOrderPhone, mCheckOut, mGoPay, mBrand, mCarPlate;
        private LinearLayout mLayoutNone;
        private LinearLayout ll_item_order, mLLVin;
        private TextView mVin;
        private TextView mNeedPay;
        private TextView mPrice;
        private CustomListView mListView;

        public StockHolder(View v) {
            super(v);
            mListView = (CustomListView) v.findViewById(R.id.lv_acc_buy);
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
            ll_item_order = (LinearLayout) v.findViewById(R.id.ll_item_order);
            mLLVin = (LinearLayout) v.findViewById(R.id.ll_vin);
            mVin = (TextView) v.findViewById(R.id.tv_vin);

            mNeedPay = (TextView) v.findViewById(R.id.tv_need_pay);
            mPrice = (TextView) v.findViewById(R.id.tv_need_price);
        }
    }

    public void setDatas(List<ShopOrderModel.ShopOrderBean> datas) {
        mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the card's actions: the go-pay button calls payData, the checkout button calls
     * itemLongClick, and the shop name calls startChat.
     */
    public interface PayListener {
        void payData(ShopOrderModel.ShopOrderBean data);

        void itemLongClick(ShopOrderModel.ShopOrderBean data);

        void startChat(String username, String shopName);
    }


}
