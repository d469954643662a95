/*
 * Binds the second price column of an inquiry result, using the same row layout as the first
 * column. Only the check box is filled: it shows the second price once the bean is marked sent,
 * and otherwise a not-quoted label. Its check mark follows the bean's second-price selection flag,
 * which InquiryListViewAdapterFather sets when a row in this column is clicked.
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

/****
 *第二个ListView适配器
 *
 */
public class InquiryListViewAdapter2 extends BaseAdapter {
    /**
     * Entries for one inquiry item, as given by InquiryListViewAdapterFather. getCount treats null
     * as empty.
     */
    private List<InquiryModel.ValueBeanX> inquiryModelValue;
    private Context mContext;

    public InquiryListViewAdapter2(Context mContext, List<InquiryModel.ValueBeanX> inquiryModelValue) {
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
        // Returns the ValueBeanX that the parent's click listener casts back.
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
        // A new view caches its three children in the holder, so later binds skip findViewById.
        if (convertView == null) {
            holder = new InquiryGridViewHolder();
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.service_inquiry_results_gridview, parent, false);
            holder.mDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.mCheckbox2 = (TextView) convertView.findViewById(R.id.checkbox);
            holder.mPriceSend2 = (CheckBox) convertView.findViewById(R.id.tv_sends);
            convertView.setTag(holder);
        } else {
            holder = (InquiryGridViewHolder) convertView.getTag();
        }
        // position indexes this adapter's own list, which is the same index the click listener
        // uses to look up the tapped entry.
        InquiryModel.ValueBeanX valueBeanX = inquiryModelValue.get(position);
        InquiryModel.ValueBeanX.ValueBean valueBean = valueBeanX.getValue();

        // A null value bean shows as not quoted, so a recycled cell does not keep an old price.
        holder.mPriceSend2.setText(valueBean != null && valueBean.getSended() ? valueBean.getSecPrice() : "未报价");

        // The check state follows isSecPriceSelect(), and is cleared when the bean is absent.
        if (valueBean != null) {
            holder.mPriceSend2.setChecked(valueBean.isSecPriceSelect());
        } else {
            holder.mPriceSend2.setChecked(false);
        }
        return convertView;
    }

    private class InquiryGridViewHolder {

        private TextView mCheckbox2;
        private TextView mDay;

        private CheckBox mPriceSend2;

    }
}
