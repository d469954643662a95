/*
 * Binds the second index fragment's refresh layout, title, tab layout and list view to views found
 * by id in its root, and nulls them on unbind. Each lookup is required and typed, so a missing id
 * or a view of another class fails in the constructor. unbind may run only once.
 */
package cn.melvonor.carrepair.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class MainIndexv2Fragment_ViewBinding implements Unbinder {
  private MainIndexv2Fragment target;

  public MainIndexv2Fragment_ViewBinding(MainIndexv2Fragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_index, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The list field expects the project's own recycler view class, so the layout must use that
    // class at this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_index_rv, "field 'mRecyclerView'", ByRecyclerView.class);
  }

  @Override
  public void unbind() {
    MainIndexv2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mTitle = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
  }
}
