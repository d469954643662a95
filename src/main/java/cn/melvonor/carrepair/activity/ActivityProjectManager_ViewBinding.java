/*
 * Binds the project manager's four view fields from its layout and clears them on unbind. Each
 * lookup throws if its view is missing or has the wrong type, and unbind throws if called a second
 * time.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityProjectManager_ViewBinding implements Unbinder {
  private ActivityProjectManager target;

  @UiThread
  public ActivityProjectManager_ViewBinding(ActivityProjectManager target) {
    // Delegates to the two-argument form, using the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProjectManager_ViewBinding(ActivityProjectManager target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_project, "field 'mListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mCarInput = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mCarInput'", EditText.class);
    target.mAddProject = Utils.findRequiredViewAsType(source, R.id.ib_btn_add, "field 'mAddProject'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityProjectManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mListView = null;
    target.mOtherTitle = null;
    target.mCarInput = null;
    target.mAddProject = null;
  }
}
