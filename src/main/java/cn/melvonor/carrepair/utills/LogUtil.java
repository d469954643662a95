/*
 * Wraps android.util.Log so debug, error and info output can all be turned off at once by clearing
 * the public static dbug flag.
 */
package cn.melvonor.carrepair.utills;

import android.util.Log;

public class LogUtil {
    public static boolean dbug = true;

    public static void D(String tag,String indata) {

        if(dbug)
            Log.d(tag, indata);
    }
    public static void E(String tag,String indata) {

        if(dbug)
            Log.e(tag, indata);
    }
    public static void I(String tag,String indata) {

        if(dbug)
            Log.i(tag, indata);
    }

}
