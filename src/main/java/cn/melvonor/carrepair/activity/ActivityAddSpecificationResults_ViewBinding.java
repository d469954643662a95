/*
 * Binds the six view fields of ActivityAddSpecificationResults by resource id and clears them
 * again in unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomListView;

/**
 * Holds the target only until unbind, which nulls both this reference and every bound field.
 */
public class ActivityAddSpecificationResults_ViewBinding implements Unbinder {
  private ActivityAddSpecificationResults target;

  public ActivityAddSpecificationResults_ViewBinding(ActivityAddSpecificationResults target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddSpecificationResults_ViewBinding(ActivityAddSpecificationResults target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not of the given class.
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_specification, "field 'mListView'", CustomListView.class);
    // tv_submit is bound as a LinearLayout here, so in this screen's layout that id must belong to
    // a LinearLayout.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", LinearLayout.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
    target.mLLNone = Utils.findRequiredViewAsType(source, R.id.ll_car_none, "field 'mLLNone'", LinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAddSpecificationResults target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTitle = null;
    target.mListView = null;
    target.mSubmit = null;
    target.mSearchAccessories = null;
    target.mLLNone = null;
    target.mName = null;
  }
}
