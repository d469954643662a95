// Stand-in for OkGo (not served by any registry): a request that may carry a body (POST, PUT,
// DELETE). Text parameters form a form body unless isSpliceUrl(true) or upJson puts them in the
// query string; file parameters make the body multipart; upJson sends application/json.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /**
     * With upJson, this stub sends the text parameters in the query string; OkGo sends them only
     * when isSpliceUrl(true) puts them there, and otherwise leaves them out.
     */
    @Override
    protected boolean paramsInBody() {
        return !isSpliceUrl && json == null;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (json != null) return RequestBody.create(JSON, json);
        boolean textInBody = paramsInBody();
        if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (textInBody) {
                for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                    for (String value : e.getValue()) {
                        if (value != null) multipart.addFormDataPart(e.getKey(), value);
                    }
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    if (file == null) continue;
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            return multipart.build();
        }
        if (textInBody && !params.urlParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    if (value != null) form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        return RequestBody.create(null, new byte[0]);
    }
}
