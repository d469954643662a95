/*
 * Looks up ChangeAccountActivity's recycler view, edit label and add-account label by id and
 * assigns them to its fields, and sets them back to null in unbind. findRequiredViewAsType fails
 * if a view is missing or has the wrong type.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  private ChangeAccountActivity target;

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_change_account, "field 'mRecyclerView'", ByRecyclerView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEditTitle'", TextView.class);
    target.mAddAccount = Utils.findRequiredViewAsType(source, R.id.tv_add_account, "field 'mAddAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeAccountActivity target = this.target;
    // Bindings can be cleared only once, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditTitle = null;
    target.mAddAccount = null;
  }
}
