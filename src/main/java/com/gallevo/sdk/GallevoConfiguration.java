package com.gallevo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app sets the SDK up with: its SDK key, its id for the driver, the drive detection mode
 * and the driver's attributes. Stored as JSON in the SDK's preferences.
 */
public final class GallevoConfiguration {
  private final String sdkKey;
  private final String driverId;
  private GallevoDriveDetectionMode driveDetectionMode;
  private GallevoDriverAttributes driverAttributes = new GallevoDriverAttributes();

  public GallevoConfiguration(String sdkKey, String driverId,
      GallevoDriveDetectionMode driveDetectionMode) {
    this.sdkKey = sdkKey;
    this.driverId = driverId;
    this.driveDetectionMode = driveDetectionMode;
  }

  public GallevoConfiguration(JSONObject json) throws JSONException {
    sdkKey = json.getString("sdk_key");
    driverId = json.getString("driver_id");
    driveDetectionMode = GallevoDriveDetectionMode.valueOf(json.getString("drive_detection_mode"));
    driverAttributes = new GallevoDriverAttributes(json.getJSONObject("driver_attributes"));
  }

  public String getSdkKey() {
    return sdkKey;
  }

  public String getDriverId() {
    return driverId;
  }

  public GallevoDriveDetectionMode getGallevoDriveDetectionMode() {
    return driveDetectionMode;
  }

  public void setDriveDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
    this.driveDetectionMode = driveDetectionMode;
  }

  /**
   * @return the attributes; never null, empty ones when none were set
   */
  public GallevoDriverAttributes getDriverAttributes() {
    return driverAttributes;
  }

  public void setDriverAttributes(GallevoDriverAttributes driverAttributes) {
    this.driverAttributes =
        driverAttributes == null ? new GallevoDriverAttributes() : driverAttributes;
  }

  /**
   * @return the configuration as JSON, or null when a value cannot be written
   */
  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("sdk_key", sdkKey);
      json.put("driver_id", driverId);
      json.put("drive_detection_mode", driveDetectionMode.name());
      json.put("driver_attributes", driverAttributes.toJson());
      return json;
    } catch (JSONException | NullPointerException e) {
      return null;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof GallevoConfiguration)) {
      return false;
    }
    GallevoConfiguration that = (GallevoConfiguration) o;
    return equal(sdkKey, that.sdkKey) && equal(driverId, that.driverId)
        && driveDetectionMode == that.driveDetectionMode
        && driverAttributes.equals(that.driverAttributes);
  }

  @Override
  public int hashCode() {
    return (sdkKey == null ? 0 : sdkKey.hashCode()) ^ (driverId == null ? 0 : driverId.hashCode())
        ^ driverAttributes.hashCode();
  }

  private static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
