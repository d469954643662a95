/*
 * Colours, hides or makes transparent the status bar through window flags and system UI flags. The
 * colour and transparency calls return at once below Android 5.0, where a window cannot set a
 * status bar colour.
 */
package cn.melvonor.carrepair.utils.weight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and transparency.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /** Colours the status bar; alpha 0..255 darkens the colour by that much black. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The system-bar background flag must be set for setStatusBarColor to draw, and the
        // translucent flag is cleared because it would keep the bar translucent over the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** Content is drawn under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let content extend under the bar with stable insets, so the
        // transparent bar shows the content beneath it.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Transparent status bar over a fragment; the fragment's top view keeps clear of it. */
    public static void setTransparentForImageViewInFragment(Activity activity, View topView) {
        setTransparent(activity);
        if (topView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // This is the platform status bar height, or 0 when the resource is not found. It
            // replaces the top padding instead of adding to it, so repeated calls do not stack.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            topView.setPadding(topView.getPaddingLeft(), height, topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    public static void setShowStatusBar(Activity activity, boolean show) {
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) return color;
        // Each channel is scaled by 1 - alpha/255 and the colour's own alpha is kept, e.g. alpha
        // 51 gives 0.8, so red 200 becomes 160.
        float a = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * a), (int) (Color.green(color) * a),
                (int) (Color.blue(color) * a));
    }
}
