/*
 * Builds the label by comparing the message's calendar year and day of year with today and with
 * yesterday in the default time zone, then formats the time with the matching pattern.
 */
package cn.melvonor.carrepair.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat time label for a message time in ms: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm"
 * earlier this year, "yyyy-MM-dd HH:mm" before.
 */
public class TimeFormat {
    private final long timeStamp;

    public TimeFormat(Context context, long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDetailTime() {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeStamp);
        Date date = new Date(timeStamp);
        // Yesterday comes from a copy of now moved back one day. It is tested before the year
        // check, so a message from Dec 31 seen on Jan 1 still shows as yesterday and not with its
        // full date.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (msg.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && msg.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
        if (msg.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
