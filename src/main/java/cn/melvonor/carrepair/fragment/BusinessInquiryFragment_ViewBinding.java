/*
 * Binds mListView to the ListView with id lv_inquiry inside the given root view, and sets it back
 * to null on unbind.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class BusinessInquiryFragment_ViewBinding implements Unbinder {
  private BusinessInquiryFragment target;

  public BusinessInquiryFragment_ViewBinding(BusinessInquiryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a ListView, and the
    // string names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_inquiry, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BusinessInquiryFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
