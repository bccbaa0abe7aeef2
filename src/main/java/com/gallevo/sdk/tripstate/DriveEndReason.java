package com.gallevo.sdk.tripstate;

/**
 * An enum which represents the end reason for a drive.
 */
public enum DriveEndReason {

  /**
   * The state classes record end reasons as bundle strings, not as these values.
   */
  TIMEOUT,
  LOW_CONFIDENCE_POINT,
  NOT_VALID,
  WALKING,
  LOW_DISPLACEMENT,
  NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD,
  AUTO_DETECTION_OFF,
  AUTO_DRIVE_STARTS,
  MANUAL_DRIVE_STARTS,
  TEARDOWN,

}
