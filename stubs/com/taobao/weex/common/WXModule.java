// Plain stand-in for the weex module base class, as hosted by the uni-app runtime (not the real
// thing). The host sets mWXSDKInstance (the page the module serves) before calling the module.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WXModule {

    public WXSDKInstance mWXSDKInstance;

    /** The host hands on the results of activities started from the module's page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
