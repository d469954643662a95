/*
 * Makes a ViewPager as tall as one page: pages register their root views by position, resetHeight
 * chooses which one counts and asks for layout, and onMeasure measures that view and pins the
 * pager's height to it.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager inside a ScrollView that takes the height of the page shown. Each page registers its
 * root view with setObjectForPosition; resetHeight(position) re-measures for that page.
 */
public class ViewPagerForScrollView extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();
    private int current;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void resetHeight(int position) {
        // Recorded even when no view is registered at that position, in which case onMeasure keeps
        // the height spec it was given.
        current = position;
        if (pageViews.get(position) != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        if (page != null) {
            // UNSPECIFIED lets the page report its full content height: a page 1200 px tall inside
            // a 600 px ScrollView measures 1200, and the pager is then measured EXACTLY at 1200.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
