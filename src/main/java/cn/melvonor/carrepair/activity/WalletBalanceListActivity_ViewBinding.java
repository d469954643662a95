/*
 * Binds WalletBalanceListActivity's recycler view, empty view, filter panel and date text views by
 * id. Clicks on tv_edit, tv_start, tv_end and tv_confirm are routed to the activity's onClick,
 * which switches on the view id. A lookup fails with an exception naming the field if the layout
 * lacks the id or holds a view of another type. unbind nulls the six fields, detaches the four
 * listeners and throws if it is called twice.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;

public class WalletBalanceListActivity_ViewBinding implements Unbinder {
  private WalletBalanceListActivity target;

  /**
   * All four clickable views are kept here because tv_confirm has no activity field, and unbind
   * still needs each of them.
   */
  private View tvEditView;
  private View tvStartView;
  private View tvEndView;
  private View tvConfirmView;

  public WalletBalanceListActivity_ViewBinding(WalletBalanceListActivity target) {
    // The decor view is the search root, so every id must be present somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WalletBalanceListActivity_ViewBinding(final WalletBalanceListActivity target, View source) {
    this.target = target;

    View view;
    // The recycler must be the custom ByRecyclerView type, since the activity calls its refresh
    // and load-more methods.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_money_list, "field 'mRecyclerView'", ByRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyView'", LinearLayout.class);
    // tv_edit becomes tvSelect, the filter toggle whose text initData sets to "筛选".
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_edit, "field 'tvSelect'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm view is only a click target: it is found but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletBalanceListActivity target = this.target;
    // Once target is null, every later call fails here, which stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.tvSelect = null;
    target.mSelect = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Detaching each listener drops its reference to the activity before the view fields are
    // nulled.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
