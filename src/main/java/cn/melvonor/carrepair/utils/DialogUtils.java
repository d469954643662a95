/*
 * Holds a shared instance that shows an AlertDialog with only an OK button, built from a
 * DialogModel's title and content. It also has static helpers that close or open the soft keyboard
 * for an activity's focused view.
 */
package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.melvonor.carrepair.model.DialogModel;

/**
 * Soft keyboard and simple message dialogs.
 */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getDialogUtils() {
        return INSTANCE;
    }

    /** A message dialog with one confirm button. */
    public void showCustomDialog(Activity activity, DialogModel model) {
        // A null listener on the positive button means the button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(model.getTitle())
                .setMessage(model.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies a token for the same window, so the
        // keyboard can still be closed.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is nothing for the keyboard to type into, so nothing is
        // shown.
        if (imm != null && view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
