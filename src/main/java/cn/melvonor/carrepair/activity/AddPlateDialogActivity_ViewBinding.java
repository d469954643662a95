/*
 * Wires AddPlateDialogActivity's two view fields by id and gives four views, the plate field,
 * scan, cancel and confirm, click listeners that all call target.onClick, which branches on the
 * view id. The clicked views are kept in fields so unbind can remove their listeners.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class AddPlateDialogActivity_ViewBinding implements Unbinder {
  private AddPlateDialogActivity target;

  /**
   * Holds a clicked view so unbind can remove its listener; the other three view fields do the
   * same for their views.
   */
  private View view2131296723;

  private View view2131297024;

  private View view2131297882;

  private View view2131297950;

  public AddPlateDialogActivity_ViewBinding(AddPlateDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPlateDialogActivity_ViewBinding(final AddPlateDialogActivity target, View source) {
    this.target = target;

    View view;
    // The plate field is both a bound field and a click source, which is why one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEditPlate' and method 'onClick'");
    target.mEditPlate = Utils.castView(view, R.id.et_content, "field 'mEditPlate'", EditText.class);
    view2131296723 = view;
    // DebouncingOnClickListener drops taps that come in right after another one, so a fast double
    // tap on confirm does not start two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDialogBack = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'mDialogBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'onClick'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddPlateDialogActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPlate = null;
    target.mDialogBack = null;

    // Removing the listeners means these views no longer keep a reference to the activity after
    // unbind.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297950.setOnClickListener(null);
    view2131297950 = null;
  }
}
