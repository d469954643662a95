/*
 * Binds WithdrawActivity's seven view fields by id from its view tree. Clicks on the withdraw
 * button and the full-amount view go to its onClick through ButterKnife debouncing listeners. The
 * withdraw button is both a field and a click target, so it is looked up once as a View and then
 * cast. unbind nulls the fields, removes both listeners and throws if it is called again.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View rbWithdrawView;

  private View tvAmtAllView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rb_withdraw is missing, and castView below throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.rb_withdraw, "field 'mRBWithdraw' and method 'onClick'");
    target.mRBWithdraw = Utils.castView(view, R.id.rb_withdraw, "field 'mRBWithdraw'", TextView.class);
    rbWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount field must be an XEditText because the activity uses its OnXTextChangeListener.
    target.mETMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mETMoney'", XEditText.class);
    target.mLLTipMoney = Utils.findRequiredViewAsType(source, R.id.ll_tip_money, "field 'mLLTipMoney'", LinearLayout.class);
    target.mTvTipMoney = Utils.findRequiredViewAsType(source, R.id.tv_tip_money, "field 'mTvTipMoney'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_w_amt_mount, "field 'mTvAmount'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_w_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_w_bank_num, "field 'mTvBankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_amt_all, "method 'onClick'");
    tvAmtAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept locally so the activity's fields can still be cleared after this.target is set to null.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRBWithdraw = null;
    target.mETMoney = null;
    target.mLLTipMoney = null;
    target.mTvTipMoney = null;
    target.mTvAmount = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    rbWithdrawView.setOnClickListener(null);
    rbWithdrawView = null;
    tvAmtAllView.setOnClickListener(null);
    tvAmtAllView = null;
  }
}
