/*
 * JSON callback that adds no token and shows no dialog. On failure it runs the parent's error
 * handling, then toasts a request-error message if the network is available or a no-network
 * message otherwise.
 */
package cn.melvonor.carrepair.callback;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.model.Response;

/**
 * 带Json解析的回调
 */
public abstract class HideUniCallback<T> extends JsonCallback<T> {

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (CarApplication.getInstance().getNetAvailable()) {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.data_request_error), 1);
        } else {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.no_network));
        }
    }
}
