/*
 * Parcelable record of one detection event: trip state, timestamp, start reason, sequence, source,
 * confidence and priority. The two enums cross the parcel as their names and the rest as plain
 * values, all in the order of the fields.
 */
package com.gallevo.sdk.metrics.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.thrift.ZDRTripStartReason;

public final class InDetectionEvent implements android.os.Parcelable {
  public TripStateType tripState;
  public long timestamp;
  public ZDRTripStartReason startReason;
  public int sequence;
  public String source;
  public int confidence;
  public int priority;

  public InDetectionEvent(TripStateType tripState,
      long timestamp,
      ZDRTripStartReason reason,
      int sequence,
      String source,
      int confidence,
      int priority){

    this.tripState = tripState;
    this.timestamp = timestamp;
    this.startReason = reason;
    this.sequence = sequence;
    this.source = source;
    this.confidence = confidence;
    this.priority = priority;
  }

  /**
   * Reads in exactly the order writeToParcel writes: tripState, timestamp, startReason, sequence,
   * source, confidence, priority.
   */
  private
  InDetectionEvent(Parcel parcel){
    String tripStateName = parcel.readString();
    // A null enum travels as a null string and is restored as null rather than passed to valueOf.
    this.tripState = tripStateName != null ? TripStateType.valueOf(tripStateName) : null;
    this.timestamp = parcel.readLong();
    String startReasonName = parcel.readString();
    // A start reason name unknown to ZDRTripStartReason makes valueOf throw
    // IllegalArgumentException.
    this.startReason = startReasonName != null ? ZDRTripStartReason.valueOf(startReasonName) : null;
    this.sequence = parcel.readInt();
    this.source = parcel.readString();
    this.confidence = parcel.readInt();
    this.priority = parcel.readInt();
  }

  public static final Parcelable.Creator<InDetectionEvent> CREATOR
      = new Parcelable.Creator<InDetectionEvent>() {
    public
    InDetectionEvent createFromParcel(Parcel in) {
      return new InDetectionEvent(in);
    }

    public
    InDetectionEvent[] newArray(int size) {
      return new InDetectionEvent[size];
    }
  };

  @Override
  public
  int describeContents() {
    return 0;
  }

  @Override
  public
  void writeToParcel(Parcel out, int flags) {
    out.writeString(tripState != null ? tripState.name() : null);
    out.writeLong(timestamp);
    // Written by name, matching the null check on the reading side.
    out.writeString(startReason != null ? startReason.name() : null);
    out.writeInt(sequence);
    out.writeString(source);
    out.writeInt(confidence);
    out.writeInt(priority);
  }
}
