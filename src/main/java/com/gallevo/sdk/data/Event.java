/*
 * Immutable event records with start and end times and positions. The constructor is private, so
 * events come only from the nested mutable EventBuilder. A builder can start empty, from an
 * existing Event (to copy and then change it), or from type, detector id, end time and prod flag.
 * setStart and setEnd chain coordinates before build or create produces the Event, and
 * getBuilderClass exposes the builder type.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.ZDREventType;

public class Event extends DataPoint {
  private static final String LOG_TAG = "Event";
  public final String data;
  public final ZDREventType eventType;
  public final String eventDetectorId;
  public final double latitudeStart;
  public final double longitudeStart;
  public final double latitudeEnd;
  public final double longitudeEnd;
  public final boolean prod;
  public final int severity;
  public final long timestampEnd;

  /**
   * Always null, because nothing in this class assigns it.
   */
  @Deprecated public final String message = null;

  /**
   * A fixed per-event estimate that does not depend on the length of data.
   */
  @Override
  public int uploadSizeBytes() {
    return 184;
  }

  /**
   * A separate fixed estimate; uploadSizeBytes does not use it.
   */
  public int uploadSizeBytesForAccident() {
    return 1500;
  }

  private Event(ZDREventType eventType, String eventDetectorId, long timestampStart,
      long timestampEnd, boolean prod, int severity, String data, double latitudeStart,
      double longitudeStart, double latitudeEnd, double longitudeEnd) {
    this.eventType = eventType;
    this.eventDetectorId = eventDetectorId;
    // timestampStart goes into the inherited DataPoint timestamp, since there is no separate start
    // field.
    this.timestamp = timestampStart;
    this.timestampEnd = timestampEnd;
    this.prod = prod;
    this.severity = severity;
    this.data = data;
    this.latitudeStart = latitudeStart;
    this.longitudeStart = longitudeStart;
    this.latitudeEnd = latitudeEnd;
    this.longitudeEnd = longitudeEnd;
  }

  public static class EventBuilder extends DataPointSupplier {
    public String data;
    public ZDREventType eventType;
    public String eventDetectorId;
    public double latitudeStart;
    public double longitudeStart;
    public double latitudeEnd;
    public double longitudeEnd;
    public boolean prod;
    public int severity;
    public long timestamp;
    public long timestampEnd;

    public EventBuilder() {}

    public EventBuilder(Event event) {
      this.data = event.data;
      this.eventType = event.eventType;
      this.eventDetectorId = event.eventDetectorId;
      this.latitudeStart = event.latitudeStart;
      this.longitudeStart = event.longitudeStart;
      this.latitudeEnd = event.latitudeEnd;
      this.longitudeEnd = event.longitudeEnd;
      this.prod = event.prod;
      this.severity = event.severity;
      this.timestamp = event.timestamp;
      this.timestampEnd = event.timestampEnd;
    }

    /**
     * The start time is set equal to timestampEnd, so an event built without changing timestamp
     * has zero duration. severity stays 0 and data stays null unless they are assigned.
     */
    public EventBuilder(ZDREventType eventType, String eventDetectorId, long timestampEnd,
        boolean prod) {
      this.eventType = eventType;
      this.eventDetectorId = eventDetectorId;
      this.timestampEnd = timestampEnd;
      this.timestamp = this.timestampEnd;
      this.prod = prod;
    }

    final public EventBuilder setStart(double latitude, double longitude) {
      this.latitudeStart = latitude;
      this.longitudeStart = longitude;

      return this;
    }

    final public EventBuilder setEnd(double latitude, double longitude) {
      this.latitudeEnd = latitude;
      this.longitudeEnd = longitude;

      return this;
    }

    /**
     * Fields never set on the builder reach the Event as Java defaults: 0, 0.0, false or null.
     */
    final public Event build() {
      return new Event(this.eventType,
          this.eventDetectorId,
          this.timestamp,
          this.timestampEnd,
          this.prod,
          this.severity,
          this.data,
          this.latitudeStart,
          this.longitudeStart,
          this.latitudeEnd,
          this.longitudeEnd);
    }

    /**
     * Lets generic DataPointSupplier callers get the same Event that build returns.
     */
    @Override
    final public DataPoint create() {
      return build();
    }
  }
  public static Class<?> getBuilderClass() {
    return EventBuilder.class;
  }

}
