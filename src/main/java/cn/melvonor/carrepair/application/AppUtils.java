/*
 * Static helpers whose only shared state is sLastBack, which checkHistory uses to detect a double
 * back press. Version data comes from the PackageManager entry for the app's own package, falling
 * back to "" or 0 when the lookup fails. The cache helpers walk the internal and external cache
 * folders recursively: one sums file sizes, the other deletes the contents.
 */
package cn.melvonor.carrepair.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

/**
 * App facts (version, debug build), unit conversion, cache size and clearing.
 */
public class AppUtils {

    private static long sLastBack;

    /** True when this is the second back press within two seconds. */
    public static boolean checkHistory() {
        long now = System.currentTimeMillis();
        boolean twice = now - sLastBack < 2000;
        // Clearing to 0 after a match makes a third quick press start a new pair. Example: presses
        // at 0, 1500 and 2500 ms; the second returns true, so the third only records 2500.
        sLastBack = twice ? 0 : now;
        return twice;
    }

    public static boolean isApkDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int dip2px(Context context, int dp) {
        // Example: 10 dp at density 2.75 gives 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Size of the app's caches (internal and external), e.g. "1.2MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Example: 1536 bytes gives "1.5KB" and 3145728 bytes gives "3.0MB"; Locale.US keeps the
        // decimal point a dot.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    /** Deletes what a folder holds (the folder itself stays). */
    private static void delete(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) delete(child);
            // A subfolder is emptied first because File.delete does not remove a directory that
            // still has contents.
            child.delete();
        }
    }
}
