package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The project + parts list of the bill screens. Rows delete themselves through their adapters'
 * buttons; the list itself is a plain ExpandableListView.
 */
public class SwipeExpandableListViewDelete extends ExpandableListView {

    public SwipeExpandableListViewDelete(Context context) {
        super(context);
    }

    public SwipeExpandableListViewDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
