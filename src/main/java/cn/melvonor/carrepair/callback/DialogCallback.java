/*
 * JSON callback that shows a loading dialog as soon as it is constructed and adds the cached token
 * as a request parameter in onStart. The dialog is dismissed in onFinish or onError. Errors toast
 * a message chosen by network availability before the parent's onError runs.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.loadingdialog.CustomLoadingDialog;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 带弹出进度对话框的回调
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private CustomLoadingDialog dialog;
    private Activity activity;

    private void initDialog() {
        // Without an activity no dialog is built, and every later dialog step is skipped by its
        // null check.
        if (activity == null) return;
        dialog = new CustomLoadingDialog(activity);
        // The dialog appears at construction, before the request starts; onStart shows it again
        // only if it was closed.
        dialog.show();
    }

    public DialogCallback(Activity activity) {
        super();
        this.activity = activity;
        initDialog();
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Falls back to an empty string when no token is cached, and puts the token on every
        // request.
        String token = (String)AppCacheUtils.get(activity,"token","");
        request.getParams().put("token",token);
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        if (CarApplication.getInstance().getNetAvailable()) {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.data_request_error), 1);
        } else {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.no_network));
        }

        // Dismissed here as well as in onFinish; the isShowing check makes the second call do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onError(response);
    }
}
