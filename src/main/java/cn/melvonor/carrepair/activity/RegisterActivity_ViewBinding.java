/*
 * Finds RegisterActivity's widgets in a view tree, stores them into the activity's fields, and
 * sends clicks on eleven views to the activity's one onClick method through debouncing listeners.
 * The one-argument constructor searches the activity window's decor view, so the layout holding
 * these ids must already be in the window, or the lookups throw. Each clickable view is also kept
 * in a private field of this binding so that unbind can detach its listener later. unbind nulls
 * the activity's fields and those references, and it may run only once.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.CustomScrollView;
import cn.melvonor.carrepair.view.XEditText;

/**
 * Lives only between construction and unbind; the activity fields it fills are valid only in that
 * window.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a null here means the bindings were
   * already cleared.
   */
  private RegisterActivity target;

  /**
   * Each of these eleven references holds a view that got a click listener, whether or not the
   * activity has a field for it; unbind uses them to remove the listeners.
   */
  private View view2131296992;

  private View view2131296970;

  private View view2131296988;

  private View view2131296939;

  private View view2131296983;

  private View view2131296982;

  private View view2131298283;

  private View view2131298301;

  private View view2131296421;

  private View view2131296931;

  private View view2131296927;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Delegates with the decor view as the search root, so every id below is looked for in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls its onClick.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted field text in the message, if the id is not
    // found or the view is not a CustomScrollView.
    target.mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.reg_scroll, "field 'mCustomScrollView'", CustomScrollView.class);
    target.mRegFloatTitle = Utils.findRequiredViewAsType(source, R.id.tv_reg_float_title, "field 'mRegFloatTitle'", TextView.class);
    target.mTvRegTitle = Utils.findRequiredViewAsType(source, R.id.tv_reg_title, "field 'mTvRegTitle'", TextView.class);
    // The description names both the field and the method, so a missing view's error message shows
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_rg_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_rg_code, "field 'tvCode'", TextView.class);
    // Kept here because unbind needs this exact view to clear its listener.
    view2131298301 = view;
    // doClick receives the clicked view, so the shared onClick must tell the eleven sources apart
    // by the view it is given; repeated clicks are debounced before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_factory_inside, "field 'ivFactoryInside' and method 'onClick'");
    target.ivFactoryInside = Utils.castView(view, R.id.iv_factory_inside, "field 'ivFactoryInside'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_legalIdentity, "field 'ivLegalImg' and method 'onClick'");
    target.ivLegalImg = Utils.castView(view, R.id.iv_legalIdentity, "field 'ivLegalImg'", ImageView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_business, "field 'ivBusiness' and method 'onClick'");
    target.ivBusiness = Utils.castView(view, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_positive, "field 'ivIDPositive' and method 'onClick'");
    target.ivIDPositive = Utils.castView(view, R.id.iv_id_positive, "field 'ivIDPositive'", ImageView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_back, "field 'ivIDBack' and method 'onClick'");
    target.ivIDBack = Utils.castView(view, R.id.iv_id_back, "field 'ivIDBack'", ImageView.class);
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields are bound without listeners; only their fields on the activity are set.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", XEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_g_phone, "field 'etPhone'", XEditText.class);
    target.etFatoryName = Utils.findRequiredViewAsType(source, R.id.et_reg_edit_name, "field 'etFatoryName'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reg_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_reg_area, "field 'tvArea'", TextView.class);
    view2131298283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetailsArea = Utils.findRequiredViewAsType(source, R.id.et_reg_address, "field 'etDetailsArea'", XEditText.class);
    target.etRegCont = Utils.findRequiredViewAsType(source, R.id.et_reg_cont, "field 'etRegCont'", XEditText.class);
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", XEditText.class);
    target.etRegUName = Utils.findRequiredViewAsType(source, R.id.et_reg_u_name, "field 'etRegUName'", XEditText.class);
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_u_pwd, "field 'etRegPwd'", XEditText.class);
    target.etInviCode = Utils.findRequiredViewAsType(source, R.id.et_reg_invite_code, "field 'etInviCode'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.btn_register, "field 'tvRegister'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mLineReg = Utils.findRequiredView(source, R.id.tv_line_reg, "field 'mLineReg'");
    target.mFLReg = Utils.findRequiredViewAsType(source, R.id.fl_reg, "field 'mFLReg'", FrameLayout.class);
    // Bound only for its click, with no activity field, so the private reference set next is the
    // only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding as the back view; it also lands in onClick, which tells the two
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_area, "method 'onClick'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here rather than touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound before any field is reset.
    this.target = null;

    target.mCustomScrollView = null;
    target.mRegFloatTitle = null;
    target.mTvRegTitle = null;
    target.tvCode = null;
    target.ivLogo = null;
    target.ivFactoryInside = null;
    target.ivLegalImg = null;
    target.ivBusiness = null;
    target.ivIDPositive = null;
    target.ivIDBack = null;
    target.etCode = null;
    target.etPhone = null;
    target.etFatoryName = null;
    target.tvArea = null;
    target.etDetailsArea = null;
    target.etRegCont = null;
    target.etRegPhone = null;
    target.etRegUName = null;
    target.etRegPwd = null;
    target.etInviCode = null;
    target.tvRegister = null;
    target.mLineReg = null;
    target.mFLReg = null;

    // Each listener captures the activity, so removing it stops a view that outlives the activity
    // from keeping the activity reachable or calling onClick after unbind.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131298283.setOnClickListener(null);
    view2131298283 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
