/*
 * Binds ActivityMyTools' list field to the view with id tool_re_list_view via
 * findRequiredViewAsType, searching the window's decor view when no source is given. unbind nulls
 * the field, which the delayed refresh and load-more callbacks check, and throws on a second call.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityMyTools_ViewBinding implements Unbinder {
  private ActivityMyTools target;

  public ActivityMyTools_ViewBinding(ActivityMyTools target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMyTools_ViewBinding(ActivityMyTools target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.tool_re_list_view, "field 'mRefreshListView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityMyTools target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
