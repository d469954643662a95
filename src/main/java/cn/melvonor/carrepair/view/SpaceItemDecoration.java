/*
 * Adds trailing space to every item, choosing the side from the RecyclerView's layout manager on
 * each offset query.
 */
package cn.melvonor.carrepair.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space after each item (to the right in a horizontal list, below otherwise).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager, including subclasses such as GridLayoutManager,
        // gets right spacing. Any other manager, vertical or not linear, gets bottom spacing. The
        // last item gets the space too.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
