/*
 * On every draw the list draws its rows and asks the adapter about the first visible row. It then
 * lets the listener fill the shared header view, measures it, lays it out at the top (shifted up
 * while it is being pushed out) and paints it over the rows. The visibility flag set there is
 * reused by dispatchTouchEvent. A gesture that starts on the drawn header is kept from the list
 * and ends in a click on the clickable view under the down point. Nothing shows until
 * setDockingHeader supplies a view.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.melvonor.carrepair.controller.IDockingController;
import cn.melvonor.carrepair.controller.IDockingHeaderUpdateListener;

/**
 * An ExpandableListView that keeps the header row of the group being read docked at its top.
 * The adapter (an IDockingController) tells for the first visible row whether the header is hidden,
 * docked, or being pushed out by the next group; the listener fills the header for that group
 * (its second argument is the group position). Clicks on the docked header go to its clickable
 * child views.
 */
public class DockingExpandableListView extends ExpandableListView {

    /**
     * The header is never added as a child; it is measured, laid out and drawn by hand here.
     */
    private View mDockingHeader;
    private IDockingHeaderUpdateListener mListener;
    /**
     * Recomputed on each draw; touch handling relies on the value from the last draw.
     */
    private boolean mDockingHeaderVisible;
    private View mTouchTarget;
    private boolean mTouchingHeader;

    public DockingExpandableListView(Context context) {
        super(context);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        mDockingHeader = header;
        mListener = listener;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Updated after the rows are drawn, so the header is painted on top of them.
        updateDockingHeader();
        if (mDockingHeaderVisible) {
            drawChild(canvas, mDockingHeader, getDrawingTime());
        }
    }

    private void updateDockingHeader() {
        // Cleared first, so every early return below leaves the header hidden.
        mDockingHeaderVisible = false;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (mDockingHeader == null || !(adapter instanceof IDockingController) || getChildCount() == 0) {
            return;
        }
        // The flat position is turned into a packed group/child pair; a row with no group yields
        // the NULL type and hides the header.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) {
            return;
        }
        int child = getPackedPositionChild(packed);
        int state = ((IDockingController) adapter).getDockingState(group, child);
        if (state == IDockingController.DOCKING_HEADER_HIDDEN) {
            return;
        }
        if (mListener != null) {
            mListener.onUpdate(mDockingHeader, group, isGroupExpanded(group));
        }
        int width = getWidth();
        // Width is fixed to the list's width and height is left unspecified, so the header takes
        // its natural height.
        mDockingHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mDockingHeader.getMeasuredHeight();
        int top = 0;
        // While docking, the header slides up with the first row. For example, a height of 60 with
        // the first row's bottom at 40 gives top -20, so 40 pixels remain visible. A bottom of 60
        // or more keeps top at 0.
        if (state == IDockingController.DOCKING_HEADER_DOCKING) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < height) {
                top = bottom - height;
            }
        }
        mDockingHeader.layout(0, top, width, top + height);
        mDockingHeaderVisible = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The decision is made once, on ACTION_DOWN. The later events of that gesture follow
            // it even if they move off the header.
            mTouchingHeader = mDockingHeaderVisible && ev.getY() >= mDockingHeader.getTop()
                    && ev.getY() < mDockingHeader.getBottom();
            // Y is shifted into header coordinates; the header's left edge is 0, so x is used
            // unchanged.
            mTouchTarget = mTouchingHeader
                    ? findClickable(mDockingHeader, (int) ev.getX(), (int) (ev.getY() - mDockingHeader.getTop())) : null;
        }
        if (!mTouchingHeader) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchingHeader = false;
            if (action == MotionEvent.ACTION_UP && mTouchTarget != null) {
                // The click fires only on UP; CANCEL just ends the gesture without one.
                mTouchTarget.performClick();
            }
            mTouchTarget = null;
        }
        // Every event of a header gesture is consumed, so the rows under the header neither scroll
        // nor get clicks from it.
        return true;
    }

    /** The innermost clickable view under (x, y), given in view's own coordinates. */
    private static View findClickable(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, the reverse of drawing order, so the topmost
            // overlapping child wins. A clickable descendant is preferred over its clickable
            // parent.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight()
                        && y >= c.getTop() && y < c.getBottom()) {
                    View found = findClickable(c, x - c.getLeft(), y - c.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }
}
