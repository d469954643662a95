// Plain stand-in for a weex page instance of the uni-app runtime (not the real thing). It stands for
// one mini-program page shown in `context`: callModuleMethod calls a registered module's @JSMethod
// method as the page's script would, on the caller's thread, and onActivityResult hands activity
// results on to the modules this page made.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** This page's instance of the module registered as moduleName, made on first use. */
    public WXModule getModule(String moduleName) throws WXException {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> type = WXSDKEngine.getModuleClass(moduleName);
            if (type == null) {
                throw new WXException("no module registered as " + moduleName);
            }
            try {
                module = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new WXException("cannot create module " + moduleName + ": " + e);
            }
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        return module;
    }

    /** Calls the @JSMethod method `method` of module moduleName with args; returns its result. */
    public Object callModuleMethod(String moduleName, String method, Object... args) throws WXException {
        WXModule module = getModule(moduleName);
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)
                    && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(module, args);
                } catch (IllegalAccessException e) {
                    throw new WXException(e.toString());
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new WXException(String.valueOf(cause));
                }
            }
        }
        throw new WXException("module " + moduleName + " has no @JSMethod " + method + " taking " + args.length);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
