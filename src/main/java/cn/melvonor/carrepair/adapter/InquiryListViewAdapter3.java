/*
 * Binds the third price column of an inquiry result. Each row's check box shows the third price
 * when the bean is marked sent, and otherwise a not-quoted label. The box is checked when the
 * bean's third-price selection flag is set, which InquiryListViewAdapterFather toggles on click.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.InquiryModel;

import java.util.List;

/***
 * 第三个ListView适配器
 *
 *
 */
public class InquiryListViewAdapter3 extends BaseAdapter {
    /**
     * Entries for one inquiry item. getCount reports zero for null.
     */
    private List<InquiryModel.ValueBeanX> inquiryModelValue;
    private Context mContext;

    public InquiryListViewAdapter3(Context mContext, List<InquiryModel.ValueBeanX> inquiryModelValue) {
        super();
        this.mContext = mContext;
        this.inquiryModelValue = inquiryModelValue;
    }

    @Override
    public int getCount() {
        return inquiryModelValue == null ? 0 : inquiryModelValue.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the raw ValueBeanX, which the click listener casts back and reads.
        return inquiryModelValue.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryGridViewHolder holder = null;
        LayoutInflater inflater = null;
        // Holder caching avoids repeated findViewById calls on reused rows.
        if (convertView == null) {
            holder = new InquiryGridViewHolder();
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.service_inquiry_results_gridview, parent, false);
            holder.mDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.mCheckbox3 = (TextView) convertView.findViewById(R.id.checkbox);
            holder.mPriceSend3 = (CheckBox) convertView.findViewById(R.id.tv_sends);
            convertView.setTag(holder);
        } else {
            holder = (InquiryGridViewHolder) convertView.getTag();
        }

        // An item may carry a null value bean, which is shown as unquoted and unselected.
        InquiryModel.ValueBeanX valueBeanX = inquiryModelValue.get(position);
        InquiryModel.ValueBeanX.ValueBean valueBean = valueBeanX.getValue();
        // The sent flag, not the price value, decides whether getThirPrice is shown.
        holder.mPriceSend3.setText(valueBean != null && valueBean.getSended() ? valueBean.getThirPrice() : "未报价");
        // Text and check state are both written on every bind, so a recycled row never keeps the
        // previous entry's price or mark.
        holder.mPriceSend3.setChecked(valueBean != null && valueBean.isThirPriceSelect());
        return convertView;
    }

    private class InquiryGridViewHolder {
        private TextView mCheckbox3;
        private TextView mDay;

        private CheckBox mPriceSend3;
    }
}
