/*
 * Adapter that lists AccessoriesCategory entries by name. It supplies DefaultBaseAdapter with a
 * holder whose initView inflates the dialog_resource_from_item row and keeps its text view, and
 * whose refreshView writes the category's name into it. It uses the same row layout as the
 * resource-from dialog.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.AccessoriesCategory;

import java.util.List;

public class DialogCategoryAdapter extends DefaultBaseAdapter<AccessoriesCategory> {

    private Context mContext;

    public DialogCategoryAdapter(Context context, List<AccessoriesCategory> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<AccessoriesCategory> getHolder() {
        return new DialogCategoryHolder();
    }

    class DialogCategoryHolder extends DefaultBaseHolder<AccessoriesCategory> {

        /**
         * The text view is set in initView, so refreshView relies on initView having run first.
         */
        private TextView mClientFrom;
        @Override
        protected void refreshView(AccessoriesCategory data) {
            mClientFrom.setText(data.getName());
        }

        @Override
        protected View initView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_resource_from_item, null);
            mClientFrom = (TextView) view.findViewById(R.id.tv_client_from);
            return view;
        }
    }
}
