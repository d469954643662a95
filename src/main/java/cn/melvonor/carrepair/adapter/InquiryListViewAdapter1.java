/*
 * Binds the first price column of an inquiry result. Each row shows the entry's key, with the
 * arrival time in parentheses when present, and a check box that carries the reference price or a
 * not-quoted label. The checked state mirrors the bean's reference-price selection flag, which
 * InquiryListViewAdapterFather's click listener toggles.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 第一个ListView适配器
 *
 */
public class InquiryListViewAdapter1 extends BaseAdapter {
    /**
     * Entries for one inquiry item, passed in by InquiryListViewAdapterFather. A null list counts
     * as empty.
     */
    private List<InquiryModel.ValueBeanX> inquiryModelValue;
    private Context mContext;

    public InquiryListViewAdapter1(Context mContext, List<InquiryModel.ValueBeanX> inquiryModelValue) {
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
        // Returns the raw ValueBeanX, which the parent's click listener casts back to read its
        // value bean.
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

        if (convertView == null) {
            holder = new InquiryGridViewHolder();
            inflater = LayoutInflater.from(mContext);
            // All three column adapters inflate this same row layout.
            convertView = inflater.inflate(R.layout.service_inquiry_results_gridview, parent, false);
            holder.mCheckbox1 = (TextView) convertView.findViewById(R.id.checkbox);
            holder.mDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.mPriceSend1 = (CheckBox) convertView.findViewById(R.id.tv_sends);
            convertView.setTag(holder);
        } else {
            holder = (InquiryGridViewHolder) convertView.getTag();
        }

        InquiryModel.ValueBeanX valueBeanX = inquiryModelValue.get(position);
        InquiryModel.ValueBeanX.ValueBean bean = valueBeanX.getValue();
        // The label is the key plus the arrival time only when the bean exists and the time is
        // non-empty. For example, key "K" with time "T" gives "K(T)", and with an empty time the
        // label is just "K".
        if (bean != null && !TextUtils.isEmpty(bean.getArrivalTime())) {
            holder.mCheckbox1.setText(valueBeanX.getKey() + "(" + bean.getArrivalTime() + ")");
        } else {
            holder.mCheckbox1.setText(valueBeanX.getKey());
        }
        // With a null bean the price text is cleared and the check mark is removed on this bind.
        if (bean != null) {
            // getSended decides between the reference price and the not-quoted label. The check
            // mark is set independently of it, so an unquoted entry can still show as selected.
            holder.mPriceSend1.setText(bean.getSended() ? bean.getRefPrice() : "未报价");
            holder.mPriceSend1.setChecked(bean.isRefPriceSelect());
        } else {
            holder.mPriceSend1.setText("");
            holder.mPriceSend1.setChecked(false);
        }
        return convertView;
    }

    private class InquiryGridViewHolder {

        private TextView mCheckbox1;
        private TextView mDay;

        private CheckBox mPriceSend1;


    }
}
