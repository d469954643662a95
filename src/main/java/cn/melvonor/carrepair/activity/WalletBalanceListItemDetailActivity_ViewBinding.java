/*
 * Binds WalletBalanceListItemDetailActivity's fifteen display fields, thirteen TextViews and two
 * LinearLayouts, by id from the activity's window. Only tv_check_orn gets a click listener, which
 * forwards to the activity's onClick. Each lookup throws an exception naming the field if the
 * layout lacks the id or holds a view of the wrong type, so the layout and these ids must change
 * together. unbind nulls every field, detaches the single listener and throws on a second call.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class WalletBalanceListItemDetailActivity_ViewBinding implements Unbinder {
  private WalletBalanceListItemDetailActivity target;

  /**
   * The only clickable view is kept so unbind can remove its listener; it has no matching activity
   * field.
   */
  private View tvCheckOrnView;

  public WalletBalanceListItemDetailActivity_ViewBinding(
      WalletBalanceListItemDetailActivity target) {
    // Searching from the decor view requires the activity's content to be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public WalletBalanceListItemDetailActivity_ViewBinding(
      final WalletBalanceListItemDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the type
    // differs.
    target.mDname = Utils.findRequiredViewAsType(source, R.id.tv_d_name, "field 'mDname'", TextView.class);
    target.mDAmt = Utils.findRequiredViewAsType(source, R.id.tv_d_amt, "field 'mDAmt'", TextView.class);
    target.mDResult = Utils.findRequiredViewAsType(source, R.id.tv_d_result, "field 'mDResult'", TextView.class);
    target.mDShopName = Utils.findRequiredViewAsType(source, R.id.tv_d_shop_name, "field 'mDShopName'", TextView.class);
    target.mDShopDet = Utils.findRequiredViewAsType(source, R.id.tv_d_shop_det, "field 'mDShopDet'", TextView.class);
    target.mDShopTime = Utils.findRequiredViewAsType(source, R.id.tv_d_shop_time, "field 'mDShopTime'", TextView.class);
    // tv_d_pay_type backs mDShosPay, which the activity fills with the transaction's dsNm.
    target.mDShosPay = Utils.findRequiredViewAsType(source, R.id.tv_d_pay_type, "field 'mDShosPay'", TextView.class);
    target.mDShopORN = Utils.findRequiredViewAsType(source, R.id.tv_d_shop_orn, "field 'mDShopORN'", TextView.class);
    target.mDShopPRN = Utils.findRequiredViewAsType(source, R.id.tv_d_shop_prn, "field 'mDShopPRN'", TextView.class);
    // These two layouts are the ones the activity switches between on the destination lookup's
    // success or failure.
    target.mDSHOPLayOut = Utils.findRequiredViewAsType(source, R.id.ll_d_shop, "field 'mDSHOPLayOut'", LinearLayout.class);
    target.mQSHOPLayOut = Utils.findRequiredViewAsType(source, R.id.ll_q_shop, "field 'mQSHOPLayOut'", LinearLayout.class);
    target.mQResult = Utils.findRequiredViewAsType(source, R.id.tv_q_result, "field 'mQResult'", TextView.class);
    target.mQtime = Utils.findRequiredViewAsType(source, R.id.tv_q_time, "field 'mQtime'", TextView.class);
    target.mBType = Utils.findRequiredViewAsType(source, R.id.tv_b_type, "field 'mBType'", TextView.class);
    target.mNumJR = Utils.findRequiredViewAsType(source, R.id.tv_num_jr, "field 'mNumJR'", TextView.class);
    // tv_check_orn is bound only for its click, which onClick uses to open the order details.
    view = Utils.findRequiredView(source, R.id.tv_check_orn, "method 'onClick'");
    tvCheckOrnView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletBalanceListItemDetailActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDname = null;
    target.mDAmt = null;
    target.mDResult = null;
    target.mDShopName = null;
    target.mDShopDet = null;
    target.mDShopTime = null;
    target.mDShosPay = null;
    target.mDShopORN = null;
    target.mDShopPRN = null;
    target.mDSHOPLayOut = null;
    target.mQSHOPLayOut = null;
    target.mQResult = null;
    target.mQtime = null;
    target.mBType = null;
    target.mNumJR = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvCheckOrnView.setOnClickListener(null);
    tvCheckOrnView = null;
  }
}
