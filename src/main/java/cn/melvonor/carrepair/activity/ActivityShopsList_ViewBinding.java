/*
 * Looks up the shop list, submit text and select-all text by id and assigns them to the activity's
 * fields. No click listeners are bound here, because the activity sets its own. unbind clears the
 * fields and can run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class ActivityShopsList_ViewBinding implements Unbinder {
  private ActivityShopsList target;

  public ActivityShopsList_ViewBinding(ActivityShopsList target) {
    // Uses the window's decor view as the root, so all three ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityShopsList_ViewBinding(ActivityShopsList target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_shops, "field 'mRefreshListView'", RefreshListView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mSelectAll'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityShopsList target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSubmit = null;
    target.mSelectAll = null;
  }
}
