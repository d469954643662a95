/*
 * Connects ReceptionIndexFragment's view fields to the views in its inflated layout using
 * ButterKnife's Utils, and clears them again on unbind. The constructor looks up each id under the
 * source view and casts it to the field's type. unbind nulls every field, so the fragment code
 * must not use them afterwards.
 */
package cn.melvonor.carrepair.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ReceptionIndexFragment_ViewBinding implements Unbinder {
  private ReceptionIndexFragment target;

  public ReceptionIndexFragment_ViewBinding(ReceptionIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout; the quoted field name
    // appears in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLLClick1 = Utils.findRequiredViewAsType(source, R.id.ll_click1, "field 'mLLClick1'", LinearLayout.class);
    target.mLLClick2 = Utils.findRequiredViewAsType(source, R.id.ll_click2, "field 'mLLClick2'", LinearLayout.class);
    target.mCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'mCountNumber'", TextView.class);
    target.mCountType = Utils.findRequiredViewAsType(source, R.id.tv_count_type, "field 'mCountType'", TextView.class);
    target.mCountLine = Utils.findRequiredViewAsType(source, R.id.tv_count_line, "field 'mCountLine'", TextView.class);
    target.mCountNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_count_number1, "field 'mCountNumber1'", TextView.class);
    target.mCountType1 = Utils.findRequiredViewAsType(source, R.id.tv_count_type1, "field 'mCountType1'", TextView.class);
    target.mCountLine1 = Utils.findRequiredViewAsType(source, R.id.tv_count_line1, "field 'mCountLine1'", TextView.class);
    target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mLLTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReceptionIndexFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLLClick1 = null;
    target.mLLClick2 = null;
    target.mCountNumber = null;
    target.mCountType = null;
    target.mCountLine = null;
    target.mCountNumber1 = null;
    target.mCountType1 = null;
    target.mCountLine1 = null;
    target.mLLTitle = null;
  }
}
