package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.melvonor.carrepair.model.ServiceDetailModel;

/**
 * Date formatting and date pickers. Timestamps are unix seconds as the backend sends them; a value
 * above 10^11 (which as seconds would lie past the year 5000) is taken as milliseconds, as the
 * app passes System.currentTimeMillis() to some of these.
 */
public class DateUtils {

    public static final String DAY = "yyyy-MM-dd";
    public static final String MONTH = "yyyy-MM";
    public static final String MINUTE = "yyyy-MM-dd HH:mm";
    public static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date toDate(long time) {
        return new Date(time > 100000000000L ? time : time * 1000L);
    }

    public static String formatDate(long time) {
        return format(DAY, toDate(time));
    }

    public static String formatDate(Date date) {
        return format(DAY, date);
    }

    /** "yyyy-MM" */
    public static String formatDateYM(Date date) {
        return format(MONTH, date);
    }

    /** "yyyy-MM-dd" */
    public static String formatDateYM2(Date date) {
        return format(DAY, date);
    }

    /** The day after date, "yyyy-MM-dd" (an exclusive end for "today" queries). */
    public static String formatDateYM2AddDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return format(DAY, c.getTime());
    }

    public static String formatTimeMin(long time) {
        return format(MINUTE, toDate(time));
    }

    public static String formatTimeNotYear(long time) {
        return format("MM-dd HH:mm", toDate(time));
    }

    public static String formatTime(long time) {
        return format("HH:mm:ss", toDate(time));
    }

    public static String formatDataTime(long time) {
        return format(SECOND, toDate(time));
    }

    /** A bank time "yyyyMMddHHmmss" as "yyyy-MM-dd HH:mm:ss"; other text is returned as it is. */
    public static String formatDataTime(String time) {
        try {
            return format(SECOND, new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** Whole days in a number of seconds left, e.g. "12天". */
    public static String formatDay(long secondsLeft) {
        return secondsLeft / 86400L + "天";
    }

    /** An elapsed number of seconds as "HH:mm:ss". */
    public static String getTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String unix2Date(long time) {
        return format(DAY, toDate(time));
    }

    public static String getDate() {
        return format(DAY, new Date());
    }

    public static String getDateYM() {
        return format(MONTH, new Date());
    }

    public static String getCurrentDateTime() {
        return format(MINUTE, new Date());
    }

    /** The year of a time, "yyyy". */
    public static String getDateYearNow(long time) {
        return format("yyyy", toDate(time));
    }

    /** When the pull-to-refresh list was refreshed: now, "MM-dd HH:mm". */
    public static String getRefreshTime() {
        return format("MM-dd HH:mm", new Date());
    }

    /** One year from now, in milliseconds. */
    public static long getLateYearL() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis();
    }

    /** First day of a month (month zero-based, as Calendar.MONTH), "yyyy-MM-dd". */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return format(DAY, c.getTime());
    }

    /** Last day of a month (month zero-based), "yyyy-MM-dd". */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DAY, c.getTime());
    }

    public static String getMonthFirst() {
        Calendar c = Calendar.getInstance();
        return getFirstDayOfMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
    }

    public static String getMonthEnd() {
        Calendar c = Calendar.getInstance();
        return getLastDayOfMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
    }

    // ---- pickers: each writes the chosen date into the TextView ----

    private interface OnDate {
        void onDate(Calendar chosen);
    }

    private static void pickDate(Activity activity, Calendar start, final OnDate onDate) {
        new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            onDate.onDate(c);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Picks a day, "yyyy-MM-dd". */
    public static void showDateDialog(Activity activity, TextView textView) {
        showDateDialog(activity, textView, Calendar.getInstance());
    }

    public static void showDateDialog(Activity activity, final TextView textView, Calendar start) {
        pickDate(activity, start, c -> textView.setText(format(DAY, c.getTime())));
    }

    /** Picks a month, "yyyy-MM". */
    public static void showDateDialogMount(Activity activity, final TextView textView) {
        pickDate(activity, Calendar.getInstance(), c -> textView.setText(format(MONTH, c.getTime())));
    }

    /** Picks a year, "yyyy". */
    public static void showDateDialogYear(Activity activity, final TextView textView) {
        pickDate(activity, Calendar.getInstance(), c -> textView.setText(format("yyyy", c.getTime())));
    }

    /** Picks a day and a time, "yyyy-MM-dd HH:mm". */
    public static void showDateDialogMill(final Activity activity, final TextView textView) {
        pickDate(activity, Calendar.getInstance(), c -> {
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(activity, (view, hour, minute) -> {
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                textView.setText(format(MINUTE, c.getTime()));
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        });
    }

    /**
     * Picks the expected completion time of a service order ("yyyy-MM-dd HH:mm"); the screen reads
     * it back from textView when it saves the order.
     */
    public static void showDateDialogMill(Activity activity, TextView textView, TextView submit,
                                          ServiceDetailModel model) {
        showDateDialogMill(activity, textView);
    }
}
