package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.DataPointSupplier;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public final class ReflectionUtility {

  /**
   * Collects instance, non-transient fields, excluding serialVersionUID, from the type up its
   * superclass chain. It stops before DataPointSupplier, or after DataPoint. The order of the
   * returned array is unspecified because a HashSet is used.
   */
  public static Field[] getDataPointFields(Class<?> type) {
    Set<Field> fields = new HashSet();
    Class<?> c = type;
    try {
      while ((c != DataPointSupplier.class) && (c != null)) {
        Field[] declaredFields = c.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
          Field field = declaredFields[i];
          boolean isFieldTransient = Modifier.isTransient(field.getModifiers());
          if ((!Modifier.isStatic(field.getModifiers())) && (!isFieldTransient) && (!"serialVersionUID".equals(field.getName()))) {
            fields.add(field);
          }
        }
        if (c.equals(DataPoint.class)) {
          break;
        }
        c = c.getSuperclass();
      }
      return fields.toArray(new Field[fields.size()]);
    } catch (SecurityException e) {
      Logger.logDebug("ReflectionUtility", "getDataPointFields",
          "Security Exception in " + type.getName());
      throw e;
    }
  }

  /**
   * Returns null when the class can't be instantiated or its constructor is inaccessible.
   */
  public static <T> T newInstance(Class<? extends T> clazz) {
    try {
      return clazz.newInstance();
    } catch (InstantiationException e) {
      return null;
    } catch (IllegalAccessException e) {
    }
    return null;
  }
}
