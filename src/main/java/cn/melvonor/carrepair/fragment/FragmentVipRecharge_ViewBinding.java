/*
 * Binds the recharge fragment's amount grid, custom-price input and submit button, and sends
 * debounced submit clicks to the fragment's onClick. Unbind clears the three fields and detaches
 * the listener. It may run only once, because a second call finds target null and throws.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.XEditText;

public class FragmentVipRecharge_ViewBinding implements Unbinder {
  private FragmentVipRecharge target;

  private View view7f0902ff;

  @UiThread
  public FragmentVipRecharge_ViewBinding(final FragmentVipRecharge target, View source) {
    this.target = target;

    View view;
    target.mMoneyGrid = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'mMoneyGrid'", CustomGridView.class);
    target.mPriceInput = Utils.findRequiredViewAsType(source, R.id.edit_other_price, "field 'mPriceInput'", XEditText.class);
    // One lookup serves both the mSubmit field and the click handler. castView then checks that
    // the view really is a TextView, and throws naming the field if not.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    // Held so unbind can detach the listener from the same view after the fragment's fields are
    // nulled.
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVipRecharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyGrid = null;
    target.mPriceInput = null;
    target.mSubmit = null;

    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
  }
}
