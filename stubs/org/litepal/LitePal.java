// Stand-in for LitePal (not served by any registry): the static query and delete calls the app
// makes on its LitePalSupport models, stored in SQLite (see crud.ModelStore).
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelStore;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class LitePal {

    public static void initialize(Context context) {
        ModelStore.setContext(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.find(modelClass, null, null, -1);
    }

    /** conditions[0] is the WHERE clause (passed to SQLite as written), the rest its ? values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** An ORDER BY clause such as "id desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int delete(Class<?> modelClass, long id) {
        return ModelStore.delete(modelClass, id);
    }

    /** Deletes the rows matching conditions (see where), or every row when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelStore.deleteAll(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAsync(final Class<?> modelClass, final long id) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return ModelStore.delete(modelClass, id);
            }
        });
    }
}
