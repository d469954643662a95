/*
 * Binds the appearance screen's two tab buttons, its Save text and its back area to the activity's
 * fields by resource id. findRequiredViewAsType throws if any of them is missing or has the wrong
 * type. No click listeners are set here; the activity sets its own in initData. unbind nulls the
 * fields and may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class AppearanceMarkActivity_ViewBinding implements Unbinder {
  private AppearanceMarkActivity target;

  public AppearanceMarkActivity_ViewBinding(AppearanceMarkActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppearanceMarkActivity_ViewBinding(AppearanceMarkActivity target, View source) {
    this.target = target;

    target.mOutward = Utils.findRequiredViewAsType(source, R.id.btn_outward, "field 'mOutward'", TextView.class);
    target.mInside = Utils.findRequiredViewAsType(source, R.id.btn_inside, "field 'mInside'", TextView.class);
    target.mOtherText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherText'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppearanceMarkActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutward = null;
    target.mInside = null;
    target.mOtherText = null;
    target.mBack = null;
  }
}
