/*
 * Base for timestamped samples: it keeps the timestamp, flattens the fields that
 * ReflectionUtility.getDataPointFields returns into a name-to-value map for upload, and bases
 * equality and hashing on the timestamp alone, which subclasses such as TripTrail widen with their
 * own fields.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.utilities.BaseParcelable;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.ReflectionUtility;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TEnum;

/**
 * Base class for timestamped data samples.
 */
public abstract class DataPoint extends BaseParcelable implements Timestamped {
  private static final String LOG_TAG = "DataPoint";

  public long timestamp;

  @Override
  public long getTimestamp() {
    return this.timestamp;
  }

  public DataPoint() {}

  public DataPoint(DataPoint that) {
    this.timestamp = that.timestamp;
  }

  public Map<String, Object> asMapForUpload() {
    Map<String,Object> uploadMap = new HashMap<>();
    Field[] declaringFields = ReflectionUtility.getDataPointFields(this.getClass());
    try {
      for (Field field : declaringFields) {
        Class<?> klass = field.getType();
        // Null-valued fields are skipped, so the map never holds null values; primitive fields
        // arrive boxed and are never null.
        if (field.get(this) == null) continue;
        // Strings and primitives go in as is, thrift enums as their int value and Java enums as
        // their name; fields of any other type are left out.
        if (String.class.isAssignableFrom(klass) || klass.isPrimitive()) {
          uploadMap.put(field.getName(), field.get(this));
        } else if (TEnum.class.isAssignableFrom(klass)) {
          uploadMap.put(field.getName(),
              ((TEnum)field.get(this)).getValue());
        } else if (klass.isEnum()) {
          uploadMap.put(field.getName(),
              ((Enum) field.get(this)).name());
        }
      }
    } catch (IllegalAccessException e) {
      Logger.logDebug(LOG_TAG, "asMapForUpload", e.toString());
    }
    return uploadMap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || !(o instanceof DataPoint)) {
      return false;
    }
    DataPoint that = (DataPoint) o;
    return this.timestamp == that.timestamp;
  }

  @Override
  public int hashCode() {
    // Folds the high 32 bits into the low 32, e.g. timestamp 0x100000002 hashes to 1 ^ 2 = 3.
    return (int)(timestamp ^ (timestamp >>> 32));
  }

  /**
   * returns estimated number of bytes this point takes in an upload
   */
  public abstract int uploadSizeBytes();
}
