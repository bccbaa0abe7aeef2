/*
 * Stand-in for com.activeandroid.serializer.TypeSerializer (ActiveAndroid ORM, not served by any
 * registry): converts a field type that SQLite cannot hold into one it can, and back.
 */
package com.activeandroid.serializer;

/** Converts values of {@link #getDeserializedType()} to {@link #getSerializedType()} and back. */
public abstract class TypeSerializer {

    /** @return the field type this serializer handles */
    public abstract Class<?> getDeserializedType();

    /** @return the type stored in the column (String, a number type or byte[]) */
    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
