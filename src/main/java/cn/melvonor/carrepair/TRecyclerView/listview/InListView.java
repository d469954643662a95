package cn.melvonor.carrepair.TRecyclerView.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView placed inside a scrolling parent (dialog, ScrollView): it measures all its rows so the
 * parent scrolls them.
 */
public class InListView extends ListView {

    public InListView(Context context) {
        super(context);
    }

    public InListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
