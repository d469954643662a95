/*
 * Binds four view fields of ActivityAddSpecification by resource id, either from the window's
 * decor view or from a given root, and nulls them on unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.RefreshListView;

public class ActivityAddSpecification_ViewBinding implements Unbinder {
  private ActivityAddSpecification target;

  public ActivityAddSpecification_ViewBinding(ActivityAddSpecification target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddSpecification_ViewBinding(ActivityAddSpecification target, View source) {
    this.target = target;

    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    // The ids match the results screen but the types differ: here the list is a RefreshListView
    // and tv_submit is a TextView, so each layout must match its own binding.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_specification, "field 'mListView'", RefreshListView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityAddSpecification target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTitle = null;
    target.mListView = null;
    target.mSubmit = null;
    target.mSearchAccessories = null;
  }
}
