/*
 * JSON callback with no dialog. onStart adds the cached token, or an empty string if none, to the
 * request parameters. onError runs the parent's handling, then toasts a request-error or
 * no-network message depending on network availability.
 */
package cn.melvonor.carrepair.callback;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class HideCallback<T> extends JsonCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        String token = (String)AppCacheUtils.get(CarApplication.getInstance(),"token","");
        request.getParams().put("token",token);
    }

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
