/*
 * Stand-in for com.activeandroid.query.Join (ActiveAndroid ORM, not served by any registry): a
 * LEFT JOIN of another Model class's table, completed by on(...).
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/** {@code from.leftJoin(Other.class).on("A.x = B.y")}. */
public final class Join {

    private final From from;
    private final Class<? extends Model> type;
    private String constraint;

    Join(From from, Class<? extends Model> type) {
        this.from = from;
        this.type = type;
    }

    public From on(String constraint) {
        this.constraint = constraint;
        return from;
    }

    String toSql() {
        return "LEFT JOIN " + Cache.getTableName(type) + (constraint != null ? " ON " + constraint : "") + " ";
    }
}
