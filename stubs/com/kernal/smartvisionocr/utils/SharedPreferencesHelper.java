// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The SDK's settings store, on SharedPreferences.
package com.kernal.smartvisionocr.utils;

import android.content.Context;

public class SharedPreferencesHelper {

    private static final String FILE = "smartvision_ocr";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
