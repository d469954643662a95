/*
 * Binds the ten views of the AddProjectListActivity screen to its fields, and unbind clears them
 * again. The one-argument constructor searches the activity's window decor view, and the other
 * searches a given root. Each lookup throws an exception naming the field if the id is absent or
 * the view has the wrong type. unbind works only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class AddProjectListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here marks the bindings as already cleared.
   */
  private AddProjectListActivity target;

  /**
   * The content view must already be set, since the decor view is the search root.
   */
  public AddProjectListActivity_ViewBinding(AddProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectListActivity_ViewBinding(AddProjectListActivity target, View source) {
    this.target = target;

    // Each id must be found under source, and the first one that is missing stops the binding at
    // that field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_project, "field 'mListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mHaveProject = Utils.findRequiredViewAsType(source, R.id.iv_have_project, "field 'mHaveProject'", ImageView.class);
    target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
    target.mCarInput = Utils.findRequiredViewAsType(source, R.id.et_car_plate, "field 'mCarInput'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mAddProject = Utils.findRequiredViewAsType(source, R.id.ib_btn_add, "field 'mAddProject'", ImageView.class);
    target.mLLAddProject = Utils.findRequiredViewAsType(source, R.id.ll_add_project_save, "field 'mLLAddProject'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddProjectListActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding its views after unbinding.
    target.mListView = null;
    target.mOtherTitle = null;
    target.mHaveProject = null;
    target.mSlidingDrawer = null;
    target.mCountNumber = null;
    target.mCountPayView = null;
    target.mCarInput = null;
    target.mSubmit = null;
    target.mAddProject = null;
    target.mLLAddProject = null;
  }
}
