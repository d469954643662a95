/*
 * Binds ActivityTypeClientList's view fields to views in its layout by id, and clears them again
 * on unbind. Each lookup is required, so a layout missing any of these ids, or holding a view of
 * another class under one, fails while the binding is being built. Unbind may run once; a second
 * call throws.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityTypeClientList_ViewBinding implements Unbinder {
    private ActivityTypeClientList target;

    @UiThread
    public ActivityTypeClientList_ViewBinding(ActivityTypeClientList target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityTypeClientList_ViewBinding(ActivityTypeClientList target, View source) {
        // Kept so that unbind can null the same fields later.
        this.target = target;

        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_client, "field 'mRefreshListView'", ByRecyclerView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mSearchContent'", EditText.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_client, "field 'mCountView'", TextView.class);

        target.mCountNewView = Utils.findRequiredViewAsType(source, R.id.tv_new_client, "field 'mCountNewView'", TextView.class);
        target.mCountLeaView = Utils.findRequiredViewAsType(source, R.id.tv_lea_client, "field 'mCountLeaView'", TextView.class);
        target.mLeesClient = Utils.findRequiredViewAsType(source, R.id.ll_lees_client, "field 'mLeesClient'", LinearLayout.class);

        target.mNewClient = Utils.findRequiredViewAsType(source, R.id.ll_new_client, "field 'mNewClient'", LinearLayout.class);
        target.mCountTile = Utils.findRequiredViewAsType(source, R.id.ll_count_title, "field 'mCountTile'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityTypeClientList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any second unbind reaches the check above and throws.
        this.target = null;


        // After this, every view field of the activity is null.
        target.mRefreshListView = null;
        target.mSearchContent = null;
        target.mCountView = null;
        target.mCountNewView = null;
        target.mCountLeaView = null;
        target.mLeesClient = null;
        target.mNewClient = null;
        target.mCountTile = null;

    }
}
