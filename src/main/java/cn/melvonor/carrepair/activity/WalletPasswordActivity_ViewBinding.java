/*
 * Connects the two password buttons in WalletPasswordActivity's layout to its onClick method
 * through ButterKnife debouncing click listeners. It keeps the button views so that unbind can
 * detach their listeners and drop the references.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class WalletPasswordActivity_ViewBinding implements Unbinder {
  private WalletPasswordActivity target;

  private View tvCPwdView;

  private View tvFPwdView;

  public WalletPasswordActivity_ViewBinding(WalletPasswordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WalletPasswordActivity_ViewBinding(final WalletPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source, naming the onClick method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_c_pwd, "method 'onClick'");
    tvCPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_f_pwd, "method 'onClick'");
    tvFPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCPwdView.setOnClickListener(null);
    tvCPwdView = null;
    tvFPwdView.setOnClickListener(null);
    tvFPwdView = null;
  }
}
