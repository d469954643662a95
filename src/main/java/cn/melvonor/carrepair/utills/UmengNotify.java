/*
 * Builds notifications on the single channel CHANNEL_ID. setNotificationChannel creates that
 * channel on API 26 and later, named after the app label and with high importance. The show
 * methods return a built Notification without posting it. On those API levels the channel has to
 * exist before such a notification is posted, so setNotificationChannel is to run first.
 */
package cn.melvonor.carrepair.utills;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.melvonor.carrepair.R;

/**
 * The app's notifications (push messages and the keep-alive service) on one channel.
 */
public class UmengNotify {

    public static final String CHANNEL_ID = "carrepair";

    public static void setNotificationChannel(Context context) {
        // Notification channels exist only from API 26 (O); below that level nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appName(context), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The notification of the keep-alive service. */
    public static Notification show(Context context) {
        // The title is the app label and the text is empty; the null intent makes a tap open the
        // app.
        return show(context, appName(context), "", null);
    }

    /** A message notification; a tap runs contentIntent, or opens the app when it is null. */
    public static Notification show(Context context, String title, String text, PendingIntent contentIntent) {
        if (contentIntent == null) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity; an
            // empty Intent then keeps getActivity supplied with a non-null intent.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) launch = new Intent();
            // With request code 0 and an equal intent, the system hands back the same
            // PendingIntent each time. FLAG_IMMUTABLE keeps whoever fires it from filling in or
            // changing the intent.
            contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
    }
}
