/*
 * Bitmap request callback that shows a spinner progress dialog while the OkGo request runs. The
 * constructor builds the untitled dialog, onStart shows it if hidden, and onFinish dismisses it if
 * showing.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.base.Request;

public abstract class BitmapDialogCallback extends BitmapCallback {

    private ProgressDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        // Passes 1000 by 1000 to BitmapCallback as the maximum width and height for the decoded
        // bitmap.
        super(1000,1000);
        dialog = new ProgressDialog(activity);
        // Window features must be requested before the dialog is shown, so this is done at
        // construction.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
