// Plain stand-in for the weex engine of the uni-app runtime (not the real thing): keeps the modules
// the app registers by name; WXSDKInstance makes and calls them.
package com.taobao.weex;

import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new LinkedHashMap<>();

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass)
            throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        modules.put(name, moduleClass);
        return true;
    }

    /** The class registered under name, or null. */
    public static synchronized Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }
}
