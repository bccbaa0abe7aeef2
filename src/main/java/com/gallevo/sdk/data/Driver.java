/*
 * Holds the identifiers and descriptive strings for one installation, estimates its upload size,
 * and defines equality over every field plus the inherited DataPoint state.
 */
package com.gallevo.sdk.data;

public class Driver extends DataPoint {
  private static final String LOG_TAG = "Driver";
  public String applicationId;
  public String installationId;

  public String userId;

  public String groupId = "";

  public String attributes = "";
  public String deviceInfo = "";

  /**
   * The size is the byte count of deviceInfo in the platform default charset plus a fixed 5304, so
   * a 100-byte deviceInfo gives 5404 and the empty default gives 5304.
   */
  @Override
  public int uploadSizeBytes() {
    return deviceInfo.getBytes().length + 5304;
  }

  /**
   * applicationId, installationId and userId start null, so all three must be set before equals or
   * hashCode runs.
   */
  @Override
  public boolean equals (Object o) {
    if (o instanceof Driver) {
      Driver config = (Driver) o;
      if (super.equals(config) &&
          applicationId.equals(config.applicationId) &&
          installationId.equals(config.installationId) &&
          userId.equals(config.userId) &&
          groupId.equals(config.groupId) &&
          attributes.equals(config.attributes) &&
          deviceInfo.equals(config.deviceInfo)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode () {
    return (super.hashCode() ^
        applicationId.hashCode() ^
        userId.hashCode() ^
        installationId.hashCode() ^
        groupId.hashCode() ^
        attributes.hashCode() ^
        deviceInfo.hashCode());
  }
}
