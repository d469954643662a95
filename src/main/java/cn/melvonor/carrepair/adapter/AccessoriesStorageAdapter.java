/*
 * Adapter built on DefaultBaseAdapter for AccessoriesModel.Accessories rows, where each holder
 * inflates storage_list_item in initView. refreshView sets nothing, so every row shows the
 * layout's own content. setPositionClick stores a position and calls notifyDataSetInvalidated.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.AccessoriesModel;

import java.util.List;

public class AccessoriesStorageAdapter extends DefaultBaseAdapter<AccessoriesModel.Accessories>
{

    private int  position;
    private Context mContext;
    public AccessoriesStorageAdapter(Context mContext, List<AccessoriesModel.Accessories> list)
    {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected DefaultBaseHolder<AccessoriesModel.Accessories> getHolder()
    {
        return new StorageHolder();
    }

    public void setPositionClick( int position) {
        this.position = position;
        // notifyDataSetInvalidated, unlike notifyDataSetChanged used by the menu adapters, tells
        // the list that its current data is no longer valid.
        notifyDataSetInvalidated();
    }

    private class StorageHolder extends DefaultBaseHolder<AccessoriesModel.Accessories> {

        private TextView mMenuName;

        @Override
        protected void refreshView(AccessoriesModel.Accessories accessoriesClass) {
        }

        @Override
        protected View initView() {
            // Inflated with a null parent, so the root's layout params are not applied.
            return LayoutInflater.from(mContext)
                    .inflate(R.layout.storage_list_item, null);
        }
    }
}
