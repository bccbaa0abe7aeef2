/*
 * Stand-in for com.activeandroid.Model (ActiveAndroid ORM, not served by any registry): the base
 * of a class stored as a row of its @Table; save writes its @Column fields (values as SQL
 * parameters), delete removes the row.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Table;

/** A row of the table named by the subclass's {@link com.activeandroid.annotation.Table}. */
public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    /** @return the row id, or null before the first save */
    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    /**
     * Inserts the row (first save) or updates it.
     * @return the row id, -1 when the insert failed (e.g. a UNIQUE conflict)
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        try {
            info.write(this, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insert(info.getTableName(), null, values);
        } else {
            db.update(info.getTableName(), values, info.getIdName() + "=?", new String[]{mId.toString()});
        }
        return mId;
    }

    /** Deletes the row. */
    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), info.getIdName() + "=?", new String[]{String.valueOf(mId)});
    }

    /** Sets the id and the fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            Cache.getTableInfo(getClass()).read(this, cursor);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows of the same table with the same id are equal. */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId) && tableName(getClass()).equals(tableName(other.getClass()));
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : super.hashCode();
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
