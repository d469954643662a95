/*
 * Finds the preview surface, the capture button, the switch view and the result text by id and
 * stores them in CaptureActivity's fields. Clicks are not bound here, because the activity
 * registers itself as the listener. unbind() may run only once and nulls all four fields.
 */
package cn.melvonor.carrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing or the view has a
    // different type.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mVideoView'", SurfaceView.class);
    target.mBtnCapture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'mBtnCapture'", TextView.class);
    target.mBackCode = Utils.findRequiredViewAsType(source, R.id.tv_change_code, "field 'mBackCode'", TextView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mBtnCapture = null;
    target.mBackCode = null;
    target.mResult = null;
  }
}
