/*
 * Raw-string callback without a dialog. onStart runs StringCallback's start first, then adds the
 * cached token, or an empty string when absent, as a request parameter. onError lets the parent
 * handle the failure, then toasts a data-request error when the network is up or a no-network
 * notice when it is down.
 */
package cn.melvonor.carrepair.callback;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 继承自StringCallback，重写了onStart/onError方法
 */
public abstract class HideStringCallback extends StringCallback {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        String token = (String)AppCacheUtils.get(CarApplication.getInstance(),"token","");
        request.getParams().put("token",token);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (CarApplication.getInstance().getNetAvailable()) {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.data_request_error), 1);
        } else {
            ToastUtils.show(CarApplication.getInstance().getString(R.string.no_network));
        }
    }
}
