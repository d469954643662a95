package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh / load-more list of the newer screens. It works as RefreshListView; its
 * listener types are its own (a screen may listen to both kinds of list) and are RefreshListView's
 * listeners too.
 */
public class SpringListView extends RefreshListView {

    public interface IXListViewRefreshListener extends RefreshListView.IXListViewRefreshListener {
    }

    public interface IXListViewBothListener extends RefreshListView.IXListViewBothListener {
    }

    public SpringListView(Context context) {
        super(context);
    }

    public SpringListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
