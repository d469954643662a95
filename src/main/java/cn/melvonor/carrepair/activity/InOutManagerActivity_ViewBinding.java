/*
 * Binds InOutManagerActivity's two input fields and two labels by id and routes clicks on the save
 * view to the activity's onClick, undoing both in unbind.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class InOutManagerActivity_ViewBinding implements Unbinder {
  private InOutManagerActivity target;

  /**
   * Holds the save view so unbind can remove the click listener set on it.
   */
  private View view2131298306;

  public InOutManagerActivity_ViewBinding(InOutManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InOutManagerActivity_ViewBinding(final InOutManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mCount'", EditText.class);
    target.mPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'mPriceType'", TextView.class);
    target.mAccName = Utils.findRequiredViewAsType(source, R.id.tv_acc_name, "field 'mAccName'", TextView.class);
    // findRequiredView throws with a message naming method onClick if the save view is absent.
    view = Utils.findRequiredView(source, R.id.tv_save_in_or_out, "method 'onClick'");
    view2131298306 = view;
    // DebouncingOnClickListener ignores clicks arriving while a previous one is still being
    // processed, so a quick double tap reaches onClick once and sends one stock request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InOutManagerActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPrice = null;
    target.mCount = null;
    target.mPriceType = null;
    target.mAccName = null;

    // Removing the listener drops the anonymous class's reference to target before the field
    // itself is cleared.
    view2131298306.setOnClickListener(null);
    view2131298306 = null;
  }
}
