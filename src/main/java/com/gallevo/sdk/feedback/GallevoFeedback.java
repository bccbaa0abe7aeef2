package com.gallevo.sdk.feedback;

/**
 * Feedback the app gives on recorded drives.
 */
public final class GallevoFeedback {

  private GallevoFeedback() {
  }

  /**
   * What a drive really was, as the user tells it.
   */
  public enum DriveCategory {
    CAR,
    CAR_DRIVER,
    CAR_PASSENGER,
    TRAIN,
    BUS,
    BICYCLE,
    FOOT,
    MOTORCYCLE,
    TRANSIT,
    INVALID,
    NOT_CAR,
    OTHER
  }
}
