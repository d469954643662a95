/*
 * Binds ActivityMeetingList's list and search box to the lv_meeting and et_car_search views and
 * clears both on unbind. The delayed runnables in ActivityMeetingList check for mRefreshListView
 * being null before touching the list, and unbind is what sets it to null. A missing or wrongly
 * typed view throws during binding, and a repeated unbind throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityMeetingList_ViewBinding implements Unbinder {
  private ActivityMeetingList target;

  public ActivityMeetingList_ViewBinding(ActivityMeetingList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMeetingList_ViewBinding(ActivityMeetingList target, View source) {
    this.target = target;

    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_meeting, "field 'mRefreshListView'", ByRecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mSearchContent'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityMeetingList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mSearchContent = null;
  }
}
