// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Screen helpers of the SDK.
package com.brataro.platelib.controller;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public class CommonTools {

    /** The display size in pixels. */
    public Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /** Hides the navigation bar over the camera screen. */
    public void hiddenVirtualButtons(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
