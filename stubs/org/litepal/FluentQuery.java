// Stand-in for LitePal (not served by any registry): a SELECT being put together by LitePal.where,
// order and limit, run by find.
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String order;
    private int limit = -1;

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.find(modelClass, conditions, order, limit);
    }
}
