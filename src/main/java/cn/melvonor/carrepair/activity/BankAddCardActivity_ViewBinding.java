/*
 * Binds the add-card screen's three input fields and its tip text to the activity's fields by
 * resource id, and findRequiredViewAsType throws if any is missing or has the wrong type. The
 * submit button gets only a debouncing click listener that forwards to the activity's onClick.
 * unbind nulls the fields and detaches the listener, and it may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

public class BankAddCardActivity_ViewBinding implements Unbinder {
  private BankAddCardActivity target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View view2131298373;

  public BankAddCardActivity_ViewBinding(BankAddCardActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BankAddCardActivity_ViewBinding(final BankAddCardActivity target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", XEditText.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'mUserId'", XEditText.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mUserPhone'", XEditText.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_tip, "field 'mTip'", TextView.class);
    // The submit button is looked up only as a click target; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131298373 = view;
    // A debouncing listener drops a second tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankAddCardActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mUserId = null;
    target.mUserPhone = null;
    target.mTip = null;

    view2131298373.setOnClickListener(null);
    view2131298373 = null;
  }
}
