package com.valsaren.android.base.common.database.serializer;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Date;

/**
 * Stores a Date as its milliseconds since the epoch in an integer column.
 */
public class DateSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return Date.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return Long.class;
    }

    @Override
    public Long serialize(Object data) {
        return data == null ? null : ((Date) data).getTime();
    }

    @Override
    public Date deserialize(Object data) {
        return data == null ? null : new Date(((Number) data).longValue());
    }
}
