/*
 * Binds ReceptionManFragment's list view field from the layout with ButterKnife's Utils and clears
 * it on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ReceptionManFragment_ViewBinding implements Unbinder {
  private ReceptionManFragment target;

  public ReceptionManFragment_ViewBinding(ReceptionManFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_car_room, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ReceptionManFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
