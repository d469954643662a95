// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// No camera is opened for the recognition engine (no licence), so there is no zoom range: getFocus()
// is 0 and a focus length has nothing to act on.
package com.brataro.platelib.controller;

import android.content.Context;

public class CameraManager {

    public CameraManager(Context context) {
    }

    /** Focus (zoom) step per unit of the app's slider; 0 without a camera. */
    public float getFocus() {
        return 0f;
    }

    public void setFocusLength(int focusLength) {
    }

    public void removeCamera() {
    }
}
