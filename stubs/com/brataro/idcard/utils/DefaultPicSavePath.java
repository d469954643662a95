// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Where the card scanner would save its pictures; the scanner never runs (no licence), so nothing is saved.
package com.brataro.idcard.utils;

import android.content.Context;

public class DefaultPicSavePath {
    public DefaultPicSavePath(Context context, boolean saveCut) {
    }
}
