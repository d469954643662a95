// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Camera preview of the plate engine. The engine's licence check always fails, so this surface shows
// no preview, a "take picture" request recognises nothing and getResultFinish is never called.
package com.brataro.platelib.view;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceView;

import com.brataro.platelib.CoreSetup;
import com.brataro.platelib.controller.CameraManager;

public class PlateidSurfaceView extends SurfaceView {

    public PlateidSurfaceView(Context context, Point screenSize, CameraManager cameraManager, CoreSetup coreSetup,
                              boolean isPlate) {
        super(context);
    }

    public void setIsPlate(boolean isPlate) {
    }

    /** Recognition is refused (no licence): nothing is reported. */
    public void isTakePicOnclick(boolean takePicture) {
    }

    public void controlFlash() {
    }

    public void cameraOnPause() {
    }

    public void onDestroyServer() {
    }
}
