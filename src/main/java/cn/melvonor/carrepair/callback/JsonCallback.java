package cn.melvonor.carrepair.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Callback that turns the reply body into T with Gson. T is read from the type argument the
 * concrete (usually anonymous) subclass gives, e.g. {@code new DialogCallback<ToResponse<X>>(..){}}.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    public JsonCallback() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        Type type = resolveType();
        if (type == String.class) {
            return (T) body.string();
        }
        JsonReader reader = new JsonReader(body.charStream());
        try {
            return Convert.fromJson(reader, type);
        } finally {
            response.close();
        }
    }

    /** The type argument bound to JsonCallback's T by the subclass chain of this object. */
    private Type resolveType() {
        Class<?> c = getClass();
        while (c != null && c != JsonCallback.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
