package com.gallevo.sdk.data;

/**
 * Factory that builds new instances of a DataPoint2 type.
 */
public abstract class DataPointSupplier<T extends DataPoint2> {
  public abstract T create();
}
