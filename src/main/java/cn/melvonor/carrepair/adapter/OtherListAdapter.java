/*
 * Inflates the same inquiry row layout once per string in the list, without binding any text, so
 * only the number of entries changes what appears.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;

import java.util.List;

public class OtherListAdapter extends DefaultBaseAdapter<String> {

    private Context mContext;

    @Override
    protected DefaultBaseHolder<String> getHolder() {
        return new InquiryHolder();
    }

    public OtherListAdapter(Context context, List<String> datas) {
        super(datas);
        this.mContext = context;
    }

    class InquiryHolder extends DefaultBaseHolder<String> {

        public InquiryHolder() {
        }

        /**
         * Left empty, so every row keeps the layout's own content whatever string it holds.
         */
        @Override
        protected void refreshView(String bean) {
        }

        @Override
        protected View initView() {
            // The layout is inflated with no parent, so the row's size comes from the list rather
            // than from the layout's root parameters.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.business_inquiry_one_list_item, null);

            return inflate;
        }

    }

}
