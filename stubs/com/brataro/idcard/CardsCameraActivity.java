// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The SDK's card (ID / vehicle licence) scanner screen: its licence check always fails, so it closes at
// once with RESULT_CANCELED and no "resultbundle".
package com.brataro.idcard;

import android.app.Activity;
import android.os.Bundle;

import kernal.idcard.camera.CardOcrRecogConfigure;

public class CardsCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CardOcrRecogConfigure.getInstance().isLicensed()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
