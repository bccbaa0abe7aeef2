/*
 * Part of the stand-in for ActiveAndroid (ORM, not served by any registry): what ActiveAndroid
 * reads from a Model class's annotations, and how a field's value goes into a column and back.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A Model class's table name, id column and columns (its @Column fields and those of its superclasses). */
public final class TableInfo {

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final List<Field> fields = new ArrayList<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    /** @return the CREATE TABLE IF NOT EXISTS statement of the table */
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType(storedType(field.getType())));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(')').toString();
    }

    /** Puts the model's column values into {@code values}; a type with no column form and no serializer is left out. */
    void write(Model model, ContentValues values) throws IllegalAccessException {
        for (Field field : fields) {
            String name = columnName(field);
            Object value = field.get(model);
            TypeSerializer serializer = Cache.getParserForType(field.getType());
            if (serializer != null) {
                value = serializer.serialize(value);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof Enum) {
                values.put(name, ((Enum<?>) value).name());
            } else if (value instanceof String || value instanceof Character) {
                values.put(name, value.toString());
            }
        }
    }

    /** Sets the model's id and fields from the cursor's current row; columns the cursor lacks are left alone. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void read(Model model, Cursor cursor) throws IllegalAccessException {
        int idIndex = cursor.getColumnIndex(idName);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.setId(cursor.getLong(idIndex));
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(columnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> fieldType = field.getType();
            TypeSerializer serializer = Cache.getParserForType(fieldType);
            Class<?> stored = storedType(fieldType);
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (stored == Integer.class || stored == int.class) {
                value = cursor.getInt(index);
            } else if (stored == Long.class || stored == long.class) {
                value = cursor.getLong(index);
            } else if (stored == Short.class || stored == short.class) {
                value = cursor.getShort(index);
            } else if (stored == Byte.class || stored == byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (stored == Boolean.class || stored == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (stored == Float.class || stored == float.class) {
                value = cursor.getFloat(index);
            } else if (stored == Double.class || stored == double.class) {
                value = cursor.getDouble(index);
            } else if (stored == byte[].class) {
                value = cursor.getBlob(index);
            } else if (stored.isEnum()) {
                value = Enum.valueOf((Class<Enum>) stored, cursor.getString(index));
            } else if (stored == String.class) {
                value = cursor.getString(index);
            } else if (stored == Character.class || stored == char.class) {
                value = cursor.getString(index).charAt(0);
            } else {
                // a type with neither a column form nor a serializer is not stored
                continue;
            }
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            if (value != null || !fieldType.isPrimitive()) {
                field.set(model, value);
            }
        }
    }

    /** @return the type held in the column for a field of the given type */
    private static Class<?> storedType(Class<?> fieldType) {
        TypeSerializer serializer = Cache.getParserForType(fieldType);
        return serializer != null ? serializer.getSerializedType() : fieldType;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
