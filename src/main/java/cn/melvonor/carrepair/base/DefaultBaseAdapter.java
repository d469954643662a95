/*
 * ListView adapter over datas that reuses rows through the holder stored as each row view's tag. A
 * new row gets its holder from getHolder and a recycled row gets its tag back; either way, setData
 * shows datas.get(position). position holds the last index passed to getView and is read through
 * getPosition.
 */
package cn.melvonor.carrepair.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items; subclasses supply the row holder through getHolder.
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {

    private List<T> datas;
    private int position;

    public DefaultBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The index being bound, so getPosition reports it while refreshView runs.
        this.position = position;
        // A recycled view must come from a DefaultBaseHolder, whose getContentView sets the tag; a
        // new holder builds its view during the setData call below.
        DefaultBaseHolder<T> holder = convertView == null ? getHolder() : (DefaultBaseHolder<T>) convertView.getTag();
        holder.setData(datas.get(position));
        return holder.getContentView();
    }

    protected abstract DefaultBaseHolder<T> getHolder();

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getPosition() {
        return position;
    }
}
