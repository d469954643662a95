/*
 * Finds the expandable list and the save view by id and stores them in BasicCheckActivity's
 * fields, and unbind() nulls both. No click is bound here; the activity sets its own save
 * listener.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class BasicCheckActivity_ViewBinding implements Unbinder {
  private BasicCheckActivity target;

  @UiThread
  public BasicCheckActivity_ViewBinding(BasicCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicCheckActivity_ViewBinding(BasicCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.basic_expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_basic_save, "field 'mSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicCheckActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mSave = null;
  }
}
