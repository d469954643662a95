/*
 * Finds the web_content LinearLayout in WebActivityDetail's view tree and stores it in the
 * activity's mWebContent field. unbind clears that field again and throws if it is called twice.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class WebActivityDetail_ViewBinding implements Unbinder {
  private WebActivityDetail target;

  public WebActivityDetail_ViewBinding(WebActivityDetail target) {
    // Uses the decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivityDetail_ViewBinding(WebActivityDetail target, View source) {
    this.target = target;

    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy still reaches the activity after this.target is nulled, so its field can be
    // cleared.
    WebActivityDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContent = null;
  }
}
