// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The scan frame overlay; here an empty transparent view.
package com.brataro.platelib.view;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, Point screenSize) {
        super(context);
    }

    public ViewfinderView(Context context, Point screenSize, boolean isVin, boolean isHorizontal) {
        super(context);
    }
}
