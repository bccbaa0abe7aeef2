/*
 * Wraps the thrift EventDetectionSdkConfig and adds a check that an enabled detector has its id,
 * event type and production flag all set.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.EventDetectionSdkConfig;

public final class TripConfig extends EventDetectionSdkConfig {
  public TripConfig() {
    super();
  }

  public TripConfig(EventDetectionSdkConfig that) {
    super(that);
  }

  public static boolean isComplete(EnabledEventDetector detector) {
    return detector.isSetEventDetectorId() &&
        detector.isSetEventType() &&
        detector.isSetIsProd();
  }
}
