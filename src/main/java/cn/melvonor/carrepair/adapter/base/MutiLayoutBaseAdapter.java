/*
 * Multi-layout variant in which the subclass's getItemType picks the view type, which indexes
 * layoutIds, and binding passes that type on to onBinds. Because getItemType replaces the base
 * type choice, the empty layout is used only when it returns layoutIds.length.
 */
package cn.melvonor.carrepair.adapter.base;

import android.content.Context;

import java.util.List;

@Deprecated
public abstract class MutiLayoutBaseAdapter<T> extends BaseRecyclerViewAdater<T> {
    public MutiLayoutBaseAdapter(Context context, List<T> datas, int[] layoutId) {
        super(context, datas, layoutId);
    }
    public abstract int getItemType(int position);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    protected void onBindData(BaseHolder holder, T data, int position) {
        // The type is computed again from the position, so it matches the one used to create the
        // holder.
        onBinds(holder, data, position, getItemViewType(position));
    }
    protected abstract void onBinds(BaseHolder holder, T data, int position, int viewType);


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
