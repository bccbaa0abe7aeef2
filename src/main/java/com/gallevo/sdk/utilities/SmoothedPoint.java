/*
 * One smoothed GPS sample. The -1 speed and -200 coordinates are defaults that stay when nothing
 * is estimated.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.GPS;

public final class SmoothedPoint {
  public double estimatedSpeed = -1;
  public double smoothedLatitude = -200;
  public double smoothedLongitude = -200;
  public long timestamp;
  public GPS gps;
}
