/*
 * Feeds IndexModel entries to DefaultBaseAdapter by supplying a holder that inflates a
 * name-and-number cell and fills it from each model.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.IndexModel;

import java.util.List;

public class IndexGridViewAdapter extends DefaultBaseAdapter<IndexModel> {
    private Context mContext;

    public IndexGridViewAdapter(Context context, List<IndexModel> datas) {
        super(datas);
        this.mContext = context;
    }

    private class IndexHolder extends DefaultBaseHolder<IndexModel> {
        private TextView mName;
        private TextView mMoney;

        @Override
        protected void refreshView(IndexModel data) {
            // Both text fields are written on every refresh, so a reused holder shows only the
            // current model.
            mName.setText(data.getName());
            mMoney.setText(data.getMoney());
        }

        @Override
        protected View initView() {
            // The view is inflated without a parent, so layout parameters declared on the item's
            // root are not applied by the inflater.
            View view = LayoutInflater.from(mContext).inflate(R.layout.index_grid_view_item, null);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mMoney = (TextView) view.findViewById(R.id.tv_number);
            return view;
        }
    }

    @Override
    protected DefaultBaseHolder<IndexModel> getHolder() {
        return new IndexHolder();
    }

}
