// Stand-in for OkGo (not served by any registry): what a request reports to. All methods but
// convertResponse run on the main thread, in the order onStart, onSuccess or onError, onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Before sending; the request's getParams() may still be changed here. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the HTTP reply into T; runs on the network thread. A throw makes the request fail. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
