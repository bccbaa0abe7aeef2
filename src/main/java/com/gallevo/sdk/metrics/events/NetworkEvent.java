/*
 * Parcelable record of a network event, holding a label, two flags and a start and end time in
 * milliseconds.
 */
package com.gallevo.sdk.metrics.events;

import android.os.Parcel;
import android.os.Parcelable;

public final class NetworkEvent implements android.os.Parcelable {
  public String label;
  public boolean active;
  public boolean complete;
  public long startMillis;
  public long endMillis;

  /**
   * Arguments are label, active, complete, startMillis, endMillis; the assignments are in a
   * different order, but each goes to the matching field.
   */
  public NetworkEvent(String label, boolean active, boolean complete, long startMillis, long endMillis){
    this.active = active;
    this.complete = complete;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.label = label;
  }

  private
  NetworkEvent(Parcel parcel){
    this.label = parcel.readString();
    // Booleans travel as ints; writeToParcel writes 1 or 0, and any nonzero value is read back as
    // true.
    this.active = parcel.readInt() != 0;
    this.complete = parcel.readInt() != 0;
    this.startMillis = parcel.readLong();
    this.endMillis = parcel.readLong();
  }

  public static final Parcelable.Creator<NetworkEvent> CREATOR
      = new Parcelable.Creator<NetworkEvent>() {
          public
          NetworkEvent createFromParcel(Parcel in) {
              return new NetworkEvent(in);
          }

          public
          NetworkEvent[] newArray(int size) {
              return new NetworkEvent[size];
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
    // The field order here must stay in step with the Parcel constructor: label, active, complete,
    // startMillis, endMillis.
    out.writeString(label);
    out.writeInt(active ? 1 : 0);
    out.writeInt(complete ? 1 : 0);
    out.writeLong(startMillis);
    out.writeLong(endMillis);
  }
}
