/*
 * Binds the seven views of the client list layout to ActivityClientList fields by resource id and
 * nulls them again in unbind. Butter Knife's Utils throws if any id is missing or has the wrong
 * type. No click listeners are set here, because the activity wires its own in initData.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityClientList_ViewBinding implements Unbinder {
    private ActivityClientList target;

    /**
     * Uses the window's decor view as the root, so the activity's content layout must already be
     * set.
     */
    public ActivityClientList_ViewBinding(ActivityClientList target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityClientList_ViewBinding(ActivityClientList target, View source) {
        this.target = target;

        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_client, "field 'mRefreshListView'", ByRecyclerView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mSearchContent'", EditText.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_client, "field 'mCountView'", TextView.class);
        target.mCountNewView = Utils.findRequiredViewAsType(source, R.id.tv_new_client, "field 'mCountNewView'", TextView.class);
        target.mCountLeaView = Utils.findRequiredViewAsType(source, R.id.tv_lea_client, "field 'mCountLeaView'", TextView.class);
        target.mLeesClient = Utils.findRequiredViewAsType(source, R.id.ll_lees_client, "field 'mLeesClient'", LinearLayout.class);
        target.mNewClient = Utils.findRequiredViewAsType(source, R.id.ll_new_client, "field 'mNewClient'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityClientList target = this.target;
        // A second unbind throws instead of nulling fields of an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshListView = null;
        target.mSearchContent = null;
        target.mCountView = null;
        target.mCountNewView = null;
        target.mCountLeaView = null;
        target.mLeesClient = null;
        target.mNewClient = null;
    }
}
