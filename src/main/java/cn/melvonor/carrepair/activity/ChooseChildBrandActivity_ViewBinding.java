/*
 * Looks up the list and tag search box of ChooseChildBrandActivity in the given root view and
 * assigns them to its fields. unbind nulls them and throws if called again.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.TagsEditText;

public class ChooseChildBrandActivity_ViewBinding implements Unbinder {
  private ChooseChildBrandActivity target;

  public ChooseChildBrandActivity_ViewBinding(ChooseChildBrandActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseChildBrandActivity_ViewBinding(ChooseChildBrandActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type.
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.lv_search_car_type, "field 'mSearchListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mEditText'", TagsEditText.class);
  }

  @Override
  public void unbind() {
    ChooseChildBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchListView = null;
    target.mEditText = null;
  }
}
