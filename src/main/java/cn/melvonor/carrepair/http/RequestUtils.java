/*
 * Wraps OkGo to send the app's GET, POST, PUT and DELETE calls and turns each reply into a
 * RequestCallback.success or fail call keyed by the caller's requestCode. Most methods parse the
 * body with GsonUtils into ToResponse, turn its data (or districts) back into a JSON string, and
 * pass that string on. The ToResponse<String> methods read data straight from a body their
 * callback has already converted, and getAppUrl and getHideAppUrl pass the raw body on. A failed
 * envelope with errorCode 403 calls CarApplication.toLogin instead of the callback, and caught
 * parse exceptions are only printed, so in those cases the caller hears nothing. Transport errors
 * reach fail with "error" for both strings in every method.
 */
package cn.melvonor.carrepair.http;

import android.app.Activity;
import android.content.Context;

import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.HideStringCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.callback.StringDialogUniCallback;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.util.Map;

/**
 * Holds no per-request state. Every method builds a fresh OkGo request and an anonymous callback
 * that captures requestCode and callback, so one RequestCallback can serve several requests and
 * tell their replies apart by requestCode.
 */
public class RequestUtils {
    /**
     * Set on the first getInstance call and reused afterwards; no other code in this class writes
     * it.
     */
    private static RequestUtils requestUtils;

    /**
     * Returns the same object on every call after the first. The null check and the assignment are
     * not guarded, so two threads racing the first call could each build an instance; since
     * instances have no fields, either one behaves the same.
     */
    public static RequestUtils getInstance() {
        if (requestUtils == null) {
            requestUtils = new RequestUtils();
        }
        return requestUtils;
    }

    /**
     * Sends map as query parameters with CacheMode.NO_CACHE, so every call goes to the network
     * rather than OkGo's cache. The activity is both the request tag, which lets pending calls be
     * cancelled by tag through OkGo, and the argument to StringDialogCallback.
     */
    public void get(final Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        OkGo.<String>get(url)//
                .tag(activity)//
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .execute(new StringDialogCallback(activity) {
                    // A network or HTTP failure is passed to fail through the onError override
                    // below.
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null response produces no callback at all.
                        if (response != null) {
                            try {
                                // Parsed with the raw ToResponse class, so data has no model type
                                // here; the next line turns it back into JSON text, and the caller
                                // parses that into its own model.
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                // The check below treats the serialized text "null" as a missing
                                // payload.
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs both the flag and a payload. For example,
                                // {"success":true,"data":null} goes to the else branch and, unless
                                // errorCode is 403, to fail with resultStr "null".
                                if (result.success && !resultStr.equals("null")) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // fail receives the serialized data (possibly the text
                                        // "null") as its second argument and the server's
                                        // errorMessage as its third.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // A body that is not valid JSON ends here with only a stack trace;
                                // neither success nor fail runs, so a caller waiting on this
                                // requestCode is never told.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport and HTTP failures pass no server text. Both strings are the
                        // literal "error", so the caller cannot see the reply body in this case.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    /**
     * Same parsing and success rule as get, but the dialog comes from StringDialogUniCallback. As
     * in get, network errors are forwarded to fail.
     */
    public void getUniAppLoad(final Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // The request is set up exactly as in get: query parameters from map, NO_CACHE, and the
        // activity as tag.
        OkGo.<String>get(url)//
                .tag(activity)//
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .execute(new StringDialogUniCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // The envelope is read as a raw ToResponse, the same way as in
                                // get, so data comes back as JSON text in the next step.
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // A payload that serializes to "null" fails here even when the
                                // flag is true, unlike the POST, PUT and DELETE methods further
                                // down.
                                if (result.success && !resultStr.equals("null")) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Reached only for a failed envelope whose errorCode is
                                        // not 403; a 403 goes to the login screen and skips the
                                        // callback.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is printed and dropped without a callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same fixed "error" strings as in get.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    /**
     * GET whose reply uses a different envelope. The payload is in districts, and success is
     * signalled by status == 1 rather than the success flag. As in get, network errors are
     * forwarded to fail.
     */
    public void getAreaUrl(final Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // The request setup matches get; only the fields read from the reply differ.
        OkGo.<String>get(url)//
                .tag(activity)//
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                // districts is serialized instead of data, so a reply that keeps
                                // its list under any other key counts as empty.
                                String resultStr = GsonUtils.toJson(result.districts);
                                // Example: status 1 with districts [] gives resultStr "[]", which
                                // is not "null", so success gets an empty list. Status 0 falls
                                // through to the 403 check and then to fail.
                                if (result.status == 1 && !resultStr.equals("null")) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // errorMessage is read from the same envelope; if this
                                        // reply shape has no such field, fail gets null as its
                                        // third argument.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // As in get, a parse error ends without any callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures report the fixed "error" strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    /**
     * Takes a Context rather than an Activity and sends no parameters, so anything the server
     * needs must already be in url. The HideStringCallback is built without the context.
     */
    public void getHideAppUrl(Context context, String url, final int requestCode, final RequestCallback callback) {
        OkGo.<String>get(url)
                .tag(context)
                .execute(new HideStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // The body goes to success untouched, with no envelope check and
                                // no 403 handling, so the caller must parse it and detect errors
                                // itself. The surrounding catch only fires if callback.success
                                // throws JsonSyntaxException.
                                callback.success(requestCode, response.body());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only transport failures reach fail here, since any 2xx body counts as
                        // success.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    /**
     * Like getHideAppUrl, but through a StringDialogCallback built from the activity. No cache
     * mode is set, so OkGo's configured default applies.
     */
    public void getAppUrl(final Activity activity, String url, final int requestCode, final RequestCallback callback) {
        OkGo.<String>get(url)
                .tag(activity)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // Raw body passed through; no success flag or errorCode is
                                // examined.
                                callback.success(requestCode, response.body());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    /**
     * GET without a dialog, using the same success rule as get (flag plus non-null data). Like
     * get, it reports network errors to fail.
     */
    public void getHide(Context context, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // Unlike get, no cacheMode is set here, so OkGo's default applies.
        OkGo.<String>get(url)
                .tag(context)
                .params(map)
                .execute(new HideStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // Parsed with the raw ToResponse class and re-serialized to JSON
                                // text below, as in get.
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Requires both the flag and a non-"null" payload, the same rule
                                // as get.
                                if (result.success && !resultStr.equals("null")) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // A failed envelope that is not 403 reports the serialized
                                        // data and errorMessage.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // Malformed JSON produces a stack trace only.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure goes to fail with "error" for both strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postHide(Context context, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // isSpliceUrl(true) makes OkGo also append map to the URL as a query string, even though
        // this is a POST.
        OkGo.<String>post(url)
                .tag(context)
                .isSpliceUrl(true)
                .params(map)
                .execute(new HideStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // The reply goes through the same raw ToResponse parse and
                                // re-serialization as the GET methods.
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Only the flag is checked here, so a success with no data still
                                // reaches success, with resultStr "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Reached for a failed envelope that is not 403.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed "error" strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postRertunString(Context context, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // The generic type makes HideCallback's conversion yield a ToResponse<String>, so no
        // GsonUtils step runs here and data arrives already typed as a String.
        OkGo.<ToResponse<String>>post(url)
                .tag(context)
                .isSpliceUrl(true)
                .params(map)
                .execute(new HideCallback<ToResponse<String>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response != null) {
                            try {
                                // data is passed on as is, so a missing payload reaches success as
                                // null rather than as the text "null" that the String-based
                                // methods produce.
                                String result = response.body().data;
                                boolean success = response.body().success;
                                if (success) {
                                    callback.success(requestCode, result);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    int errorCode = response.body().errorCode;
                                    // 403 in a failed envelope goes to the login screen; neither
                                    // success nor fail is called.
                                    if (errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        String errorMessage = response.body().errorMessage;
                                        // On failure, fail receives data itself, which may be
                                        // null, along with the server's errorMessage.
                                        callback.fail(requestCode, result, errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // Both exception types end with only a stack trace and no
                                // callback.
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<String>> response) {
                        // Transport failure, including a body that cannot be converted, lands here
                        // with the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postRertunStringDialog(Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // Same as postRertunString except that the converter is a DialogCallback built from the
        // activity, which is also the tag.
        OkGo.<ToResponse<String>>post(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .execute(new DialogCallback<ToResponse<String>>(activity) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response != null) {
                            try {
                                // data is used directly as the success payload without a null
                                // check.
                                String result = response.body().data;
                                boolean success = response.body().success;
                                if (success) {
                                    callback.success(requestCode, result);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    int errorCode = response.body().errorCode;
                                    // A 403 skips the callback and opens login.
                                    if (errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        String errorMessage = response.body().errorMessage;
                                        // fail gets the raw data field, possibly null, and the
                                        // server's message.
                                        callback.fail(requestCode, result, errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                // Parse problems are printed and dropped.
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<String>> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postFile(Activity activity, String url, File file, final int requestCode, final RequestCallback callback) {
        // OkGo sends a File parameter as a multipart part, so this is a multipart POST with the
        // field name "file" and no other parameters.
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(url)//
                .tag(activity)//
                .isSpliceUrl(true)
                .params("file", file);

        // The response is converted by DialogCallback into ToResponse<String>, with the activity
        // passed to it.
        request.execute(new DialogCallback<ToResponse<String>>(activity) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response != null) {
                    try {
                        String result = response.body().data;
                        // Success depends only on the flag; a missing data field reaches success
                        // as null.
                        boolean success = response.body().success;
                        if (success) {
                            callback.success(requestCode, result);
                        } else {
                            // 普通差错处理  这儿需要处理登录信息失效的lianjie
                            int errorCode = response.body().errorCode;
                            // A 403 in a failed envelope sends the user to login and skips the
                            // callback.
                            if (errorCode == 403) {
                                // 登录失效
                                CarApplication.getInstance().toLogin();
                            } else {
                                String errorMessage = response.body().errorMessage;
                                // Other failures report data and errorMessage.
                                callback.fail(requestCode, result, errorMessage);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        // Caught exceptions here leave the upload without any callback.
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<ToResponse<String>> response) {
                // Upload transport failure reports the fixed "error" strings.
                callback.fail(requestCode, "error", "error");
            }
        });
    }

    /**
     * Same request and handling as postRertunStringDialog: activity tag, map spliced into the URL
     * as well, and a DialogCallback converting to ToResponse<String>.
     */
    public void postReturnString(Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        OkGo.<ToResponse<String>>post(url)//
                .tag(activity)//
                .isSpliceUrl(true)
                .params(map)
                .execute(new DialogCallback<ToResponse<String>>(activity) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response != null) {
                            try {
                                // data is taken as a String with no re-serialization.
                                String result = response.body().data;
                                boolean success = response.body().success;
                                if (success) {
                                    callback.success(requestCode, result);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    int errorCode = response.body().errorCode;
                                    // 403 redirects to login without calling back.
                                    if (errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        String errorMessage = response.body().errorMessage;
                                        // fail gets data, possibly null, and errorMessage.
                                        callback.fail(requestCode, result, errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<String>> response) {
                        // Transport failure gives the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void post(final Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // Form POST with map also spliced into the URL. The reply is parsed like get, but success
        // needs only the flag.
        OkGo.<String>post(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                // Raw ToResponse parse, then data is re-serialized to JSON text.
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Flag only: a true flag with no data gives success the text
                                // "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures pass the serialized data and the server
                                        // message.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                // Both caught exception types end without a callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed "error" strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void putJson(Activity activity, String url, String json, final int requestCode, final RequestCallback callback) {
        // PUT whose body is json (upJson). There are no form parameters, so isSpliceUrl has
        // nothing to add to the URL.
        OkGo.<String>put(url)
                .tag(activity)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs only the flag, as in post.
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures go to fail with the serialized data.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void putJson(Activity activity, String url, Map<String, String> map, String json, final int requestCode, final RequestCallback callback) {
        // map goes into the URL through isSpliceUrl while json is the body. For example, map
        // {id=7} with a JSON object becomes a PUT to url?id=7 carrying that object.
        OkGo.<String>put(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .upJson(json)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Flag-only success, so the payload may be the text "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Failed envelopes other than 403 report to fail.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postJson(Activity activity, String url, String json, final int requestCode, final RequestCallback callback) {
        // POST with json as the request body and no parameters.
        OkGo.<String>post(url)
                .tag(activity)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs only the flag; the payload is passed as JSON text.
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures report the serialized data and the
                                        // message.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void postJson(Activity activity, String url, Map<String, String> map, String json, final int requestCode, final RequestCallback callback) {
        // map is spliced into the query string while json forms the POST body, the same split as
        // the putJson overload with map.
        OkGo.<String>post(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .upJson(json)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Flag-only success check.
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Failure path for envelopes other than 403.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void put(Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // PUT with map as form parameters, also appended to the URL by isSpliceUrl.
        OkGo.<String>put(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs only the flag; the payload may be the text "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures report the serialized data and the
                                        // message.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void put(Activity activity, String url, Map<String, String> map, String body, final int requestCode, final RequestCallback callback) {
        // Here body is sent as JSON through upJson and map travels in the URL, so this behaves
        // like the putJson overload that takes map and json.
        OkGo.<String>put(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .upJson(body)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Flag-only success, so the payload may be the text "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Failed envelopes other than 403 go to fail.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void putHide(Context context, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // PUT like put, but tagged with a plain Context and using HideStringCallback, which is
        // built without it.
        OkGo.<String>put(url)
                .tag(context)
                .isSpliceUrl(true)
                .params(map)
                .execute(new HideStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs only the flag, as in put.
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures report the serialized data and
                                        // errorMessage.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed strings.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void delete(Activity activity, String url, Map<String, String> map, final int requestCode, final RequestCallback callback) {
        // DELETE with map as parameters, which isSpliceUrl also appends to the URL.
        OkGo.<String>delete(url)
                .tag(activity)
                .isSpliceUrl(true)
                .params(map)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Flag-only success; a delete that returns no data still reaches
                                // success, with the text "null".
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Failed envelopes other than 403 report to fail.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Fixed "error" strings on transport failure.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }

    public void deleteJson(Activity activity, String url, String json, final int requestCode, final RequestCallback callback) {
        // DELETE carrying a JSON body; OkGo's delete request accepts upJson like POST and PUT.
        OkGo.<String>delete(url)
                .tag(activity)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            try {
                                ToResponse result = GsonUtils.fromJson(response.body(), ToResponse.class);
                                String resultStr = GsonUtils.toJson(result.data);
                                // Success needs only the flag; the payload is passed on as JSON
                                // text.
                                if (result.success) {
                                    callback.success(requestCode, resultStr);
                                } else {
                                    // 普通差错处理  这儿需要处理登录信息失效的lianjie
                                    if (result.errorCode == 403) {
                                        // 登录失效
                                        CarApplication.getInstance().toLogin();
                                    } else {
                                        // Non-403 failures report the serialized data and the
                                        // message.
                                        callback.fail(requestCode, resultStr, result.errorMessage);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                // Caught exceptions end with a stack trace and no callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gives the fixed "error" strings, as in every method
                        // here.
                        callback.fail(requestCode, "error", "error");
                    }
                });
    }
}
