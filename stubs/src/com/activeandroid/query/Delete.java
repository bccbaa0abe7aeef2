/*
 * Stand-in for com.activeandroid.query.Delete (ActiveAndroid ORM, not served by any registry):
 * starts a DELETE from a Model class's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** {@code new Delete().from(Type.class).where("col = ?", value).execute()}. */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }
}
