/*
 * Finds the LinearLayout with id web_content in a view tree and stores it in PayActivity's
 * mWebContent field. unbind sets that field to null and throws IllegalStateException on a second
 * call.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * With no source view given, the window's decor view is searched, so the activity's layout must
   * already be set.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContent = null;
  }
}
