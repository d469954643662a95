/*
 * Connects SetMainBankCardActivity to its layout. It fills the five input and text fields and the
 * card-bank row, and sends tv_submit clicks to the activity's onClick. Unbind clears those fields
 * and removes the click listener, so the views no longer point back to the activity.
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

public class SetMainBankCardActivity_ViewBinding implements Unbinder {
  private SetMainBankCardActivity target;

  /**
   * Kept so unbind can remove the listener from the same button it was added to.
   */
  private View submitView;

  @UiThread
  public SetMainBankCardActivity_ViewBinding(SetMainBankCardActivity target) {
    // Searches the whole activity window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMainBankCardActivity_ViewBinding(final SetMainBankCardActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type; the quoted field name
    // identifies which binding failed.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", XEditText.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'mUserId'", XEditText.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mUserPhone'", XEditText.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_tip, "field 'mTip'", TextView.class);
    target.mBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'mBankCard'", XEditText.class);
    target.mLLCardBank = Utils.findRequiredViewAsType(source, R.id.ll_card_bank, "field 'mLLCardBank'", LinearLayout.class);
    View view;
    // Only the submit button is wired to onClick here, so this binding delivers no other view id
    // to that method's switch.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener passes clicks through doClick, which only forwards to the
    // activity.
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
    SetMainBankCardActivity target = this.target;
    // Guards against unbinding twice; the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mUserId = null;
    target.mUserPhone = null;
    target.mTip = null;
    target.mBankCard = null;
    target.mLLCardBank = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
