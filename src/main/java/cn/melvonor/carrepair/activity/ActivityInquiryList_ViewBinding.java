/*
 * Links each view field of ActivityInquiryList to its layout view by id and clears those links
 * again. Every lookup is marked required, so a missing id or a view of the wrong class makes
 * binding fail. Once unbind has run, the instance cannot be unbound a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityInquiryList_ViewBinding implements Unbinder {
  private ActivityInquiryList target;

  /**
   * With only the activity given, lookups start from its window's decor view, so the layout must
   * already be set.
   */
  public ActivityInquiryList_ViewBinding(ActivityInquiryList target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string passed with each lookup names the field, and that name appears in the error when a
   * view is missing.
   */
  public ActivityInquiryList_ViewBinding(ActivityInquiryList target, View source) {
    this.target = target;

    target.mListViewUniversal = Utils.findRequiredViewAsType(source, R.id.inquiry_list_view_universal, "field 'mListViewUniversal'", ExpandableListView.class);
    target.mListViewSpecial = Utils.findRequiredViewAsType(source, R.id.inquiry_list_view_special, "field 'mListViewSpecial'", ExpandableListView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSend'", TextView.class);
    target.mCarYear = Utils.findRequiredViewAsType(source, R.id.tv_car_year, "field 'mCarYear'", TextView.class);
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mCarName'", TextView.class);
    target.mCarAvatar = Utils.findRequiredViewAsType(source, R.id.sim_car_avatar, "field 'mCarAvatar'", ImageView.class);
    target.mCarOrder = Utils.findRequiredViewAsType(source, R.id.tv_car_order, "field 'mCarOrder'", TextView.class);
    target.mVinNumber = Utils.findRequiredViewAsType(source, R.id.tv_vin_number, "field 'mVinNumber'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotal'", TextView.class);
    target.mPerfect = Utils.findRequiredViewAsType(source, R.id.tv_perfect, "field 'mPerfect'", TextView.class);
    target.mCheckFaPiao = Utils.findRequiredViewAsType(source, R.id.cb_fapiao, "field 'mCheckFaPiao'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ActivityInquiryList target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // activity.
    this.target = null;

    target.mListViewUniversal = null;
    target.mListViewSpecial = null;
    target.mSend = null;
    target.mCarYear = null;
    target.mCarName = null;
    target.mCarAvatar = null;
    target.mCarOrder = null;
    target.mVinNumber = null;
    target.mTotal = null;
    target.mPerfect = null;
    target.mCheckFaPiao = null;
  }
}
