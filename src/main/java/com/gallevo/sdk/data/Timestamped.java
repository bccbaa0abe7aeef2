/*
 * Lets any object expose a single long timestamp.
 */
package com.gallevo.sdk.data;

public interface Timestamped {
  long getTimestamp();
}
