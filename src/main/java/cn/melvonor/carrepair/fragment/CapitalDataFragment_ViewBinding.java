/*
 * Binds mListView to the RefreshListView with id lv_data_capital_flow inside the given root view,
 * and sets it back to null on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class CapitalDataFragment_ViewBinding implements Unbinder {
  private CapitalDataFragment target;

  public CapitalDataFragment_ViewBinding(CapitalDataFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_data_capital_flow, "field 'mListView'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    CapitalDataFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
