/*
 * Binds seven views from a layout onto fields of ActivityVIPProcessing (a card pager, three text
 * lines, a non-swiping pager, a recycler list and a title-bar text) and later clears them. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one. That constructor looks up each id and casts it to the field's type. unbind
 * drops the held activity, then nulls every bound field.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.NoSlideViewPager;
import cn.melvonor.carrepair.view.gallery.CardViewPager;

public class ActivityVIPProcessing_ViewBinding implements Unbinder {
  private ActivityVIPProcessing target;

  @UiThread
  public ActivityVIPProcessing_ViewBinding(ActivityVIPProcessing target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVIPProcessing_ViewBinding(ActivityVIPProcessing target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of another
    // type; the quoted text names the field in that error.
    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.cardViewPager, "field 'mCardViewPager'", CardViewPager.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mLine1'", TextView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mLine2'", TextView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'mLine3'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_member_car, "field 'mListView'", ByRecyclerView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVIPProcessing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind hits the check above and
    // throws instead of repeating silently.
    this.target = null;

    target.mCardViewPager = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mViewPager = null;
    target.mListView = null;
    target.mOtherTitle = null;
  }
}
