/*
 * Shows a loading dialog for the life of an OkGo string request without changing the request's
 * parameters. The dialog opens in the constructor, appears again in onStart if hidden, and is
 * dismissed in onFinish or onError. onError also picks a toast by whether the network is
 * available.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.loadingdialog.CustomLoadingDialog;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogUniCallback extends StringCallback {

    private Activity activity;
    private CustomLoadingDialog dialog;

    /**
     * Passing a null activity means no dialog is ever created or shown.
     */
    public StringDialogUniCallback(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        if (activity != null) {
            dialog = new CustomLoadingDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // The activity is only checked here when a dialog exists, which can only happen when the
        // activity was not null.
        if (dialog != null) {
            if (!dialog.isShowing()
                    && !activity.isFinishing()) {
                dialog.show();
            }
        }

    }

    @Override
    public void onFinish() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // When the network is up, the failure is reported as a data request error; otherwise a
        // no-network message is shown.
        if (CarApplication.getInstance().getNetAvailable()) {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.data_request_error), 1);
        } else {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.no_network));
        }

        // The isShowing guard makes this dismiss harmless if onFinish has already closed the
        // dialog.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
