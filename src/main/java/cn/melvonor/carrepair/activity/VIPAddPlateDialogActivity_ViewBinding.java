/*
 * Binds the plate-entry dialog. et_content is stored as mEditPlate, and together with iv_scan_car,
 * tv_cancel and tv_confirm it gets a debounced click listener forwarding to the activity's
 * onClick(View). The four clickable views are kept in this object's fields so unbind can detach
 * their listeners after clearing mEditPlate. unbind throws if called a second time.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class VIPAddPlateDialogActivity_ViewBinding implements Unbinder {
  private VIPAddPlateDialogActivity target;

  private View view7f0b00b1;

  private View view7f0b00d3;

  private View view7f0b00f3;

  private View view7f0b00f2;

  public VIPAddPlateDialogActivity_ViewBinding(VIPAddPlateDialogActivity target) {
    // Looks views up under the window decor view, which requires the dialog's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public VIPAddPlateDialogActivity_ViewBinding(final VIPAddPlateDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // This lookup throws if et_content is missing, and castView throws if it is not an EditText;
    // the same view then serves as both the field and a click target.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEditPlate' and method 'onClick'");
    target.mEditPlate = Utils.castView(view, R.id.et_content, "field 'mEditPlate'", EditText.class);
    view7f0b00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    view7f0b00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0b00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f0b00f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPAddPlateDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPlate = null;

    // Clearing each listener removes the captured reference to the activity held by that view.
    view7f0b00b1.setOnClickListener(null);
    view7f0b00b1 = null;
    view7f0b00d3.setOnClickListener(null);
    view7f0b00d3 = null;
    view7f0b00f3.setOnClickListener(null);
    view7f0b00f3 = null;
    view7f0b00f2.setOnClickListener(null);
    view7f0b00f2 = null;
  }
}
