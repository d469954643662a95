// Stand-in for AgentWeb (not served by any registry): clears the WebView's HTTP cache under the app's
// cache folder.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        File[] children = context.getCacheDir() == null ? null : context.getCacheDir().listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (name.startsWith("webview") || name.equals("org.chromium.android_webview")) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
