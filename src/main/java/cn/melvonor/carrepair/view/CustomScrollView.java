/*
 * ScrollView that passes each scroll offset change to one optional listener, after the platform
 * has handled it. The listener gets the new and old horizontal and vertical offsets.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll offset changes to a listener.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollChangedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's own scroll state is already updated when the listener
        // hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener the change is simply not reported; setting a new listener replaces the
        // old one.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
