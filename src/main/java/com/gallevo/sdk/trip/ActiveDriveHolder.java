/*
 * Mutable holder for a single ActiveDriveInfo reference that callers read and reassign directly.
 */
package com.gallevo.sdk.trip;

import com.gallevo.sdk.ActiveDriveInfo;

public final class ActiveDriveHolder {
  public ActiveDriveInfo driveInfo;
}
