/*
 * Parcelable event that holds a detection event type, a timestamp, a trip id and an integer value,
 * and is built only through the static broadcast method, which sends it as an intent extra. Fields
 * cross the parcel in a fixed order: state name, timestamp, tripId, value.
 */
package com.gallevo.sdk.metrics.events;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.core.broadcast.AppContextHolder;

public final class Analytics2 implements android.os.Parcelable {
  public DetectionEventType state;
  public long timestamp;
  public String tripId;
  public int value;
  public enum DetectionEventType {
    afterTripEnd,
    inTrip,
    falseInDetection
  }

  /**
   * Private, so broadcast is the only way to create an instance outside of unparceling.
   */
  private
  Analytics2(DetectionEventType state, long timestamp, String tripId, int value){
    this.state = state;
    this.timestamp = timestamp;
    this.tripId = tripId;
    this.value = value;
  }

  private
  Analytics2(Parcel parcel){
    String stateName = parcel.readString();
    // A null state is written as a null string and comes back as null; a name that is not a
    // DetectionEventType constant makes valueOf throw IllegalArgumentException.
    this.state = stateName != null ? DetectionEventType.valueOf(stateName) : null;
    this.timestamp = parcel.readLong();
    this.tripId = parcel.readString();
    this.value = parcel.readInt();
  }

  public static final Parcelable.Creator<Analytics2> CREATOR
      = new Parcelable.Creator<Analytics2>() {
    public
    Analytics2 createFromParcel(Parcel in) {
      return new Analytics2(in);
    }

    public
    Analytics2[] newArray(int size) {
      return new Analytics2[size];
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
    // The enum goes across by name, so reordering the constants does not affect parcels, but
    // renaming one does.
    out.writeString(state != null ? state.name() : null);
    out.writeLong(timestamp);
    out.writeString(tripId);
    out.writeInt(value);
  }

  /**
   * Creates a gps usage event with the provided parameters and broadcasts an intent with
   * the "gps_usage_event" action carrying it.
   *
   * @param context context used to obtain the broadcaster
   * @param state {@link DetectionEventType} of the event
   */
  public
  static
  void broadcast(Context context,
      DetectionEventType state,
      long timestamp,
      String tripId,
      int value) {

    AppContextHolder appContextHolder = AppContextHolder.getInstance(context);
    Analytics2 event = new Analytics2(state, timestamp, tripId, value);

    Intent intent = new Intent();
    // The action and the extra key are the same string, so a receiver gets the event with
    // getParcelableExtra using the action name.
    intent.setAction("gps_usage_event");
    intent.putExtra("gps_usage_event", event);
    appContextHolder.sendBroadcast(intent);
  }
}
