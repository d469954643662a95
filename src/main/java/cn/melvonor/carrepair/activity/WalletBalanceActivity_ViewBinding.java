/*
 * Connects WalletBalanceActivity's five view fields to layout views by id. Clicks on the edit,
 * withdraw and recharge views are forwarded to the activity's onClick, which dispatches on the
 * view id. The two-argument constructor does all the work, and the one-argument form only chooses
 * the search root. unbind clears the fields and detaches the listeners, and can succeed only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class WalletBalanceActivity_ViewBinding implements Unbinder {
  private WalletBalanceActivity target;

  /**
   * These three clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View tvEditView;
  private View tvWalletView;
  private View tvBankRechargeView;

  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target) {
    // Searching from the window's decor view means the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletBalanceActivity_ViewBinding(final WalletBalanceActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.mBName = Utils.findRequiredViewAsType(source, R.id.tv_b_name, "field 'mBName'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEName' and method 'onClick'");
    target.mEName = Utils.castView(view, R.id.tv_edit, "field 'mEName'", TextView.class);
    tvEditView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBankAmt = Utils.findRequiredViewAsType(source, R.id.tv_bank_amt, "field 'mBankAmt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mWallet' and method 'onClick'");
    target.mWallet = Utils.castView(view, R.id.tv_wallet, "field 'mWallet'", TextView.class);
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_recharge, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = Utils.castView(view, R.id.tv_bank_recharge, "field 'mRecharge'", TextView.class);
    tvBankRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletBalanceActivity target = this.target;
    // The target is cleared on the first call, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBName = null;
    target.mEName = null;
    target.mBankAmt = null;
    target.mWallet = null;
    target.mRecharge = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvBankRechargeView.setOnClickListener(null);
    tvBankRechargeView = null;
  }
}
