/*
 * Builds a small loading dialog entirely in code, with no layout resource: a centred vertical
 * column holding a spinner above a message, inside a plain Dialog that the caller must show and
 * later dismiss.
 */
package cn.melvonor.carrepair.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dialogs of the chat screens.
 */
public class DialogCreator {

    /**
     * A non-cancelable spinner with a message.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels. The cast truncates, so density 1.5 gives 24 and density 2.75
        // gives 44.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Back-key presses and outside taps do not close it, so only the caller's dismiss() ends
        // it, including on failure paths.
        dialog.setCancelable(false);
        return dialog;
    }
}
