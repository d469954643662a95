/*
 * Binds the views of the AddProjectItemActivity screen to its fields, and unbind clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given. Each lookup goes through the ButterKnife helper,
 * which throws an exception naming the field if the id is missing or the view has another type.
 * unbind can run only once after binding.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDelete;

public class AddProjectItemActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private AddProjectItemActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  public AddProjectItemActivity_ViewBinding(AddProjectItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectItemActivity_ViewBinding(AddProjectItemActivity target, View source) {
    this.target = target;

    // Thirteen views are looked up here; if an id is absent under source, construction stops at
    // that field.
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDelete.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mFinish'", TextView.class);
    target.mExpectedDate = Utils.findRequiredViewAsType(source, R.id.tv_expected_date, "field 'mExpectedDate'", TextView.class);
    target.mExpectedMan = Utils.findRequiredViewAsType(source, R.id.tv_expected_man, "field 'mExpectedMan'", TextView.class);
    target.mQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mQuality'", TextView.class);
    target.mQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'mQuote'", TextView.class);
    target.mLLNone = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLNone'", LinearLayout.class);
    target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'mMoney1'", TextView.class);
    target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'mMoney2'", TextView.class);
    target.mMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'mMoney3'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
    target.mConstruction = Utils.findRequiredViewAsType(source, R.id.tv_construction, "field 'mConstruction'", TextView.class);
  }

  @Override
  public void unbind() {
    AddProjectItemActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not reached
    // after unbinding.
    target.mOtherTitle = null;
    target.mExpandableListView = null;
    target.mFinish = null;
    target.mExpectedDate = null;
    target.mExpectedMan = null;
    target.mQuality = null;
    target.mQuote = null;
    target.mLLNone = null;
    target.mMoney1 = null;
    target.mMoney2 = null;
    target.mMoney3 = null;
    target.mEmpty = null;
    target.mConstruction = null;
  }
}
