/*
 * String-keyed bag of state data backed by a HashMap; typed getters cast the stored object and
 * return null for absent keys.
 */
package com.gallevo.sdk.tripstate;

import java.util.HashMap;

public final class TripData {

  HashMap<String, Object> values;

  public TripData() {
    values = new HashMap<String, Object>();
  }

  public final void setString(String key, String value) {
    values.put(key, value);
  }

  public final String getString(String key) {
    return (String) values.get(key);
  }

  public final void setLong(String key, long value) {
    values.put(key, value);
  }

  public final void setInt(String key, int value) {
    values.put(key, value);
  }

  /**
   * Throws ClassCastException if the key holds a Long from setLong.
   */
  public final Integer getInt(String key) {
    return (Integer) values.get(key);
  }
}
