/*
 * Binds the required LinearLayout web_content to the StudyActivityDetail's mWebContent, using the
 * window decor view as the lookup root by default. unbind nulls that field and throws if called a
 * second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class StudyActivityDetail_ViewBinding implements Unbinder {
  private StudyActivityDetail target;

  public StudyActivityDetail_ViewBinding(StudyActivityDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyActivityDetail_ViewBinding(StudyActivityDetail target, View source) {
    this.target = target;

    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyActivityDetail target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContent = null;
  }
}
