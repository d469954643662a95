/*
 * Connects AccessoryAddServiceActivity's fields to views in its layout, including a grid, a
 * recycler list, a bottom sheet and a money count. Clicks on the show-added label, the count icon,
 * the back button and the submit button go to its onClick. Each lookup fails if the view is
 * missing or has another type. unbind clears every field and listener and may run only once.
 */
package cn.melvonor.carrepair.activity.v2.acc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.XEditText;
import cn.melvonor.carrepair.view.treelistview.NLevelTreeView;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class AccessoryAddServiceActivity_ViewBinding implements Unbinder {
  private AccessoryAddServiceActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View view2131298343;

  private View view2131296921;

  private View view2131297141;

  private View view2131297798;

  public AccessoryAddServiceActivity_ViewBinding(AccessoryAddServiceActivity target) {
    // Views are searched from the activity window's root view.
    this(target, target.getWindow().getDecorView());
  }

  public AccessoryAddServiceActivity_ViewBinding(final AccessoryAddServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTreeListView = Utils.findRequiredViewAsType(source, R.id.acc_add_expand_lv, "field 'mTreeListView'", NLevelTreeView.class);
    target.mRightListView = Utils.findRequiredViewAsType(source, R.id.acc_add_main_lv, "field 'mRightListView'", ListView.class);
    target.mTvAddCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_acc_add_count, "field 'mTvAddCountNumber'", TextView.class);
    target.mETSearch = Utils.findRequiredViewAsType(source, R.id.et_acc_add_search, "field 'mETSearch'", XEditText.class);
    // Here the empty view is bound as a LinearLayout, from a different id than the TextView on the
    // other add screen.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mGvTitle = Utils.findRequiredViewAsType(source, R.id.gv_title, "field 'mGvTitle'", CustomGridView.class);
    target.mLLLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLLLeft'", LinearLayout.class);
    target.mLLBottomNext = Utils.findRequiredViewAsType(source, R.id.ll_bottom_next, "field 'mLLBottomNext'", LinearLayout.class);
    target.mStokeListView = Utils.findRequiredViewAsType(source, R.id.acc_add_main_stoke_lv, "field 'mStokeListView'", ByRecyclerView.class);
    target.mBottomDialog = Utils.findRequiredViewAsType(source, R.id.bottom_dialog, "field 'mBottomDialog'", BottomSheetLayout.class);
    target.mMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_acc_count, "field 'mMoneyCount'", TextView.class);
    // tv_show_add is both a field and a click target, so it is found once, type-checked by
    // castView, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_show_add, "field 'mTvShowAdd' and method 'onClick'");
    target.mTvShowAdd = Utils.castView(view, R.id.tv_show_add, "field 'mTvShowAdd'", TextView.class);
    view2131298343 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvShowInc = Utils.findRequiredViewAsType(source, R.id.tv_show_inc, "field 'mTvShowInc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_acc_add_count, "method 'onClick'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_acc_submit, "method 'onClick'");
    view2131297798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccessoryAddServiceActivity target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreeListView = null;
    target.mRightListView = null;
    target.mTvAddCountNumber = null;
    target.mETSearch = null;
    target.mEmptyView = null;
    target.mGvTitle = null;
    target.mLLLeft = null;
    target.mLLBottomNext = null;
    target.mStokeListView = null;
    target.mBottomDialog = null;
    target.mMoneyCount = null;
    target.mTvShowAdd = null;
    target.mTvShowInc = null;

    // Each listener is detached before its reference is dropped.
    view2131298343.setOnClickListener(null);
    view2131298343 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
  }
}
