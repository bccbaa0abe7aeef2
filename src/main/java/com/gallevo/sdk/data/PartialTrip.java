/*
 * A Trip subtype with an empty constructor and a copy constructor that delegates to Trip.
 */
package com.gallevo.sdk.data;

public class PartialTrip extends Trip {
  public PartialTrip() {
  }

  public PartialTrip(Trip trip) {
    super(trip);
  }

  private static final String LOG_TAG = "PartialTrip";
}
