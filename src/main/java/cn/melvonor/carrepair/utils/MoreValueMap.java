package cn.melvonor.carrepair.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps every value put under a key, keys in the order first put. Keys and their value
 * lists are read by index.
 */
public class MoreValueMap<K, V> {
    private final LinkedHashMap<K, List<V>> map = new LinkedHashMap<>();

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public int getSize() {
        return map.size();
    }

    public K getkey(int index) {
        return new ArrayList<>(map.keySet()).get(index);
    }

    public List<V> getvalue(int index) {
        return map.get(getkey(index));
    }
}
