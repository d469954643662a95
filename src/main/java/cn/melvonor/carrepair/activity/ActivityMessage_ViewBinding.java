/*
 * Binds ActivityMessage's message list and all-read text view to the views with ids lv_message and
 * tv_edit, each found and cast by findRequiredViewAsType. The one-argument constructor searches
 * the window's decor view. unbind clears both fields and throws if called a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ActivityMessage_ViewBinding implements Unbinder {
  private ActivityMessage target;

  public ActivityMessage_ViewBinding(ActivityMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMessage_ViewBinding(ActivityMessage target, View source) {
    this.target = target;

    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mMessageList'", ByRecyclerView.class);
    target.mAllRead = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mAllRead'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageList = null;
    target.mAllRead = null;
  }
}
