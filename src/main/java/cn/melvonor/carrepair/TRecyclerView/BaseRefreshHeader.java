/*
 * Contract for a pull-to-refresh header that follows drag distance, decides on release whether to
 * refresh, and reports its state.
 */
package cn.melvonor.carrepair.TRecyclerView;

public interface BaseRefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;


    void onMove(float delta);
    boolean releaseAction();
    void refreshComplete();
    void setState(int state);
    int getVisibleHeight();
    int getState();
}
