/*
 * Uses reflection to read the notification's "extraNotification" field and call its
 * setMessageCount(int) with the number; if the field or method is absent or the call throws, the
 * stack trace is printed and nothing is returned.
 */
package cn.melvonor.carrepair.manager;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeNumberManagerMI {
    public static void setBadgeNumber(Notification notification, int badgeNumber) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
