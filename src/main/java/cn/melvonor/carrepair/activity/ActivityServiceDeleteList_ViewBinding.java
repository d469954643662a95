/*
 * Looks up the activity's recycler view, empty-state text and plate field by id and assigns them
 * to its fields. It also routes clicks on the scan icon to the activity's onClick through a
 * debouncing listener. unbind undoes all of this and can run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityServiceDeleteList_ViewBinding implements Unbinder {
  private ActivityServiceDeleteList target;

  /**
   * The scan icon view is kept so that unbind can remove its click listener.
   */
  private View view2131297024;

  public ActivityServiceDeleteList_ViewBinding(ActivityServiceDeleteList target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityServiceDeleteList_ViewBinding(final ActivityServiceDeleteList target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", ByRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityServiceDeleteList target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.editText = null;

    view2131297024.setOnClickListener(null);
    view2131297024 = null;
  }
}
