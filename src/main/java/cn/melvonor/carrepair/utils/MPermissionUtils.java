/*
 * Asks only for those of the given permissions that are not yet granted, and reports the outcome
 * to a listener. If none are missing, the listener is told granted at once. Otherwise the request
 * code and listener are kept in static fields until onRequestPermissionsResult receives an answer
 * with that code. Only one request is pending at a time, and a new request replaces the code and
 * listener of the previous one. showTipsDialog is separate and sends the user to the app's
 * settings page.
 */
package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the missing ones and reports the answer to a listener. The
 * activity must hand its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class MPermissionUtils {

    /**
     * A value of -1 means no request is pending; it is reset after each answer that is handled.
     */
    private static int sRequestCode = -1;
    private static OnPermissionListener sListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // An empty permission array has nothing missing, so the listener is granted at once.
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted();
            return;
        }
        sRequestCode = requestCode;
        sListener = listener;
        // Only the missing permissions are requested, so the answer covers just those.
        ActivityCompat.requestPermissions(activity, missing, requestCode);
    }

    /** As above, for a fragment (its onRequestPermissionsResult receives the answer). */
    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        String[] missing = missing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted();
            return;
        }
        sRequestCode = requestCode;
        sListener = listener;
        // fragment.requestPermissions delivers the answer to the fragment's
        // onRequestPermissionsResult, which has to pass it on here.
        fragment.requestPermissions(missing, requestCode);
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code, or arriving when nothing is pending, are ignored.
        if (requestCode != sRequestCode || sListener == null) return;
        OnPermissionListener listener = sListener;
        // State is cleared before the listener runs, so the listener can start a new request
        // without that request being wiped afterwards.
        sListener = null;
        sRequestCode = -1;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            listener.onPermissionDenied();
            return;
        }
        // Every permission must be granted. If CAMERA is granted and a storage permission is
        // denied, the listener gets only onPermissionDenied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }

    /** Tells the user a permission is missing and offers the app's settings page. */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请在设置中打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI selects this app's details page in the system settings.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                })
                .show();
    }
}
