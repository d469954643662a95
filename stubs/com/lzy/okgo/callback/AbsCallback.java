// Stand-in for OkGo (not served by any registry): base callback; subclasses convert the reply
// (convertResponse) and handle onSuccess.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Logs the failure. */
    @Override
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed, code " + response.code(), response.getException());
    }

    @Override
    public void onFinish() {
    }
}
