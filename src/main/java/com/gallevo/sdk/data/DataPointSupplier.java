package com.gallevo.sdk.data;

/**
 * Factory that builds new instances of a DataPoint type.
 */
public abstract class DataPointSupplier<T extends DataPoint> {
  public abstract T create();
}
