// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The SDK's "recognise a VIN from a chosen picture" screen: its licence check fails, so it closes at
// once with RESULT_CANCELED and no "RecogResult".
package com.brataro.smartvision.activity;

import android.app.Activity;
import android.os.Bundle;

public class PictureRecogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
