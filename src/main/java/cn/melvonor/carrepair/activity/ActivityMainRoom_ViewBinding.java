/*
 * Binds the mTabHost field of ActivityMainRoom to the platform tabhost id and clears it on unbind.
 * The lookup throws if that view is missing or is not a FragmentTabHost, and a second unbind
 * throws because target is already null.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityMainRoom_ViewBinding implements Unbinder {
  private ActivityMainRoom target;

  public ActivityMainRoom_ViewBinding(ActivityMainRoom target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMainRoom_ViewBinding(ActivityMainRoom target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    ActivityMainRoom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
  }
}
