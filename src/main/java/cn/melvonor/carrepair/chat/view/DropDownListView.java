/*
 * A ListView that installs its own scroll listener and calls the single registered
 * OnDropDownListener whenever scrolling stops with the first row on screen.
 */
package cn.melvonor.carrepair.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A chat message list that asks for older messages when it is scrolled to its top.
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This listener is installed in the constructor. A later setOnScrollListener call replaces
        // it, and the drop-down callback then stops.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This is checked only when scrolling comes to rest, so each stop at the top gives
                // one call, even after a tiny drag. With no listener set, nothing happens.
                if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() == 0
                        && onDropDownListener != null) {
                    onDropDownListener.onDropDown();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        this.onDropDownListener = listener;
    }
}
