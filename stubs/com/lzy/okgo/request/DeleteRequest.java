// Stand-in for OkGo (not served by any registry): an HTTP DELETE request (see request.base.Request).
// Its text parameters always go into the query string; it has a body only after upJson.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }

    @Override
    protected boolean paramsInBody() {
        return false;
    }

    @Override
    protected RequestBody generateRequestBody() {
        return json == null && params.fileParamsMap.isEmpty() ? null : super.generateRequestBody();
    }
}
