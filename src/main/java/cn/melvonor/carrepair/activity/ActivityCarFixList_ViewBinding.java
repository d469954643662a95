/*
 * Butter Knife binding that looks up the list view in the activity's window and assigns it to
 * mListView, then clears it again on unbind. The lookup fails if the view is missing or of another
 * type, and unbind may run only once, since the first call nulls the target.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityCarFixList_ViewBinding implements Unbinder {
  private ActivityCarFixList target;

  @UiThread
  public ActivityCarFixList_ViewBinding(ActivityCarFixList target) {
    // Uses the window's decor view as the lookup root so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCarFixList_ViewBinding(ActivityCarFixList target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fix_list_view, "field 'mListView'", ByRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCarFixList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
