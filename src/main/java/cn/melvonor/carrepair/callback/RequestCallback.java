/*
 * Callback contract reporting each request's outcome by type code, with a message on failure.
 */
package cn.melvonor.carrepair.callback;

/**
 * 请求时候的接口回调
 */
public interface RequestCallback {
    void success(int type, String CallbackData);

    void fail(int type, String CallbackData,String msg);
}
