/*
 * Generic adapter serving both RecyclerView and ListView: it extends RecyclerView.Adapter,
 * implements ListAdapter, and routes getView through onCreateViewHolder and onBindViewHolder.
 * Subclasses supply onBindData for rows and onEmptyData for the empty state. The EMPTY_VIEW flag
 * switches the adapter to one placeholder row using the empty layout. setData, refresh and
 * loadMore derive the flag from the list, while setIsEmpty sets it directly with a code that is
 * passed on to onEmptyData. ListView observers are notified through a separate DataSetObservable
 * in refresh, loadMore and insert.
 */
package cn.melvonor.carrepair.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public abstract class BaseRecyclerViewAdater<T> extends RecyclerView.Adapter<BaseHolder>  implements ListAdapter {
    protected Context context;
    private List<T> datas;
    private OnItemClickCallBack onItemClickCallBack;
    /**
     * View type n maps to layoutIds[n]. The value layoutIds.length is reserved for the empty
     * layout.
     */
    private int[] layoutIds;
    private boolean EMPTY_VIEW;
    /**
     * Passed unchanged to onEmptyData. Only setIsEmpty changes it.
     */
    private int EMPTY_CODE;
    private int emptyLayoutIds = R.layout.empty_layout;//空页面显示布局

    /**
     * ListView observers are kept here, apart from RecyclerView's own observers, so
     * notifyDataSetChanged alone does not reach a ListView.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public BaseRecyclerViewAdater(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutIds = new int[]{layoutId};
    }
    public BaseRecyclerViewAdater(Context context, List<T> datas, int[] layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutIds = layoutId;
    }

    public void setEmptyLayoutIds(int emptyLayoutIds) {
        this.emptyLayoutIds = emptyLayoutIds;
    }

    public void setData(List<T> datas) {
        this.datas = datas;
        // A null or empty list turns on the single empty row.
        if (this.datas == null || this.datas.size() == 0) {
            EMPTY_VIEW = true;
        } else {
            EMPTY_VIEW = false;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return datas;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("BaseRecycler--------", viewType+"------viewType");
        // Example: with layoutIds {a, b}, types 0 and 1 inflate a and b, and type 2 inflates the
        // empty layout.
        if (viewType == layoutIds.length)
            return BaseHolder.getEmptyHolder(context, parent, emptyLayoutIds);
        return BaseHolder.getHolder(context, parent, layoutIds[viewType]);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // In empty mode the only position is 0 and datas may be null or empty, so the data list is
        // not touched.
        if (EMPTY_VIEW) {
            onEmptyData(holder, EMPTY_CODE);
        } else {
            onBindData(holder, datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as one row for RecyclerView, while getCount, used by ListView,
        // still reports the real size.
        if (EMPTY_VIEW) {
            return 1;
        } else {
            return datas != null && datas.size() > 0 ? datas.size() : 0;
        }

    }

    /**
     * Shows or hides the empty row regardless of the data, because getItemCount and binding follow
     * only the flag.
     */
    public void setIsEmpty(boolean isEmpty, int code) {
        this.EMPTY_VIEW = isEmpty;
        this.EMPTY_CODE = code;
        notifyDataSetChanged();
    }



    public void start(Class<? extends Activity> mClazz) {
        Intent intent = new Intent();
        intent.setClass(context, mClazz);
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected abstract void onBindData(final BaseHolder holder, T data, int position);

    protected abstract void onEmptyData(final BaseHolder holder, int code);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        // A recycled view carries its holder as its tag, set in the else branch when the view was
        // first created.
        if (convertView != null) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            holder = this.onCreateViewHolder(parent, this.getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        }
        this.onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows always get type 0 here. Subclasses with several layouts override this.
        return EMPTY_VIEW ? layoutIds.length : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type for the empty layout, so a single layout gives 2.
        return layoutIds.length + 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas ==null ? 0 : datas.size();
    }


    public T get(int position) {
        return datas.get(position);
    }

    public BaseRecyclerViewAdater<T> setOnItemClickListener(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
        return this;
    }


    /**
     * 刷新数据
     *
     * @param t 数据集合
     * @return BaseRecyclerViewAdater<T>
     */
    public BaseRecyclerViewAdater<T> refresh(Collection<T> t) {
        // Creates the list if absent, then clears it and copies t in place. A list passed earlier
        // to the constructor or to setData is therefore changed too.
        if (datas == null) datas = new ArrayList<T>();
        datas.clear();
        datas.addAll(t);
        EMPTY_VIEW = datas.isEmpty();
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * 加载更多
     *
     * @param t 数据集合
     * @return BaseRecyclerViewAdater<T>
     */
    public BaseRecyclerViewAdater<T> loadMore(Collection<T> t) {
        // Appends to the held list, and the whole list is redrawn, not only the new range.
        if (datas == null) datas = new ArrayList<T>();
        datas.addAll(t);
        EMPTY_VIEW = datas.isEmpty();
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;


    }


    public BaseRecyclerViewAdater<T> insert(Collection<T> t) {
        // Expects datas to be non-null, unlike refresh and loadMore. The items go in at position
        // 0, and only that range is announced to RecyclerView.
        datas.addAll(0, t);
        notifyItemRangeInserted(0, t.size());
        notifyListDataSetChanged();
        return this;
    }


}
