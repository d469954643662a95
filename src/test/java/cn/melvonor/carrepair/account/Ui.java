package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the account tests: typing, finding views, the dialog that shows a given view. */
final class Ui {
    private Ui() {
    }

    /** The newest showing dialog that holds the view, or null. */
    static Dialog dialogWith(int id) {
        Dialog hit = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) hit = d;
        }
        return hit;
    }
}
