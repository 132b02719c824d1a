// Stand-in for LitePal (org.litepal), written for this project: the query returned by LitePal.where.
package org.litepal;

import java.util.List;

/** A pending WHERE query; find(...) runs it against a model class's table. */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions == null ? new String[0] : conditions.clone();
    }

    /** Rows matching the conditions, in insertion order (by id). */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.find(modelClass, conditions);
    }
}
