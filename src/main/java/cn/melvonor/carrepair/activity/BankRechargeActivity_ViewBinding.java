/*
 * Connects BankRechargeActivity's annotated fields to views found by id and sends clicks on the
 * submit view to the activity's onClick. The one-argument constructor searches the activity
 * window's decor view. unbind() nulls every field, removes the click listener, and may run only
 * once.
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
import cn.melvonor.carrepair.view.XEditText;

public class BankRechargeActivity_ViewBinding implements Unbinder {
  private BankRechargeActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View rbWithdrawView;

  @UiThread
  public BankRechargeActivity_ViewBinding(BankRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankRechargeActivity_ViewBinding(final BankRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.rb_withdraw, "field 'mRBWithdraw' and method 'onClick'");
    target.mRBWithdraw = Utils.castView(view, R.id.rb_withdraw, "field 'mRBWithdraw'", TextView.class);
    rbWithdrawView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap sends one recharge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mETMoney = Utils.findRequiredViewAsType(source, R.id.et_money_re, "field 'mETMoney'", XEditText.class);
    target.mLLTipMoney = Utils.findRequiredViewAsType(source, R.id.ll_tip_money, "field 'mLLTipMoney'", LinearLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amt_mount, "field 'mTvAmount'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankRechargeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRBWithdraw = null;
    target.mETMoney = null;
    target.mLLTipMoney = null;
    target.mTvAmount = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;

    // Detaching the listener stops later clicks from reaching an activity whose fields are now
    // null.
    rbWithdrawView.setOnClickListener(null);
    rbWithdrawView = null;
  }
}
