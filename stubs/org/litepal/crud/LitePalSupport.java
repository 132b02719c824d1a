// Stand-in for LitePal (org.litepal), written for this project: base class of the app's models.
package org.litepal.crud;

import org.litepal.LitePalDb;

/**
 * Base class of persisted models. The row id is kept in a private field (set by save() and by
 * queries), so saving an object a second time updates its row instead of inserting a new one.
 */
public class LitePalSupport {

    private long baseObjId;

    /** Inserts this object as a new row, or updates its row if it was saved or loaded before. */
    public boolean save() {
        return LitePalDb.save(this);
    }
}
