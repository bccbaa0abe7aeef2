/*
 * Stand-in for com.activeandroid.query.Select (ActiveAndroid ORM, not served by any registry):
 * starts a SELECT over a Model class's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** {@code new Select().from(Type.class)...execute()}: selects all columns. */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    /** @return the SELECT part; with joins the columns of the FROM table only, so names stay unique */
    String toSql(String tableName, boolean joined) {
        return joined ? "SELECT " + tableName + ".* " : "SELECT * ";
    }
}
