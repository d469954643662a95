/*
 * Connects AccessoryAddActivity's view fields to views in its layout and routes clicks on the
 * count icon, the back button and the submit button to its onClick. The one-argument constructor
 * searches the window's decor view. Each lookup fails if the view is missing or has another type.
 * unbind clears the fields and listeners and may run only once.
 */
package cn.melvonor.carrepair.activity.v2.acc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;
import cn.melvonor.carrepair.view.treelistview.NLevelTreeView;

public class AccessoryAddActivity_ViewBinding implements Unbinder {
  private AccessoryAddActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View view2131296921;

  private View view2131297141;

  private View view2131297798;

  public AccessoryAddActivity_ViewBinding(AccessoryAddActivity target) {
    // Views are searched from the activity window's root view.
    this(target, target.getWindow().getDecorView());
  }

  public AccessoryAddActivity_ViewBinding(final AccessoryAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTreeListView = Utils.findRequiredViewAsType(source, R.id.acc_add_expand_lv, "field 'mTreeListView'", NLevelTreeView.class);
    target.mRightListView = Utils.findRequiredViewAsType(source, R.id.acc_add_main_lv, "field 'mRightListView'", ListView.class);
    target.mTvAddCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_acc_add_count, "field 'mTvAddCountNumber'", TextView.class);
    target.mETSearch = Utils.findRequiredViewAsType(source, R.id.et_acc_add_search, "field 'mETSearch'", XEditText.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_acc, "field 'mEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_acc_add_count, "method 'onClick'");
    view2131296921 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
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
    AccessoryAddActivity target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreeListView = null;
    target.mRightListView = null;
    target.mTvAddCountNumber = null;
    target.mETSearch = null;
    target.mEmptyView = null;

    // Listeners are detached before the references are dropped, so the views no longer call the
    // activity.
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
  }
}
