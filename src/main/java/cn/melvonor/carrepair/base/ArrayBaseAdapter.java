/*
 * Adapts an array to a list-style view: getCount reports its length, or zero for a null array.
 * getView binds the element at the requested position into a holder from the subclass's getHolder,
 * or into the holder stored as a recycled view's tag. setDatas swaps the array and triggers a
 * redraw.
 */
package cn.melvonor.carrepair.base;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ArrayBaseAdapter<T> extends BaseAdapter {
    private T[] datas;
    private int position;

    public ArrayBaseAdapter(T[] datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null array is logged and counted as empty, so the list shows nothing rather than
        // failing.
        if (datas == null){
            Log.e("DefaultAdapter", "datas is null");
        }
        return datas == null ? 0 : datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Remembers the position being bound so getPosition can report it.
        this.position = position;
        DefaultBaseHolder<T> holder = null;
        if (convertView == null) {
            holder = getHolder();
        } else {
            // A recycled view carries its holder as its tag, so no new holder is built.
            holder = (DefaultBaseHolder<T>) convertView.getTag();
        }
        holder.setData(datas[position]);
        return holder.getContentView();
    }

    protected abstract DefaultBaseHolder<T> getHolder();

    public void setDatas(T[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public T[] getDatas() {
        return datas;
    }

    public int getPosition() {
        return position;
    }
}
