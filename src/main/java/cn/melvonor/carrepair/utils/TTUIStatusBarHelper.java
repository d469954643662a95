package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

/**
 * Status bar text colour (light bar = dark icons) and a translucent bar for full-screen pages.
 */
public class TTUIStatusBarHelper {

    /** Dark icons on a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons on a dark status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Content drawn under a transparent status bar. */
    public static void translucent(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }
}
