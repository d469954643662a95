/*
 * Butter Knife binding for BrandActivity. The constructor finds the list, the title text and the
 * side bar by id and stores them in the activity's package-private fields, and unbind sets those
 * fields back to null. It must be created after the layout is set, and it can be unbound only
 * once.
 */
package cn.melvonor.carrepair.activity.v2.brand;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SideBar;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  public BrandActivity_ViewBinding(BrandActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BrandActivity_ViewBinding(BrandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has another type. The
    // quoted field name goes into that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_choose_car_type, "field 'mListView'", ListView.class);
    target.mRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mRightTitle'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_brand, "field 'mSideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    BrandActivity target = this.target;
    // target is cleared first, so a second unbind fails with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRightTitle = null;
    target.mSideBar = null;
  }
}
