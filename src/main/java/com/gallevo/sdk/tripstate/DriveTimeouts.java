package com.gallevo.sdk.tripstate;

/**
 * Holds the current per drive timeout.
 */
public final class DriveTimeouts {

  /**
   * Mutable and shared by every state; the drive-ending and walking timeouts both read it when
   * they run, so a change affects states already active.
   */
  public static int driveTimeoutSeconds = 60 * 5; // 5 minutes

}
