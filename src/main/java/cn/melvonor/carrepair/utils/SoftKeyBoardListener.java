/*
 * Watches every global layout of an activity's decor view and compares the visible window height
 * with a saved baseline. A drop beyond the threshold is reported as the keyboard showing, and a
 * rise as it hiding, each with the size of the change.
 */
package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the system soft keyboard opening and closing, judged from the height of the window's
 * visible area.
 */
public class SoftKeyBoardListener {

    /** A height change smaller than this is a layout change, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records the baseline, so nothing is reported for it.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                int diff = visibleHeight - height;
                // The baseline moves only when a change passes the threshold, e.g. 1800 px falling
                // to 1000 px reports keyBoardShow(800) and makes 1000 the new baseline; smaller
                // shifts leave the baseline as it was.
                if (diff > MIN_KEYBOARD_HEIGHT) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardShow(diff);
                    }
                } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardHide(-diff);
                    }
                }
            }
        });
    }

    /**
     * The registered layout callback keeps the new instance reachable; a layout that runs while
     * listener is still null only updates the baseline, because of the null checks.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
