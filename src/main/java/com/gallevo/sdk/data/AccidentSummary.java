package com.gallevo.sdk.data;

import java.util.List;

/**
 * What is uploaded right after an accident: the trip so far and its events up to the accident.
 */
public class AccidentSummary extends DataPoint {
  public Trip trip;
  public List<Event> events;

  public AccidentSummary() {
  }

  @Override
  public int uploadSizeBytes() {
    return 1500;
  }
}
