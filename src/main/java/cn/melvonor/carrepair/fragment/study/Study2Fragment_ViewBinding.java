/*
 * Binds Study2Fragment's mRecyclerView to the view with id rv_study when constructed, and sets the
 * field back to null in unbind. Calling unbind a second time throws IllegalStateException because
 * the target was already cleared.
 */
package cn.melvonor.carrepair.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class Study2Fragment_ViewBinding implements Unbinder {
  private Study2Fragment target;

  @UiThread
  public Study2Fragment_ViewBinding(Study2Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Study2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
