package com.valsaren.android.base.common.database.serializer;

import com.activeandroid.serializer.TypeSerializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of strings (phone numbers, image addresses) as a JSON array in a text column.
 */
public class ListGsonSerializer extends TypeSerializer {

    private static final Type STRING_LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();

    private final Gson gson = new Gson();

    @Override
    public Class<?> getDeserializedType() {
        return List.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(Object data) {
        return data == null ? null : gson.toJson(data, STRING_LIST_TYPE);
    }

    @Override
    public List<String> deserialize(Object data) {
        return data == null ? null : gson.<List<String>>fromJson((String) data, STRING_LIST_TYPE);
    }
}
