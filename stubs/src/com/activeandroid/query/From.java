/*
 * Stand-in for com.activeandroid.query.From (ActiveAndroid ORM, not served by any registry): the
 * FROM part of a Select or Delete with its clauses; execute runs it with the where arguments as
 * SQL parameters and loads the selected rows as models.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Clauses of a query on one Model class's table. */
public final class From {

    private final Class<? extends Model> type;
    private final Object queryBase;
    private final List<Join> joins = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String groupBy;
    private String having;
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, Object queryBase) {
        this.type = type;
        this.queryBase = queryBase;
    }

    public Join leftJoin(Class<? extends Model> table) {
        Join join = new Join(this, table);
        joins.add(join);
        return join;
    }

    /** Adds a condition; several are joined with AND. */
    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    /** Adds a condition whose {@code ?} take the arguments, in order. */
    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            arguments.add(arg);
        }
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From having(String having) {
        this.having = having;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public String toSql() {
        String tableName = Cache.getTableName(type);
        StringBuilder sql = new StringBuilder();
        if (queryBase instanceof Select) {
            sql.append(((Select) queryBase).toSql(tableName, !joins.isEmpty()));
        } else {
            sql.append("DELETE ");
        }
        sql.append("FROM ").append(tableName).append(' ');
        for (Join join : joins) {
            sql.append(join.toSql());
        }
        if (where.length() > 0) {
            sql.append("WHERE ").append(where).append(' ');
        }
        if (groupBy != null) {
            sql.append("GROUP BY ").append(groupBy).append(' ');
        }
        if (having != null) {
            sql.append("HAVING ").append(having).append(' ');
        }
        if (orderBy != null) {
            sql.append("ORDER BY ").append(orderBy).append(' ');
        }
        if (limit != null) {
            sql.append("LIMIT ").append(limit).append(' ');
        }
        return sql.toString().trim();
    }

    /** @return the where arguments as SQL parameter strings */
    public String[] getArguments() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = arguments.get(i);
            if (arg instanceof Boolean) {
                args[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Model) {
                args[i] = String.valueOf(((Model) arg).getId());
            } else {
                args[i] = String.valueOf(arg);
            }
        }
        return args;
    }

    /**
     * Runs the query.
     * @return for a Select the rows as models, for a Delete null
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = Cache.openDatabase();
        if (!(queryBase instanceof Select)) {
            db.execSQL(toSql(), getArguments());
            return null;
        }
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(toSql(), getArguments())) {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Model model = constructor.newInstance();
                model.loadFromCursor(cursor);
                models.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        return models;
    }

    /** @return the first selected row as a model, or null */
    public <T extends Model> T executeSingle() {
        if (queryBase instanceof Select) {
            limit(1);
        }
        List<T> models = execute();
        return models == null || models.isEmpty() ? null : models.get(0);
    }
}
