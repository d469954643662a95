package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh / load-more list of the newer screens; it works as RefreshListView (its
 * listener interfaces are RefreshListView's).
 */
public class SpringListView extends RefreshListView {

    public SpringListView(Context context) {
        super(context);
    }

    public SpringListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
