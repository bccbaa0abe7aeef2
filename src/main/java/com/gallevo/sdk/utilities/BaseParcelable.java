/*
 * Reflection-based Parcelable base. writeToParcel writes the concrete class name, then each
 * public, non-static, non-final field of a supported type. CREATOR reads the name back,
 * instantiates that class and lets hydrate fill the same fields. Both directions sort fields by
 * name and apply identical skip rules, so reads stay aligned with writes only while the two type
 * lists match. The supported types are String, int, long, boolean, double, float and enums; fields
 * of other types are neither written nor read.
 */
package com.gallevo.sdk.utilities;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseParcelable implements Parcelable {
  private static final String LOG_TAG = "GallevoParcelable";

  public static final Creator<BaseParcelable> CREATOR =
    new Creator<BaseParcelable>() {
      @Override
      public BaseParcelable createFromParcel(Parcel parcel) {
        try {
          String className = parcel.readString();
          // The subclass needs an accessible no-arg constructor; if the class cannot be found or
          // built, the error is logged and null is returned.
          BaseParcelable parcelable =
            (BaseParcelable) Class.forName(className).newInstance();

          BaseParcelable.hydrate(parcelable, parcel);

          return parcelable;
        } catch (java.lang.ClassNotFoundException
          | java.lang.InstantiationException
          | java.lang.IllegalAccessException e) {
          Logger.logDebug(LOG_TAG, "createFromParcel", e.toString());
        }

        return null;
      }

      @Override
      public BaseParcelable[] newArray(int size) {
        return new BaseParcelable[size];
      }
    };

  private static Comparator<Field> compareMemberByName =
    new FieldNameComparator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.getClass().getName());

    Field[] fields = this.getClass().getFields();
    // getFields gives no guaranteed order, so sorting by name is what lets hydrate read the values
    // in the order they were written.
    Arrays.sort(fields, compareMemberByName);

    try {
      for (Field field : fields) {
        int modifiers = field.getModifiers();

        if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
          continue;

        if (String.class.isAssignableFrom(field.getType())) {
          String value = (String) field.get(this);
          dest.writeString(value);
        } else if (field.getType() == Integer.TYPE) {
          dest.writeInt(field.getInt(this));
        } else if (field.getType() == Long.TYPE) {
          dest.writeLong(field.getLong(this));
        } else if (field.getType() == Boolean.TYPE) {
          // A boolean travels as one byte, 1 for true and 0 for false; hydrate treats only 1 as
          // true.
          dest.writeByte((byte) (field.getBoolean(this) ? 1 : 0));
        } else if (field.getType() == Double.TYPE) {
          dest.writeDouble(field.getDouble(this));
        } else if (field.getType() == Float.TYPE) {
          dest.writeFloat(field.getFloat(this));
        } else if (field.getType().isEnum()) {
          Enum<?> value = (Enum<?>) field.get(this);
          // An enum is stored by its constant name, and a null field is written as a null string.
          dest.writeString(value == null ? null : value.name());
        }
      }
    } catch (java.lang.IllegalAccessException e) {
      Logger.logDebug(LOG_TAG, "writeToParcel", e.toString());
    }
  }

  protected static void hydrate(BaseParcelable object, Parcel in) {
    try {
      Field[] fields = object.getClass().getFields();
      Arrays.sort(fields, compareMemberByName);

      for (Field field : fields) {
        int modifiers = field.getModifiers();

        if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
          continue;

        Object value = null;

        if (String.class.isAssignableFrom(field.getType())) {
          value = in.readString();
        } else if (field.getType() == Integer.TYPE) {
          value = in.readInt();
        } else if (field.getType() == Long.TYPE) {
          value = in.readLong();
        } else if (field.getType() == Boolean.TYPE) {
          value = in.readByte() == (byte) 1;
        } else if (field.getType() == Double.TYPE) {
          value = in.readDouble();
        } else if (field.getType() == Float.TYPE) {
          value = in.readFloat();
        } else if (field.getType().isEnum()) {
          String stringValue = in.readString();
          // valueOf needs the exact constant name that writeToParcel wrote; the raw Class cast is
          // what lets it take a field type known only at runtime.
          value = stringValue == null ?
            null : Enum.valueOf((Class) field.getType(), stringValue);
        } else {
          // Unsupported types consumed nothing in writeToParcel, so skipping them here keeps the
          // read position aligned.
          continue;
        }

        field.set(object, value);
      }
    } catch (java.lang.IllegalAccessException e) {
      Logger.logDebug(LOG_TAG, "hydrate", e.toString());
    }
  }

  private final static class FieldNameComparator implements Comparator {
    @Override
    public int compare(Object m1, Object m2) {
      Field f1 = (Field) m1;
      Field f2 = (Field) m2;

      return f1.getName().compareTo(f2.getName());
    }
  }

}
