/*
 * Binds thirty views of AddNewAccessoriesActivity's layout to its fields by id and type, and
 * unbind() sets each of them back to null. Binding happens in the constructor, so the layout must
 * be in place before this object is made. The activity must keep the returned object to clear the
 * fields later. After unbind() the activity's view fields are null, so any code that touches them
 * must run before that call.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDeleteMax;

public class AddNewAccessoriesActivity_ViewBinding implements Unbinder {
  private AddNewAccessoriesActivity target;

  @UiThread
  public AddNewAccessoriesActivity_ViewBinding(AddNewAccessoriesActivity target) {
    // Uses the window's decor view as the search root, so a view with a matching id anywhere in
    // the window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAccessoriesActivity_ViewBinding(AddNewAccessoriesActivity target, View source) {
    this.target = target;

    // Every field here is required: a missing id or a view of a different type stops the binding
    // with an exception that names the field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.edit_accessory_name, "field 'mName'", EditText.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.edit_accessory_price, "field 'mPrice'", EditText.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mAccessorySpe = Utils.findRequiredViewAsType(source, R.id.edit_accessory_spe, "field 'mAccessorySpe'", EditText.class);
    target.mAccessoryModel = Utils.findRequiredViewAsType(source, R.id.edit_accessory_model, "field 'mAccessoryModel'", EditText.class);
    target.mAccessoryNumber = Utils.findRequiredViewAsType(source, R.id.edit_accessory_number, "field 'mAccessoryNumber'", EditText.class);
    target.mAccessoryBrand = Utils.findRequiredViewAsType(source, R.id.edit_accessory_brand, "field 'mAccessoryBrand'", EditText.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.check_accessory_report, "field 'mReport'", CheckBox.class);
    target.mAccessoryTop = Utils.findRequiredViewAsType(source, R.id.edit_accessory_top, "field 'mAccessoryTop'", EditText.class);
    target.mAccessoryLow = Utils.findRequiredViewAsType(source, R.id.edit_accessory_low, "field 'mAccessoryLow'", EditText.class);
    target.mLLTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLLTop'", LinearLayout.class);
    target.mLLLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLLLow'", LinearLayout.class);
    // viewTop and viewLow are looked up without a type check and stay plain View fields.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewLow = Utils.findRequiredView(source, R.id.view_low, "field 'viewLow'");
    target.mLLBuyName = Utils.findRequiredViewAsType(source, R.id.ll_accessory_buy_name, "field 'mLLBuyName'", LinearLayout.class);
    target.mCheckAccessoryBuy = Utils.findRequiredViewAsType(source, R.id.check_accessory_buy, "field 'mCheckAccessoryBuy'", CheckBox.class);
    // edit_accessory_buy_name is bound as a TextView, not an EditText, even with the edit_ prefix;
    // mBuyName at edit_accessory_buy_name_c is a separate view.
    target.mAccessoryBuyName = Utils.findRequiredViewAsType(source, R.id.edit_accessory_buy_name, "field 'mAccessoryBuyName'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'mRemarks'", EditText.class);
    target.mBrandModel = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'mBrandModel'", EditText.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow_brand, "field 'mArrow'", TextView.class);
    target.mArrowInput = Utils.findRequiredViewAsType(source, R.id.tv_arrow_brand2, "field 'mArrowInput'", EditText.class);
    // The list must be the project's SwipeExpandableListViewDeleteMax at this id, or the type
    // check fails.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListViewDeleteMax.class);
    // The tv_edit id is stored in mTvClear.
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvClear'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mNoneCount = Utils.findRequiredViewAsType(source, R.id.ll_none_count, "field 'mNoneCount'", LinearLayout.class);
    target.mBuyName = Utils.findRequiredViewAsType(source, R.id.edit_accessory_buy_name_c, "field 'mBuyName'", TextView.class);
    // isMy and isOut are CheckBox fields, not booleans.
    target.isMy = Utils.findRequiredViewAsType(source, R.id.check_my, "field 'isMy'", CheckBox.class);
    target.isOut = Utils.findRequiredViewAsType(source, R.id.check_out, "field 'isOut'", CheckBox.class);
    target.mAccessoryMyPrice = Utils.findRequiredViewAsType(source, R.id.edit_accessory_my_price, "field 'mAccessoryMyPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    AddNewAccessoriesActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind() throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty fields assigned in the constructor are nulled here, dropping the activity's
    // references to its views.
    target.mName = null;
    target.mPrice = null;
    target.mConfirm = null;
    target.mBack = null;
    target.mAccessorySpe = null;
    target.mAccessoryModel = null;
    target.mAccessoryNumber = null;
    target.mAccessoryBrand = null;
    target.mReport = null;
    target.mAccessoryTop = null;
    target.mAccessoryLow = null;
    target.mLLTop = null;
    target.mLLLow = null;
    target.viewTop = null;
    target.viewLow = null;
    target.mLLBuyName = null;
    target.mCheckAccessoryBuy = null;
    target.mAccessoryBuyName = null;
    target.mRemarks = null;
    target.mBrandModel = null;
    target.mArrow = null;
    target.mArrowInput = null;
    target.mExpandableListView = null;
    target.mTvClear = null;
    target.mScrollView = null;
    target.mNoneCount = null;
    target.mBuyName = null;
    target.isMy = null;
    target.isOut = null;
    target.mAccessoryMyPrice = null;
  }
}
