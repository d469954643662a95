package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeExpandableListViewDelete at full height, for bills that scroll inside a ScrollView or a
 * dialog: every group and child row is measured.
 */
public class SwipeExpandableListViewDeleteMax extends SwipeExpandableListViewDelete {

    public SwipeExpandableListViewDeleteMax(Context context) {
        super(context);
    }

    public SwipeExpandableListViewDeleteMax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
