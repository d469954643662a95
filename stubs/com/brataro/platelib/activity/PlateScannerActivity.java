// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The SDK's own plate scanner screen: its licence check fails, so it closes at once with
// RESULT_CANCELED and reports no plate.
package com.brataro.platelib.activity;

import android.app.Activity;
import android.os.Bundle;

public class PlateScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
