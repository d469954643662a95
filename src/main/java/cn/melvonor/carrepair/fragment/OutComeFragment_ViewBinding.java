/*
 * Looks up the seven views that OutComeFragment uses by id and assigns them to its fields.
 * findRequiredViewAsType throws if a view is missing or has another type, so the layout must
 * contain every id used here. unbind nulls the same fields and the stored target.
 */
package cn.melvonor.carrepair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class OutComeFragment_ViewBinding implements Unbinder {
  private OutComeFragment target;

  @UiThread
  public OutComeFragment_ViewBinding(OutComeFragment target, View source) {
    this.target = target;

    target.mLLRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLLRemark'", LinearLayout.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSave'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mMan = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'mMan'", EditText.class);
    target.mMoneyPay = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyPay'", TextView.class);
    target.mPicOut = Utils.findRequiredViewAsType(source, R.id.recycler_out, "field 'mPicOut'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutComeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no references to the views from this
    // binding.
    target.mLLRemark = null;
    target.mSave = null;
    target.mRemark = null;
    target.mType = null;
    target.mMan = null;
    target.mMoneyPay = null;
    target.mPicOut = null;
  }
}
