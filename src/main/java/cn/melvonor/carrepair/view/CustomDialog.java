package cn.melvonor.carrepair.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing a layout at a given size and position (gravity) in the given style.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, int layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
