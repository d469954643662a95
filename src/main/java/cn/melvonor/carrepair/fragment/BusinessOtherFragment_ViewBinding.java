/*
 * Binds mListView to the ListView with id lv_other inside the given root view, and sets it back to
 * null on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class BusinessOtherFragment_ViewBinding implements Unbinder {
  private BusinessOtherFragment target;

  public BusinessOtherFragment_ViewBinding(BusinessOtherFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_other, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BusinessOtherFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
