/*
 * Binds the layout's web_content LinearLayout into PayBankActivity.mWebContent, which the activity
 * uses as the AgentWeb parent. unbind() clears both that field and the stored target, so calling
 * it a second time throws IllegalStateException.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class PayBankActivity_ViewBinding implements Unbinder {
  private PayBankActivity target;

  public PayBankActivity_ViewBinding(PayBankActivity target) {
    // The one-argument form searches the activity window's decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  public PayBankActivity_ViewBinding(PayBankActivity target, View source) {
    this.target = target;

    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContent = null;
  }
}
