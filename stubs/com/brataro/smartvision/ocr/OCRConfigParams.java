// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Which VIN recognition types the licence allows. Without a licence no fixed type is configured: 0.
package com.brataro.smartvision.ocr;

import android.content.Context;

public class OCRConfigParams {
    public static int getOcrType(Context context) {
        return 0;
    }
}
