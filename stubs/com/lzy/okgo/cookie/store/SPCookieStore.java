// Stand-in for OkGo (not served by any registry): keeps cookies in SharedPreferences, one entry per
// domain|path|name holding the cookie in Set-Cookie form.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Reads and parses every stored entry on each loadCookie and keeps cookies as Set-Cookie text,
 * unlike OkGo's SPCookieStore, which holds them in memory and saves them in serialized form.
 */
public class SPCookieStore implements CookieStore {

    private static final String PREFS = "okgo_cookie";

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() < now) editor.remove(key(cookie));
            else editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String domain = e.getKey().substring(0, e.getKey().indexOf('|'));
            HttpUrl origin = HttpUrl.parse((url.isHttps() ? "https://" : "http://") + domain + "/");
            Cookie cookie = origin == null ? null : Cookie.parse(origin, String.valueOf(e.getValue()));
            if (cookie == null || cookie.expiresAt() < now) {
                if (editor == null) editor = prefs.edit();
                editor.remove(e.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) editor.apply();
        return result;
    }
}
