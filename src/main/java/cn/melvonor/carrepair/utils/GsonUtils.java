/*
 * Shares one Gson instance for converting JSON to and from objects.
 */
package cn.melvonor.carrepair.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson helpers shared by the app.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /** A JSON array text as a list of clazz. */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Each array element is converted with clazz on its own, because a plain List class cannot
        // carry T, and Gson would then build maps instead of T objects. Text whose root is not a
        // JSON array makes getAsJsonArray throw.
        ArrayList<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
