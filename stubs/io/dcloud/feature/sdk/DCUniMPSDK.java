// Plain stand-in for the DCloud uni-MP SDK host runtime (vendor-shipped, no registry serves it); not the
// real thing: it runs no mini-program. It records what the app asked it to open, so that a test can read
// the mini-program id and arguments (the page path is among them).
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.ICallBack;

public class DCUniMPSDK {

    /** One request to open a mini-program. */
    public static final class Launch {
        public final String appId;
        public final JSONObject arguments;

        Launch(String appId, JSONObject arguments) {
            this.appId = appId;
            this.arguments = arguments;
        }
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private static final List<Launch> launches = new ArrayList<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Nothing to start: this runtime runs no mini-program. */
    public void initialize(Context context, DCSDKInitConfig config) {
    }

    /**
     * Takes a mini-program package (.wgt) into the runtime. Reports 1 on the caller's thread when the
     * file exists, -1 otherwise; the second argument is the path.
     */
    public void releaseWgtToRunPathFromePath(String wgtPath, ICallBack callBack) {
        boolean found = wgtPath != null && new File(wgtPath).isFile();
        if (callBack != null) {
            callBack.onCallBack(found ? 1 : -1, wgtPath);
        }
    }

    /** Opens the mini-program appId (the page path travels in the arguments); only recorded here. */
    public void startApp(Context context, String appId, JSONObject arguments) {
        synchronized (DCUniMPSDK.class) {
            launches.add(new Launch(appId, arguments));
        }
    }

    /** The latest request to open a mini-program, or null. */
    public static synchronized Launch getLastLaunch() {
        return launches.isEmpty() ? null : launches.get(launches.size() - 1);
    }

    public static synchronized void clearRecords() {
        launches.clear();
    }
}
