/*
 * Binds the QR image and the store-name label from the window's decor view, throwing if either is
 * missing or has the wrong type. unbind nulls both fields and can run only once.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class ActivityQRCode_ViewBinding implements Unbinder {
  private ActivityQRCode target;

  @UiThread
  public ActivityQRCode_ViewBinding(ActivityQRCode target) {
    // The one-argument form searches the whole window for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQRCode_ViewBinding(ActivityQRCode target, View source) {
    this.target = target;

    target.mQRCODE = Utils.findRequiredViewAsType(source, R.id.iv_my_qrcode, "field 'mQRCODE'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityQRCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCODE = null;
    target.mName = null;
  }
}
