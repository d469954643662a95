package cn.melvonor.carrepair.TRecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, one item layout; subclasses fill each row in bindView.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseByViewHolder<T>> {
    private final int layoutResId;
    protected List<T> mData;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data;
    }

    protected abstract void bindView(BaseByViewHolder<T> holder, T item, int position);

    @Override
    public BaseByViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseByViewHolder<T>(parent, layoutResId) {
            @Override
            protected void onBaseBindView(BaseByViewHolder<T> holder, T item, int position) {
                bindView(holder, item, position);
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseByViewHolder<T> holder, int position) {
        holder.onBaseBindView(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
