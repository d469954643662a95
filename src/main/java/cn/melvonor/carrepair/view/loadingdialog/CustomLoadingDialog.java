/*
 * Shows a titleless dialog holding only a ProgressBar over a transparent window.
 */
package cn.melvonor.carrepair.view.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, which fails once content exists; outside taps don't
        // dismiss the dialog, but the back key still can.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
