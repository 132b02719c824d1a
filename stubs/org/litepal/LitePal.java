// Stand-in for LitePal (org.litepal), written for this project: only the calls the app makes,
// implemented over android.database.sqlite. Storage rules are described in LitePalDb.
package org.litepal;

import android.content.Context;

import java.util.List;

/** Entry point: initialise once, then query or delete rows of model classes. */
public final class LitePal {

    private LitePal() {
    }

    /** Opens (lazily) the database "litepal.db" in the app's database dir. Call from Application.onCreate. */
    public static void initialize(Context context) {
        LitePalDb.init(context);
    }

    /** All rows of the model's table, in insertion order (by id). */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalDb.find(modelClass, new String[0]);
    }

    /**
     * Deletes rows of the model's table. conditions[0] is a WHERE clause with '?' placeholders and
     * the remaining elements are its arguments; no conditions deletes every row.
     *
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDb.delete(modelClass, conditions);
    }

    /** Starts a query: conditions[0] is a WHERE clause with '?' placeholders, the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
