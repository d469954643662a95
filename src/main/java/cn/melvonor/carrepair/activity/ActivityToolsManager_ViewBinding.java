/*
 * Binds ActivityToolsManager's list, title text, empty panel and empty text from a source view,
 * failing on any missing id, and clears all four fields on unbind. No click listeners are set
 * here, because the activity wires the title click itself in initData.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityToolsManager_ViewBinding implements Unbinder {
  private ActivityToolsManager target;

  @UiThread
  public ActivityToolsManager_ViewBinding(ActivityToolsManager target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityToolsManager_ViewBinding(ActivityToolsManager target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.tool_list_view, "field 'mListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
    target.mEmptyTXT = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityToolsManager target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mOtherTitle = null;
    target.mEmpty = null;
    target.mEmptyTXT = null;
  }
}
