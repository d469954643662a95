/*
 * Looks up six views of an ActivityScannerCode screen by resource id and stores them in its
 * fields, then clears those fields on unbind. Create it once the layout is in place, and call
 * unbind only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityScannerCode_ViewBinding implements Unbinder {
  private ActivityScannerCode target;

  public ActivityScannerCode_ViewBinding(ActivityScannerCode target) {
    // The window's decor view is the root searched, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityScannerCode_ViewBinding(ActivityScannerCode target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mChangePlate = Utils.findRequiredViewAsType(source, R.id.tv_change_plate, "field 'mChangePlate'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_scan_data, "field 'mListView'", ListView.class);
    target.mOutScanData = Utils.findRequiredViewAsType(source, R.id.tv_out_scan_data, "field 'mOutScanData'", TextView.class);
    target.mInScanData = Utils.findRequiredViewAsType(source, R.id.tv_in_scan_data, "field 'mInScanData'", TextView.class);
    target.mInKu = Utils.findRequiredViewAsType(source, R.id.rl_in_ku, "field 'mInKu'", RelativeLayout.class);
    target.mOutKu = Utils.findRequiredViewAsType(source, R.id.rl_out_ku, "field 'mOutKu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityScannerCode target = this.target;
    // Since the first unbind nulls target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangePlate = null;
    target.mListView = null;
    target.mOutScanData = null;
    target.mInScanData = null;
    target.mInKu = null;
    target.mOutKu = null;
  }
}
