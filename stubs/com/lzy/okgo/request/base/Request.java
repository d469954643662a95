// Stand-in for OkGo (not served by any registry): the request builder shared by GET, POST, PUT and
// DELETE. Chain methods return the concrete request type R. execute() runs onStart on the main
// thread, sends through OkGo's OkHttp client, converts the reply with the callback on the network
// thread and reports onSuccess/onError then onFinish on the main thread. A request cancelled by
// tag reports only onFinish.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected boolean isSpliceUrl;
    protected final HttpParams params = new HttpParams();
    /** Always sent in the query string, whatever the method. */
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** true: the parameters go into the query string even for a request with a body. */
    public R isSpliceUrl(boolean isSpliceUrl) {
        this.isSpliceUrl = isSpliceUrl;
        return (R) this;
    }

    /** Accepted and ignored: nothing is cached. */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, replace(isReplace));
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, replace(isReplace));
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** A file value makes the body multipart. */
    public R params(String key, File file, boolean... isReplace) {
        params.put(key, file, replace(isReplace));
        return (R) this;
    }

    /** Adds key once per value to the query string. */
    public R addUrlParams(String key, List<String> values) {
        if (key != null && values != null) {
            List<String> list = urlParams.get(key);
            if (list == null) urlParams.put(key, new java.util.ArrayList<>(values));
            else list.addAll(values);
        }
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    private static boolean replace(boolean[] isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    /** Whether the text parameters travel in the body rather than in the query string. */
    protected boolean paramsInBody() {
        return false;
    }

    /** The body to send, or null for none. */
    protected RequestBody generateRequestBody() {
        return null;
    }

    /** The OkHttp request as it stands now (URL with query, body, tag). */
    public okhttp3.Request generateRequest() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("not an http(s) URL: " + url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        addQuery(urlBuilder, urlParams);
        if (!paramsInBody()) addQuery(urlBuilder, params.urlParamsMap);
        return new okhttp3.Request.Builder()
                .url(urlBuilder.build())
                .method(method, generateRequestBody())
                .tag(tag)
                .build();
    }

    private static void addQuery(HttpUrl.Builder builder, Map<String, List<String>> map) {
        for (Map.Entry<String, List<String>> e : map.entrySet()) {
            for (String value : e.getValue()) {
                if (value != null) builder.addQueryParameter(e.getKey(), value);
            }
        }
    }

    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (RuntimeException e) {
                    deliver(callback, Response.<T>error(e, null), false);
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(callback, Response.<T>error(e, null), call.isCanceled());
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        Response<T> result;
                        try {
                            result = Response.success(callback.convertResponse(response), response);
                        } catch (Throwable t) {
                            result = Response.error(t, response);
                        } finally {
                            response.close();
                        }
                        deliver(callback, result, call.isCanceled());
                    }
                });
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> result, final boolean cancelled) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    if (result.isSuccessful()) callback.onSuccess(result);
                    else callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
