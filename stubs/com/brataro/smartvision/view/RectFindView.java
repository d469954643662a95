// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// The VIN scan frame overlay; here an empty transparent view.
package com.brataro.smartvision.view;

import android.content.Context;
import android.view.View;

public class RectFindView extends View {
    public RectFindView(Context context) {
        super(context);
    }
}
