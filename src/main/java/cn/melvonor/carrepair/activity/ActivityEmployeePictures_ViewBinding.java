/*
 * Binds mRecyclerView of ActivityEmployeePictures to the view with id recyclerView, and clears it
 * on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityEmployeePictures_ViewBinding implements Unbinder {

    private ActivityEmployeePictures target;


    public ActivityEmployeePictures_ViewBinding(ActivityEmployeePictures target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityEmployeePictures_ViewBinding(ActivityEmployeePictures target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind throws, because target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target = null;
    }
}
