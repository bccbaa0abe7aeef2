/*
 * Trail point built from a GPS sample by copying its timestamp, position and course. The
 * speed-limit flag counts in equals and hashCode but is removed from the upload map and not
 * written by toJson.
 */
package com.gallevo.sdk.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A trip trail point built from a GPS sample.
 */
public class TripTrail extends DataPoint {
  private static final String LOG_TAG = TripTrail.class.getSimpleName();

  public double latitude;
  public double longitude;
  public int course;
  public boolean isSpeedLimitPoint;

  public TripTrail() {
  }

  @Override
  public boolean equals(Object o) {
    TripTrail that;
    // instanceof is false for null, so null compares unequal without a separate check.
    if (!(o instanceof TripTrail)) {
      return false;
    }
    that = (TripTrail) o;
    return super.equals(that) && that.latitude == this.latitude
        && that.longitude == this.longitude
        && that.course == this.course && that.isSpeedLimitPoint == this.isSpeedLimitPoint;
  }

  @Override
  public int hashCode() {
    return super.hashCode() ^
        ((Double) latitude).hashCode() ^
        ((Double) longitude).hashCode() ^
        ((Integer) course).hashCode() ^
        ((Boolean) isSpeedLimitPoint).hashCode();
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String,Object> uploadMap = super.asMapForUpload();
    // The key matches the field name because the base map is keyed by field.getName().
    uploadMap.remove("isSpeedLimitPoint");
    return uploadMap;
  }

  public static TripTrail getTripTrailPoint(GPS gpsData) {
    TripTrail tripTrail = new TripTrail();
    tripTrail.timestamp = gpsData.timestamp;
    tripTrail.latitude = gpsData.latitude;
    tripTrail.longitude = gpsData.longitude;
    // isSpeedLimitPoint is left false here.
    tripTrail.course = gpsData.course;
    return tripTrail;
  }

  public JSONObject toJson() {
    try {
      JSONObject result = new JSONObject();
      result.put("latitude", latitude);
      result.put("longitude", longitude);
      result.put("timestamp", timestamp);
      result.put("course", course);
      return result;
    } catch (JSONException e) {
      // Returns null instead of throwing; callers must check.
      return null;
    }
  }

  @Override
  public int uploadSizeBytes() {
    // Three 4-byte and two 8-byte values: 12 + 16 = 28 bytes.
    return 4 * 3 + 8 * 2;
  }
}
