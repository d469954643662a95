// Stand-in for LitePal (not served by any registry): base of the app's stored models. Each model
// class is a table (see ModelStore): its non-static, non-transient fields of simple types are the
// columns, and its own integral "id" field is the row id.
package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    /** Row id once saved or loaded, 0 before. */
    transient long baseObjId;
    /** Columns that the next update writes back to their default value. */
    transient List<String> fieldsToSetToDefault;

    /**
     * Inserts this model (replacing a row that clashes on a unique column), or writes every column
     * back when it is already stored; sets its id. Returns false when SQLite refused.
     */
    public boolean save() {
        return ModelStore.save(this);
    }

    /** Writes the fields holding non-default values, and the setToDefault ones, to row id. */
    public int update(long id) {
        return ModelStore.update(this, id);
    }

    /**
     * As update, for every row matching conditions (conditions[0] the WHERE clause, the rest its ?
     * values), or for all rows when none are given.
     */
    public int updateAll(String... conditions) {
        return ModelStore.updateAll(this, conditions);
    }

    /** Makes the next update write fieldName's default value (0, false or null). */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) fieldsToSetToDefault = new ArrayList<>();
        fieldsToSetToDefault.add(fieldName);
    }
}
