/*
 * Butter Knife binding for BrandChildDetailActivity. It fills the activity's list and tag edit
 * field from the shared child-brand layout, and unbind sets both back to null.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.TagsEditText;

public class BrandChildDetailActivity_ViewBinding implements Unbinder {
  private BrandChildDetailActivity target;

  public BrandChildDetailActivity_ViewBinding(BrandChildDetailActivity target) {
    // Without an explicit root view, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BrandChildDetailActivity_ViewBinding(BrandChildDetailActivity target, View source) {
    this.target = target;

    // These are the same ids the family and group bindings use, because all three activities
    // inflate activity_choose_child_brand. A missing id throws here, not on later use.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search_car_type, "field 'mListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mEditText'", TagsEditText.class);
  }

  @Override
  public void unbind() {
    BrandChildDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditText = null;
  }
}
