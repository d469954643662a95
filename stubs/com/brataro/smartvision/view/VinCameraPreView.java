// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Camera preview of the VIN engine. The licence check always fails, so it shows no preview, taking a
// picture recognises nothing and finishRecogEvent is never called.
package com.brataro.smartvision.view;

import android.content.Context;
import android.view.SurfaceView;

public class VinCameraPreView extends SurfaceView {

    public VinCameraPreView(Context context) {
        super(context);
    }

    public void setCurrentType(int currentType) {
    }

    public void setZoom(boolean zoom) {
    }

    public void operateFlash(boolean on) {
    }

    /** Recognition is refused (no licence): nothing is reported. */
    public void setTakePicture() {
    }

    public void cameraOnResume() {
    }

    public void cameraOnPause() {
    }

    public void finishRecognize() {
    }
}
