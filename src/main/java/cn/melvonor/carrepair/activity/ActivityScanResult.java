/*
 * Scan screen that, after the parent handles a decoded result, shows its text as a toast and
 * restarts the preview so another code can be scanned.
 */
package cn.melvonor.carrepair.activity;

import android.os.Bundle;

import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

public class ActivityScanResult extends ZingScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handleResult(String result) {
        super.handleResult(result);
        showDetail(result);
    }


    public void showDetail(String content) {
        ToastUtils.show(content);
        restartPreview();
    }
}
