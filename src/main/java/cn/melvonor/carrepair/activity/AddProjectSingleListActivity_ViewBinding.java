/*
 * Binds the eight views of the AddProjectSingleListActivity screen to its fields, and unbind
 * clears them again. The one-argument constructor searches the activity's window decor view, and
 * the other searches a given root. Each lookup throws an exception naming the field when the id is
 * absent or the view has another type.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class AddProjectSingleListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is nulled by unbind, and that null is how a repeated call is detected.
   */
  private AddProjectSingleListActivity target;

  /**
   * Only works once the content view is set, since the decor view is the search root.
   */
  public AddProjectSingleListActivity_ViewBinding(AddProjectSingleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectSingleListActivity_ViewBinding(AddProjectSingleListActivity target,
      View source) {
    this.target = target;

    // The first id not found under source stops the binding at that field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_project, "field 'mListView'", RefreshListView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mHaveProject = Utils.findRequiredViewAsType(source, R.id.iv_have_project, "field 'mHaveProject'", ImageView.class);
    target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
    target.mCarInput = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mCarInput'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    AddProjectSingleListActivity target = this.target;
    // unbind works once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.mListView = null;
    target.mOtherTitle = null;
    target.mHaveProject = null;
    target.mSlidingDrawer = null;
    target.mCountNumber = null;
    target.mCountPayView = null;
    target.mCarInput = null;
    target.mSubmit = null;
  }
}
