/*
 * Binds OrderNotifyModel entries into rows of a checkbox and a name, checking each box from the
 * entry's checked flag, and keeps a PayListener that callers can set.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.ShopOrderModel;

import java.util.List;

public class OrderNotifyAdapter extends DefaultBaseAdapter<OrderNotifyModel> {

    private Context mContext;
    /**
     * Stored by setPayListener; the row binding here does not call it.
     */
    public PayListener payListener;

    public OrderNotifyAdapter(Context context, List<OrderNotifyModel> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    protected DefaultBaseHolder<OrderNotifyModel> getHolder() {
        return new StockHolder();
    }

    /**
     * initView finds the checkbox and name in the dialog_notify layout, and refreshView sets both
     * from one entry each time a row is bound.
     */
    private class StockHolder extends DefaultBaseHolder<OrderNotifyModel> {

        private CheckBox mCheckOut;
        private TextView mName;

        @Override
        protected void refreshView(OrderNotifyModel bean) {

            mCheckOut.setChecked(bean.isCheckd());
            mName.setText(bean.getName());

        }

        @Override
        protected View initView() {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_notify, null);

            mCheckOut = (CheckBox) inflate.findViewById(R.id.ck_notify);
            mName = (TextView) inflate.findViewById(R.id.tv_notify_name);
            return inflate;
        }

    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Callback contract that takes a whole shop order.
     */
    public interface PayListener {
        void payData(ShopOrderModel.ShopOrderBean model);
    }

}
