/*
 * Wraps an OkGo string callback in a loading dialog and adds the cached token to each request's
 * parameters. The constructor creates and shows the dialog at once. onStart shows it again if it
 * is hidden, and onFinish or onError dismisses it. onError also shows a toast chosen by network
 * availability. The class is left abstract so subclasses can handle the response body.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.loadingdialog.CustomLoadingDialog;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {

    private Activity activity;
    private CustomLoadingDialog dialog;

    /**
     * A null activity leaves the dialog null, so every later dialog step is skipped.
     */
    public StringDialogCallback(Activity activity) {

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
        // Reads the token cached under "token", passing an empty string as the default, and puts
        // it into the request parameters under the same key.
        String token = (String) AppCacheUtils.get(activity, "token", "");
        request.getParams().put("token", token);

        if (dialog != null) {
            // Shows the dialog again only when it is hidden and the activity is not finishing, so
            // it never opens over an activity that is closing.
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
        // The error toast passes an extra argument of 1, while the no-network toast uses the
        // one-argument overload.
        if (CarApplication.getInstance().getNetAvailable()) {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.data_request_error), 1);
        } else {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.no_network));
        }

        // The isShowing check means that dismissing here and again in onFinish does no harm.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
