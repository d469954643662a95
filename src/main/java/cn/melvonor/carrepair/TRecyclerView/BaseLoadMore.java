/*
 * Contract for a load-more footer. Callers switch it among four display states, get the view shown
 * on failure, and set its bottom height.
 */
package cn.melvonor.carrepair.TRecyclerView;

import android.view.View;

public interface BaseLoadMore {
    //设置加载更多的状态
    public static final int STATE_LOADING = 0;//显示正在加载布局
    public static final int STATE_COMPLETE = 1;//加载完成状态布局
    public static final int STATE_NO_MORE = 2;//显示加载到底布局
    public static final int STATE_FAILURE = 3;//显示加载失败时布局

    void setState(int i);
    View getFailureView();
    void setLoadingMoreBottomHeight(float height);
}
