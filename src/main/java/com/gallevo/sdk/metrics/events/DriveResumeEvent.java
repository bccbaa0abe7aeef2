/*
 * Parcelable record of a label and a timestamp, written to the parcel and read back in that order.
 */
package com.gallevo.sdk.metrics.events;

import android.os.Parcel;
import android.os.Parcelable;

public final class DriveResumeEvent implements android.os.Parcelable {
  public String label;
  public long timestamp;

  public DriveResumeEvent(String label, long timestamp){
    this.label = label;
    this.timestamp = timestamp;
  }

  /**
   * Must read fields in the same order writeToParcel writes them, label first and then timestamp;
   * changing one side alone corrupts the values.
   */
  private
  DriveResumeEvent(Parcel parcel){
    this.label = parcel.readString();
    this.timestamp = parcel.readLong();
  }

  public static final Parcelable.Creator<DriveResumeEvent> CREATOR
      = new Parcelable.Creator<DriveResumeEvent>() {
          public
          DriveResumeEvent createFromParcel(Parcel in) {
              return new DriveResumeEvent(in);
          }

          public
          DriveResumeEvent[] newArray(int size) {
              return new DriveResumeEvent[size];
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
    out.writeString(label);
    out.writeLong(timestamp);
  }
}
