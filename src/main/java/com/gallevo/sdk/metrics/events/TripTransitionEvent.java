/*
 * Parcelable pair of trip states for one state machine transition, the event that
 * TripStateMachineMetricGenerator counts. Both states cross the parcel as enum names, from before
 * to.
 */
package com.gallevo.sdk.metrics.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.tripstate.TripStateType;

public final class TripTransitionEvent implements android.os.Parcelable {
  public TripStateType fromState;
  public TripStateType toState;

  public TripTransitionEvent(TripStateType fromState, TripStateType toState){
    this.fromState = fromState;
    this.toState = toState;
  }

  private
  TripTransitionEvent(Parcel parcel){
    String from = parcel.readString();
    // A null state is written as a null string and restored as null; any other name must match a
    // TripStateType constant, or valueOf throws.
    this.fromState = from != null ? TripStateType.valueOf(from) : null;
    String to = parcel.readString();
    this.toState = to != null ? TripStateType.valueOf(to) : null;
  }

  public static final Parcelable.Creator<TripTransitionEvent> CREATOR
      = new Parcelable.Creator<TripTransitionEvent>() {
          public
          TripTransitionEvent createFromParcel(Parcel in) {
              return new TripTransitionEvent(in);
          }

          public
          TripTransitionEvent[] newArray(int size) {
              return new TripTransitionEvent[size];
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
    // fromState is written first, matching the read order in the Parcel constructor.
    out.writeString(fromState != null ? fromState.name() : null);
    out.writeString(toState != null ? toState.name() : null);
  }
}
