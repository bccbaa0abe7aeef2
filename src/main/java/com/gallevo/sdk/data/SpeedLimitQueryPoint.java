package com.gallevo.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A point of a trip where the posted speed limit is asked for: where and how fast the driver went
 * from beginTimestamp on.
 */
public class SpeedLimitQueryPoint {
  public long beginTimestamp;
  public double latitude;
  public double longitude;
  public double rawSpeed;
  public int course;

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("speedLimitBeginTimestamp", beginTimestamp);
    json.put("latitude", latitude);
    json.put("longitude", longitude);
    json.put("rawSpeed", rawSpeed);
    json.put("course", course);
    return json;
  }
}
