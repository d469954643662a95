package cn.melvonor.carrepair.base;

import android.view.View;

/**
 * One row of a DefaultBaseAdapter/ArrayBaseAdapter list: builds its view once (initView) and
 * shows an item in it (refreshView). The view carries the holder as its tag.
 */
public abstract class DefaultBaseHolder<T> {

    private View mContentView;
    private T mData;

    /** Builds the row view and looks up its child views. */
    protected abstract View initView();

    /** Shows data in the row. */
    protected abstract void refreshView(T data);

    public View getContentView() {
        if (mContentView == null) {
            mContentView = initView();
            mContentView.setTag(this);
        }
        return mContentView;
    }

    public void setData(T data) {
        getContentView();
        mData = data;
        refreshView(data);
    }

    public T getData() {
        return mData;
    }
}
