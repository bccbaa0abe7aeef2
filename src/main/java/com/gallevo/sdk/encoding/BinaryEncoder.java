package com.gallevo.sdk.encoding;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Compact binary form of the upload payloads: each value is a one-byte type tag followed by its
 * bytes in the buffer's byte order; strings and byte arrays carry their length, lists their size
 * and maps their entry count with string keys.
 */
public final class BinaryEncoder {
  public static final BinaryEncoder INSTANCE = new BinaryEncoder();

  static final byte TYPE_NULL = 0;
  static final byte TYPE_BOOLEAN = 1;
  static final byte TYPE_INT = 2;
  static final byte TYPE_LONG = 3;
  static final byte TYPE_DOUBLE = 4;
  static final byte TYPE_STRING = 5;
  static final byte TYPE_LIST = 6;
  static final byte TYPE_MAP = 7;
  static final byte TYPE_BYTES = 8;

  private static final Charset UTF8 = Charset.forName("UTF-8");

  private BinaryEncoder() {
  }

  public Writer createWriter() {
    return new Writer();
  }

  /**
   * Writes one value tree into a buffer.
   */
  public static final class Writer {
    Writer() {
    }

    public void write(ByteBuffer buffer, Object value) {
      if (value == null) {
        buffer.put(TYPE_NULL);
      } else if (value instanceof Boolean) {
        buffer.put(TYPE_BOOLEAN).put((byte) ((Boolean) value ? 1 : 0));
      } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
        buffer.put(TYPE_INT).putInt(((Number) value).intValue());
      } else if (value instanceof Long) {
        buffer.put(TYPE_LONG).putLong((Long) value);
      } else if (value instanceof Number) {
        buffer.put(TYPE_DOUBLE).putDouble(((Number) value).doubleValue());
      } else if (value instanceof byte[]) {
        byte[] bytes = (byte[]) value;
        buffer.put(TYPE_BYTES).putInt(bytes.length).put(bytes);
      } else if (value instanceof List) {
        List<?> list = (List<?>) value;
        buffer.put(TYPE_LIST).putInt(list.size());
        for (Object item : list) {
          write(buffer, item);
        }
      } else if (value instanceof Map) {
        Map<?, ?> map = (Map<?, ?>) value;
        buffer.put(TYPE_MAP).putInt(map.size());
        for (Map.Entry<?, ?> entry : map.entrySet()) {
          byte[] key = String.valueOf(entry.getKey()).getBytes(UTF8);
          buffer.putInt(key.length).put(key);
          write(buffer, entry.getValue());
        }
      } else {
        byte[] bytes = value.toString().getBytes(UTF8);
        buffer.put(TYPE_STRING).putInt(bytes.length).put(bytes);
      }
    }
  }
}
