/*
 * Connects the nine view fields of ActivityAddAccessories to the views with matching ids, and sets
 * them back to null on unbind. The one-argument constructor looks the views up under the activity
 * window's decor view. Each string names the field so a failed lookup can say which one it was.
 * Because unbind nulls the fields, the activity's network callbacks check views such as
 * mSearchAccessories and mListView for null before using them.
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

public class ActivityAddAccessories_ViewBinding implements Unbinder {
  private ActivityAddAccessories target;

  public ActivityAddAccessories_ViewBinding(ActivityAddAccessories target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup needs the view to exist under source with the given id and type; the target is
   * kept so unbind can clear the same fields.
   */
  public ActivityAddAccessories_ViewBinding(ActivityAddAccessories target, View source) {
    this.target = target;

    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_accessories, "field 'mListView'", RefreshListView.class);
    target.mHaveAccessories = Utils.findRequiredViewAsType(source, R.id.iv_have_accessories, "field 'mHaveAccessories'", ImageView.class);
    target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", BottomSheetLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountPayView = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mCountPayView'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mSearchAccessories = Utils.findRequiredViewAsType(source, R.id.edit_search_accessories, "field 'mSearchAccessories'", EditText.class);
    target.mAddAccessories = Utils.findRequiredViewAsType(source, R.id.ib_btn_add, "field 'mAddAccessories'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAddAccessories target = this.target;
    // A second unbind throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTitle = null;
    target.mListView = null;
    target.mHaveAccessories = null;
    target.mSlidingDrawer = null;
    target.mCountNumber = null;
    target.mCountPayView = null;
    target.mSubmit = null;
    target.mSearchAccessories = null;
    target.mAddAccessories = null;
  }
}
