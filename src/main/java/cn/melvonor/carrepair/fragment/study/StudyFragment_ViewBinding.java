/*
 * Binds StudyFragment's mRecyclerView to view rv_study and mWebContent to view web_content, the
 * LinearLayout that initWebView passes to AgentWeb as the page's parent. unbind nulls both fields
 * and drops the target; a second call throws IllegalStateException.
 */
package cn.melvonor.carrepair.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", XRecyclerView.class);
    // A missing or wrongly typed web_content view makes binding fail here rather than later in
    // initWebView.
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mWebContent = null;
  }
}
