/*
 * Extends ListView with a fixed, non-selectable header (refresh status and "no data" line) and an
 * optional footer row. A refresh starts in onTouchEvent when a gesture begins with the list at the
 * very top and is released more than 80dp lower. Load-more starts when scrolling stops on the last
 * position, or when the footer is tapped. The refreshing flag and the footer state keep the two
 * from overlapping or repeating until the caller ends them with stopRefresh or stopLoadMore.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (drag down at the top and let go) and load-more (a footer row,
 * reached by scrolling to the end or tapped). A header row shows "refreshing" with the last
 * refresh time, and a "no data" line when the status type is 1.
 */
public class RefreshListView extends ListView {

    public interface IXListViewRefreshListener {
        void onRefresh();
    }

    public interface IXListViewBothListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The load-more row: 0 normal, 1 release to load, 2 loading, 3 no more data. */
    public static class FooterView extends TextView {
        /**
         * Indexed by footer state 0 to 3.
         */
        private static final String[] TEXT = {"上拉加载更多", "松开加载更多", "正在加载...", "没有更多数据了"};
        private int state;

        public FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(0, 30, 0, 30);
            setState(0);
        }

        public void setState(int state) {
            this.state = state;
            // The state is stored as given but the text is clamped, so state 5 shows the state-3
            // text.
            setText(TEXT[Math.max(0, Math.min(3, state))]);
        }

        public int getState() {
            return state;
        }
    }

    private final TextView refreshText;
    private final TextView emptyText;
    private final FooterView footer;
    private IXListViewRefreshListener refreshListener;
    private IXListViewBothListener bothListener;
    private boolean pullRefreshEnable;
    private boolean footerAdded;
    private boolean refreshing;
    private String refreshTime;
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        refreshText = new TextView(context);
        refreshText.setGravity(Gravity.CENTER);
        refreshText.setPadding(0, 20, 0, 20);
        refreshText.setVisibility(GONE);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(0, 60, 0, 60);
        emptyText.setText("暂无数据");
        emptyText.setVisibility(GONE);
        header.addView(refreshText);
        header.addView(emptyText);
        // Added as non-selectable with no data, so taps on it are not item clicks; it takes
        // position 0 in the list.
        addHeaderView(header, null, false);
        footer = new FooterView(context);
        // A tap on the footer goes through the same guards as scrolling to the end.
        footer.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last visible position equal to getCount()-1 means the final position, the
                // footer once it is added, is on screen after scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** Pull-to-refresh and load-more, both reported to the listener. */
    public void setListBothRefreshWithLoadMore(IXListViewBothListener listener) {
        bothListener = listener;
        pullRefreshEnable = true;
        // footerAdded keeps the footer from being added twice when this is called again.
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
    }

    /** Pull-to-refresh only; the list argument is the list itself. */
    public void setListRefresh(RefreshListView list, IXListViewRefreshListener listener) {
        list.setRefreshListener(listener);
        list.setPullRefreshEnable(true);
    }

    public void setRefreshListener(IXListViewRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Refreshes now, as if pulled. */
    public void autoRefresh() {
        startRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        refreshText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        // Only the loading state (2) is reset; state 3 stays until the next refresh.
        if (footer.getState() == 2) {
            footer.setState(0);
        }
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public FooterView getFooterView() {
        return footer;
    }

    /** 0: the list has rows; 1: it is empty, a "no data" line is shown. */
    public void setStatusType(int type) {
        emptyText.setVisibility(type == 1 ? VISIBLE : GONE);
    }

    private void startRefresh() {
        // Calls during a refresh are ignored, and with no listener at all nothing happens.
        if (refreshing || (refreshListener == null && bothListener == null)) {
            return;
        }
        refreshing = true;
        // A new refresh clears "no more data", so loading more can start again after the reload.
        if (footer.getState() == 3) {
            footer.setState(0);
        }
        refreshText.setText(TextUtils.isEmpty(refreshTime) ? "正在刷新..." : "正在刷新...  最近更新: " + refreshTime);
        refreshText.setVisibility(VISIBLE);
        // The refresh-only listener wins when both are set.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            bothListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load-more needs the both-listener and the footer. It is skipped while loading (2), after
        // no more data (3) and during a refresh.
        if (bothListener == null || !footerAdded || footer.getState() >= 2 || refreshing) {
            return;
        }
        footer.setState(2);
        bothListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View first = getChildAt(0);
                // At the top means position 0 is first and its top edge is not scrolled above the
                // list. A downY of -1 marks a gesture that cannot start a refresh.
                boolean atTop = getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
                downY = atTop ? ev.getRawY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnable && downY >= 0
                        && ev.getRawY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Every event is still passed on, so the list scrolls normally during a pull.
        return super.onTouchEvent(ev);
    }
}
