/*
 * Binds ActivityRecharge's grid, input and text fields from the given root view and hooks two of
 * those views to the activity's onClick. The clickable views are also kept in this binding's own
 * fields, so unbind can remove their listeners after the activity's fields are nulled. Calling
 * unbind twice throws.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.listview.InGridView;
import cn.melvonor.carrepair.view.XEditText;

public class ActivityRecharge_ViewBinding implements Unbinder {
  private ActivityRecharge target;

  private View view7f090845;

  private View view7f0906d7;

  public ActivityRecharge_ViewBinding(ActivityRecharge target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRecharge_ViewBinding(final ActivityRecharge target, View source) {
    this.target = target;

    View view;
    target.mMoneyGrid = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'mMoneyGrid'", InGridView.class);
    target.mPriceInput = Utils.findRequiredViewAsType(source, R.id.edit_other_price, "field 'mPriceInput'", XEditText.class);
    // findRequiredView is used instead of findRequiredViewAsType because this view serves both as
    // a field and as a click target; castView then checks its type before assignment.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    view7f090845 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, and
    // doClick forwards the clicked view so the shared onClick learns which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVIPNumber = Utils.findRequiredViewAsType(source, R.id.tv_vip_number, "field 'mVIPNumber'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = Utils.castView(view, R.id.tv_edit, "field 'mRecharge'", TextView.class);
    view7f0906d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityRecharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyGrid = null;
    target.mPriceInput = null;
    target.mSubmit = null;
    target.mVIPNumber = null;
    target.mRecharge = null;

    // Listeners are removed through the stored references, so these views stop calling into the
    // released activity.
    view7f090845.setOnClickListener(null);
    view7f090845 = null;
    view7f0906d7.setOnClickListener(null);
    view7f0906d7 = null;
  }
}
