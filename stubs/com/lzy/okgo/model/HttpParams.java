// Stand-in for OkGo (not served by any registry): a request's parameters, text values and file
// values, each key holding a list of values in insertion order.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** Replaces any value stored under key. */
    public void put(String key, String value) {
        put(key, value, true);
    }

    public void put(String key, String value, boolean isReplace) {
        add(urlParamsMap, key, value, isReplace);
    }

    public void put(String key, File file, boolean isReplace) {
        add(fileParamsMap, key, file, isReplace);
    }

    public void put(Map<String, String> params, boolean isReplace) {
        if (params == null) return;
        for (Map.Entry<String, String> e : params.entrySet()) put(e.getKey(), e.getValue(), isReplace);
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value, boolean isReplace) {
        if (key == null) return;
        List<V> values = map.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }
}
