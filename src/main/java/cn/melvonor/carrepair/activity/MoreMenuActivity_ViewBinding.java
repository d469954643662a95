/*
 * Finds the grid with id grid_view_index_more in a view tree and stores it in MoreMenuActivity's
 * mGridMenuMore field. unbind sets that field back to null and throws IllegalStateException if the
 * binding was already cleared.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

public class MoreMenuActivity_ViewBinding implements Unbinder {
  private MoreMenuActivity target;

  /**
   * With no source view given, the window's decor view is searched, so the layout must be inflated
   * before this constructor runs.
   */
  public MoreMenuActivity_ViewBinding(MoreMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreMenuActivity_ViewBinding(MoreMenuActivity target, View source) {
    this.target = target;

    target.mGridMenuMore = Utils.findRequiredViewAsType(source, R.id.grid_view_index_more, "field 'mGridMenuMore'", CustomGridView.class);
  }

  @Override
  public void unbind() {
    MoreMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridMenuMore = null;
  }
}
