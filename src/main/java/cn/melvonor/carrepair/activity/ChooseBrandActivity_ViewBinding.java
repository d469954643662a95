/*
 * Looks up the five views of ChooseBrandActivity in the given root view and assigns them to its
 * fields. unbind nulls the same fields and can run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SideBar;
import cn.melvonor.carrepair.view.TagsEditText;

public class ChooseBrandActivity_ViewBinding implements Unbinder {
  private ChooseBrandActivity target;

  public ChooseBrandActivity_ViewBinding(ChooseBrandActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBrandActivity_ViewBinding(ChooseBrandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is absent or the
    // view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_choose_car_type, "field 'mListView'", ListView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.lv_search_car_type, "field 'mSearchListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mEditText'", TagsEditText.class);
    target.mRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mRightTitle'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_brand, "field 'mSideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    ChooseBrandActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSearchListView = null;
    target.mEditText = null;
    target.mRightTitle = null;
    target.mSideBar = null;
  }
}
