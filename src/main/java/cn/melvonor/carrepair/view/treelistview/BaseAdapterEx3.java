/*
 * Base for list adapters: getView inflates the row layout once per recycled row, keeps a
 * ViewHolder in the row's tag, and hands it with the position's item to the subclass's
 * convertView, which fills the row using views the holder finds by id and caches.
 */
package cn.melvonor.carrepair.view.treelistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter over items of type T that inflates one row layout and hands a ViewHolder (a
 * cache of the row's views by id) to {@link #convertView}.
 */
public abstract class BaseAdapterEx3<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayout;
    protected List<T> mItems;

    public BaseAdapterEx3(Context context, int layout, List<T> items) {
        mContext = context;
        mLayout = layout;
        mItems = items;
    }

    public abstract void convertView(ViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lets adapters built without a context take the list's.
        if (mContext == null) mContext = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params;
            // AdapterView rejects children added to it directly.
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder this adapter attached.
            holder = (ViewHolder) convertView.getTag();
        }
        convertView(holder, getItem(position));
        return convertView;
    }

    /** The views of one row, looked up once by id. */
    public static class ViewHolder {
        private final View mRoot;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View root) {
            mRoot = root;
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // Each id is searched once per row; an id absent from the row stores null, which reads
            // as missing, so it is searched again next time.
            if (view == null) {
                view = mRoot.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public LinearLayout getLinearLayout(int id) {
            return (LinearLayout) getView(id);
        }
    }
}
