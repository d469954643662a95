/*
 * Vibrates the device once through the system vibrator service.
 */
package cn.melvonor.carrepair.utils.tool;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration.
 */
public class RxVibrateTool {

    /** Vibrates once for the given milliseconds. */
    public static void vibrateOnce(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing when the device offers no vibrator service.
        if (vibrator != null) vibrator.vibrate(millis);
    }
}
