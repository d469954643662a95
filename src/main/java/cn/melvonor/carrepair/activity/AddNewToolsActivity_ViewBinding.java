/*
 * Wires AddNewToolsActivity's view fields to the views in its layout by id, and unbind later sets
 * those fields to null. The activity reads these fields in initData, so binding has to happen
 * before initData runs.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AddNewToolsActivity_ViewBinding implements Unbinder {
  private AddNewToolsActivity target;

  public AddNewToolsActivity_ViewBinding(AddNewToolsActivity target) {
    // Uses the window's decor view as the root, so every id lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewToolsActivity_ViewBinding(AddNewToolsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mToolsManager = Utils.findRequiredViewAsType(source, R.id.tv_tools_manager, "field 'mToolsManager'", TextView.class);
    target.mToolsName = Utils.findRequiredViewAsType(source, R.id.edit_tools_name, "field 'mToolsName'", EditText.class);
    target.mToolsCount = Utils.findRequiredViewAsType(source, R.id.tv_tools_count, "field 'mToolsCount'", EditText.class);
    target.mToolsTime = Utils.findRequiredViewAsType(source, R.id.tv_tools_time, "field 'mToolsTime'", TextView.class);
    target.mToolsPrice = Utils.findRequiredViewAsType(source, R.id.edit_tools_price, "field 'mToolsPrice'", EditText.class);
    target.mToolsSpec = Utils.findRequiredViewAsType(source, R.id.edit_specification, "field 'mToolsSpec'", EditText.class);
    target.mToolsModel = Utils.findRequiredViewAsType(source, R.id.edit_tools_model, "field 'mToolsModel'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    // The brand field is declared as a TextView, and the activity only sets and reads its text.
    target.mToolBrand = Utils.findRequiredViewAsType(source, R.id.edit_tools_brand, "field 'mToolBrand'", TextView.class);
    target.mToolAvatar = Utils.findRequiredViewAsType(source, R.id.iv_camera_tool, "field 'mToolAvatar'", QMUIRadiusImageView.class);
  }

  @Override
  public void unbind() {
    AddNewToolsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mToolsManager = null;
    target.mToolsName = null;
    target.mToolsCount = null;
    target.mToolsTime = null;
    target.mToolsPrice = null;
    target.mToolsSpec = null;
    target.mToolsModel = null;
    target.mSubmit = null;
    target.mToolBrand = null;
    target.mToolAvatar = null;
  }
}
