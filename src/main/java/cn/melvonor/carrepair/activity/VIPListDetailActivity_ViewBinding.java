/*
 * Butter Knife binding that looks up each view of the member detail layout by id, assigns it to
 * the matching activity field, and clears those fields on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set when it runs.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomGridView;

public class VIPListDetailActivity_ViewBinding implements Unbinder {
  private VIPListDetailActivity target;

  @UiThread
  public VIPListDetailActivity_ViewBinding(VIPListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPListDetailActivity_ViewBinding(VIPListDetailActivity target, View source) {
    // Kept so unbind knows which activity to clear; a null value marks bindings already released.
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // type, naming the field in the message, so a layout change that drops one of these ids fails
    // at bind time rather than later on first use.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_plate, "field 'mGridView'", CustomGridView.class);
    target.mBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mBind'", TextView.class);
    target.mVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mVipType'", TextView.class);
    target.mVipZ = Utils.findRequiredViewAsType(source, R.id.tv_vip_z, "field 'mVipZ'", TextView.class);
    target.mPhoneCard = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone, "field 'mPhoneCard'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalance'", TextView.class);
    target.mBuyDate = Utils.findRequiredViewAsType(source, R.id.tv_buy_date, "field 'mBuyDate'", TextView.class);
    target.mExDate = Utils.findRequiredViewAsType(source, R.id.tv_ex_date, "field 'mExDate'", TextView.class);
    target.mSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mSale'", TextView.class);
    target.mBindPack = Utils.findRequiredViewAsType(source, R.id.tv_bind_pack, "field 'mBindPack'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mRecharge'", TextView.class);
    target.llTaoCan = Utils.findRequiredViewAsType(source, R.id.ll_tao_can, "field 'llTaoCan'", LinearLayout.class);
    // viewTao is declared as a plain View, so the lookup needs no type check.
    target.viewTao = Utils.findRequiredView(source, R.id.view_tao, "field 'viewTao'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPListDetailActivity target = this.target;
    // A second unbind throws instead of running again; after the first, the fields are nulled so
    // the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mBind = null;
    target.mVipType = null;
    target.mVipZ = null;
    target.mPhoneCard = null;
    target.mBalance = null;
    target.mBuyDate = null;
    target.mExDate = null;
    target.mSale = null;
    target.mBindPack = null;
    target.mRecyclerView = null;
    target.mRecharge = null;
    target.llTaoCan = null;
    target.viewTao = null;
  }
}
