/*
 * Binds the views of the ActivityPackagesProcessing layout to that activity's fields and forwards
 * clicks on tv_edit to its onClick. The constructor looks up each view by id under a source view
 * and fails if a required view is missing or has the wrong type. unbind then clears those fields
 * and the click listener. unbind may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.NoSlideViewPager;
import cn.melvonor.carrepair.view.gallery.CardViewPager;

public class ActivityPackagesProcessing_ViewBinding implements Unbinder {
  private ActivityPackagesProcessing target;

  /**
   * The clicked view is held here as well as in target.mOtherTitle so that unbind can still detach
   * its listener after the target's fields have been nulled.
   */
  private View mOtherTitleClickView;

  public ActivityPackagesProcessing_ViewBinding(ActivityPackagesProcessing target) {
    // With no source given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPackagesProcessing_ViewBinding(final ActivityPackagesProcessing target,
      View source) {
    this.target = target;

    View view;
    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.cardViewPager, "field 'mCardViewPager'", CardViewPager.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mLine1'", TextView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mLine2'", TextView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'mLine3'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_member_car, "field 'mListView'", ByRecyclerView.class);
    // tv_edit is both a field and a click source, so it is looked up once here and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mOtherTitle' and method 'onClick'");
    target.mOtherTitle = Utils.castView(view, R.id.tv_edit, "field 'mOtherTitle'", TextView.class);
    mOtherTitleClickView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before it calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPackagesProcessing target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewPager = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mViewPager = null;
    target.mListView = null;
    target.mOtherTitle = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    mOtherTitleClickView.setOnClickListener(null);
    mOtherTitleClickView = null;
  }
}
