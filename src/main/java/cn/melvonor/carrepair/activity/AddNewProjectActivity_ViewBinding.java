/*
 * Binds the five views of AddNewProjectActivity to its fields by id, and fails with an error
 * naming the field if a required view is missing. unbind clears those fields again.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class AddNewProjectActivity_ViewBinding implements Unbinder {
  private AddNewProjectActivity target;

  public AddNewProjectActivity_ViewBinding(AddNewProjectActivity target) {
    // The one-argument form looks up the views in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewProjectActivity_ViewBinding(AddNewProjectActivity target, View source) {
    this.target = target;

    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.edit_project_name, "field 'mProjectName'", EditText.class);
    target.mProjectMoney = Utils.findRequiredViewAsType(source, R.id.edit_project_money, "field 'mProjectMoney'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSave'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_always, "field 'mCheckBox'", CheckBox.class);
    target.mGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_project_group, "field 'mGroupDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNewProjectActivity target = this.target;
    // unbind can run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mProjectName = null;
    target.mProjectMoney = null;
    target.mSave = null;
    target.mCheckBox = null;
    target.mGroupDialog = null;
  }
}
