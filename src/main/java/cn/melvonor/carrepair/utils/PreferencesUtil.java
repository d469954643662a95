package cn.melvonor.carrepair.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences access by file name and key. The type of a read follows its default value.
 */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putCommit(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).commit();
    }

    public static void putCommit(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).commit();
    }

    public static void putCommit(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).commit();
    }

    /** The stored value, read as the type of defaultValue (String, Boolean, Long, Integer, Float). */
    public static Object getinfo(Context context, String name, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, name);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Clears one preferences file. */
    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().commit();
    }

    /** Clears the default preferences file. */
    public static void clear(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }
}
