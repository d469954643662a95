/*
 * Butter Knife binding for BrandChildFamilyActivity. It looks up the list and the tag edit field
 * in the shared child-brand layout, assigns them to the activity, and sets them back to null on
 * unbind.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.TagsEditText;

public class BrandChildFamilyActivity_ViewBinding implements Unbinder {
  private BrandChildFamilyActivity target;

  public BrandChildFamilyActivity_ViewBinding(BrandChildFamilyActivity target) {
    // The one-argument form uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BrandChildFamilyActivity_ViewBinding(BrandChildFamilyActivity target, View source) {
    this.target = target;

    // If the inflated layout lacks either id, findRequiredViewAsType throws, naming the field
    // given in the quoted text.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search_car_type, "field 'mListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mEditText'", TagsEditText.class);
  }

  @Override
  public void unbind() {
    BrandChildFamilyActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditText = null;
  }
}
