/*
 * Butter Knife binding for the wallet screen that assigns its views and routes clicks on five ids
 * to the activity's single onClick, which switches on the view id. Each clickable view is held in
 * its own field so unbind can detach its listener, while the plain display views are only
 * assigned.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View editView;
  private View requestOpenView;
  private View balanceView;
  private View bankCardView;
  private View bankPasswordView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; findRequiredView throws if an id is missing, and
    // castView throws if the view is not a TextView.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEName' and method 'onClick'");
    target.mEName = Utils.castView(view, R.id.tv_edit, "field 'mEName'", TextView.class);
    editView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request_open, "field 'mRequestAccount' and method 'onClick'");
    target.mRequestAccount = Utils.castView(view, R.id.tv_request_open, "field 'mRequestAccount'", TextView.class);
    requestOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_my_amount, "field 'mBalanceView'", TextView.class);
    target.mBOpen = Utils.findRequiredViewAsType(source, R.id.ll_b_open, "field 'mBOpen'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyView'", LinearLayout.class);
    // These three ids have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_password, "method 'onClick'");
    bankPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Unbinding twice throws; on the first call the target reference is dropped before its fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEName = null;
    target.mRequestAccount = null;
    target.mBalanceView = null;
    target.mBOpen = null;
    target.mEmptyView = null;

    // Listeners are removed so the views stop holding the anonymous classes, which capture the
    // activity.
    editView.setOnClickListener(null);
    editView = null;
    requestOpenView.setOnClickListener(null);
    requestOpenView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    bankPasswordView.setOnClickListener(null);
    bankPasswordView = null;
  }
}
