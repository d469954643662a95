/*
 * Static JSON helpers over one shared Gson instance, which every fromJson and toJson overload
 * uses. formatJson reparses a string, or a serialized object, into a tree and re-renders it
 * through JsonConvertor. On failure the string variant returns its input unchanged, while the
 * object variant returns the exception message.
 */
package cn.melvonor.carrepair.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    /**
     * Holder idiom: class initialization builds the Gson once, on the first call to create.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Gson's parse exceptions are unchecked, so they can still escape here without a throws
     * clause.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return Convert.create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return Convert.create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return Convert.create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfT) {
        return Convert.create().toJson(src, typeOfT);
    }


    /**
     * Malformed input such as {a makes parse throw, and the original string is returned as given.
     */
    public static String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            json = JsonConvertor.getInstance().toJson(el);
            return json;
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * If serialization or parsing fails, the caller receives the exception message rather than
     * JSON.
     */
    public static String formatJson(Object src) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(toJson(src));
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
