/*
 * Looks up the ListView and the back view of ActivityInquiryResults by id and assigns them to its
 * fields, either from a given root view or from the activity's decor view. unbind nulls both
 * fields and throws on a second call.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityInquiryResults_ViewBinding implements Unbinder {
  private ActivityInquiryResults target;

  public ActivityInquiryResults_ViewBinding(ActivityInquiryResults target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityInquiryResults_ViewBinding(ActivityInquiryResults target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_inquiry_results, "field 'mListView'", ListView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityInquiryResults target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBack = null;
  }
}
