/*
 * Combines two integer statuses into one: equal values stay as they are, undefined (0) yields the
 * other value, and two different defined values give 2; for example, (1, 3) gives 2 and (0, 1)
 * gives 1.
 */
package com.gallevo.sdk.utilities;

public final class StatusMerger {

  private static final int STATUS_ENABLED = 2;
  private static final int STATUS_UNDEFINED = 0;


  public static int mergeStatus(int status1, int status2) {
    if (status1 == status2) {
      return status2;
    }
    if (status1 == STATUS_UNDEFINED) {
      return status2;
    }
    if (status2 == STATUS_UNDEFINED) {
      return status1;
    }
    return STATUS_ENABLED;
  }

}
