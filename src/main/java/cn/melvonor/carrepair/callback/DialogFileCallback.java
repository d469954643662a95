/*
 * JSON callback that puts up a wait dialog when created, but only if the activity is not
 * finishing. onStart adds the application's token to the request parameters and reshows the dialog
 * if hidden, and onFinish dismisses it.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;

import cn.melvonor.carrepair.application.CarApplication;

import com.lzy.okgo.request.base.Request;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

public abstract class DialogFileCallback<T> extends JsonCallback<T> {

    private SweetAlertDialog dialog;

    private void initDialog(Activity activity) {
        if (activity == null){
            return;
        }
        dialog = new SweetAlertDialog(activity);
        dialog.setTitleText("请稍后...");
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public DialogFileCallback(Activity activity) {
        super();
        initDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Unlike DialogCallback, JsonCallback's onStart is not invoked here, and the token comes
        // from CarApplication instead of the cache.
        String token = CarApplication.getInstance().getToken();
        request.getParams().put("token",token);
        // Unlike the constructor, this does not check whether the activity is finishing.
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
