/*
 * Scan callbacks: a decoded ZXing Result on success or a message on failure, each tagged with a
 * type string.
 */
package cn.melvonor.carrepair.interfaces;

import com.google.zxing.Result;

public interface OnRxScanerListener {

    public void onSuccess(String type, Result result);

    public void onFail(String type, String message);
}
