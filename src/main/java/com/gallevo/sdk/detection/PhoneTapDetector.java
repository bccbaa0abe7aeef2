/*
 * Reports a run of screen taps made while the device is moving as a PhoneTap event. A tap opens or
 * extends a pending run only when the last GPS estimated speed exceeds 5.0. The run is emitted
 * once more than 10 s have passed since its last tap, checked on motion, GPS and tap updates, when
 * GPS speed falls below 5.0, or on any tick at or after its start. Overlay permission is checked
 * statically and a positive result is cached.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.provider.Settings;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.TripConfig;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;

public final class PhoneTapDetector extends EventDetector {

  /**
   * Starts at −1, so taps are ignored until the first GPS update; this also means segment.endGps
   * and lastGps are set before any emit.
   */
  private double lastSpeed = -1;
  /**
   * tapStart and tapEnd are null when no run is pending; tapStart keeps the first tap and tapEnd
   * moves to the latest.
   */
  private Long tapStart;
  private Long tapEnd;
  private GPS lastGps;
  /**
   * Its start is reset on every GPS update while no run is pending, so the event starts at the
   * last GPS point before the first tap.
   */
  private Segment segment = new Segment();

  /* Stores whether the SYSTEM_ALERT_WINDOW permission to draw on top of other applications is
   * granted or not.
   * The permission is required before detecting PhoneTapEvent.
   */
  private static boolean overlayGranted;

  protected PhoneTapDetector(DataStore dataStore,
                             AppContextHolder appContextHolder,
                             long startTime,
                             boolean prod) {
    super(dataStore, appContextHolder, startTime, prod);
  }

  /**
   * Once granted, the result is cached in a static field and never checked again, even if the
   * permission is later revoked.
   */
  public static boolean isSupported(Context context) {
    if (overlayGranted) {
      return true;
    }

    if (SdkVersion.isMarshmallowOrLater()) {
      if (!Settings.canDrawOverlays(context)) {
        Logger.logDebug("PhoneScreenTapDetector", "isSupportedOnDevice",
            "No permission to draw overlay on device above API 22");
        return false;
      }
    } else {
      if (!SdkVersion.isPermissionGranted(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
        Logger.logDebug("PhoneScreenTapDetector", "isSupportedOnDevice",
            "No permission to draw overlay on device below API 23");
        return false;
      }
    }
    overlayGranted = true;
    return true;
  }

  public static boolean hasPhoneTapEvent(TripConfig tripConfig) {
    for (EnabledEventDetector eventDetector: EventConfigs.buildEventConfigs(tripConfig)) {
      if (eventDetector.eventDetectorId.equals("sdk_phone_tap_v1")) {
        return true;
      }
    }
    return false;
  }

  public static boolean isOverlayGranted() { return overlayGranted; }

  /**
   * Whether the tap overlay is held back even though it may be drawn; no rule of this SDK build
   * holds it back.
   */
  public static boolean isOverlaySuppressed() {
    return false;
  }

  @Override
  public void onMotionUpdate(Motion motion) {
    if (tapStart != null && isTapExpired(motion.timestamp)) {
      emitTapEvent(tapEnd);
    }
  }

  @Override
  public void onGpsUpdate(GPS gps) {
    if (tapStart == null) {
      segment.setStart(gps);
    }

    if (tapStart != null &&
        (isTapExpired(gps.timestamp) || gps.estimatedSpeed < 5.0)) {
      emitTapEvent(tapEnd);
    }
    lastSpeed = gps.estimatedSpeed;
    segment.setEnd(gps);
  }

  @Override
  public void onTick(long timestamp) {
    // The end is clipped to the last tap; for example, with taps at 1000 to 4000, a tick at 3000
    // ends the event at 3000 and a tick at 9000 ends it at 4000.
    if (tapStart != null && timestamp >= tapStart) {
      long tapEndTimestamp = timestamp > tapEnd ? tapEnd : timestamp;
      emitTapEvent(tapEndTimestamp);
    }
  }

  public void onScreenTap(PhoneScreenTap screenTap) {
    if (tapStart != null && isTapExpired(screenTap.timestamp)) {
      // emit the last tap event as it passed the threshold period
      emitTapEvent(tapEnd);
    }

    // Taps at 5.0 or below are not recorded, though a pending run is still checked for expiry
    // first.
    if (lastSpeed <= 5.0) {
      return;
    }

    if (tapStart == null) {
      tapStart = screenTap.timestamp;
    }
    tapEnd = screenTap.timestamp;
    lastGps = segment.endGps;
  }

  private boolean isTapExpired(long timestamp) {
    // Expiry is strict: a call exactly 10000 ms after the last tap does not count.
    return tapEnd != null && timestamp - tapEnd > 10000L;
  }

  /**
   * Emitting clears the pending run, so the next tap starts a new one.
   */
  private void emitTapEvent(long end) {
    Event.EventBuilder builder = new Event.EventBuilder(ZDREventType.PhoneTap,
        "sdk_phone_tap_v1",
        tapStart,
        prod);
    builder.timestampEnd = end;
    Event event = builder
        .setStart(segment.startGps.latitude, segment.startGps.longitude)
        .setEnd(lastGps.latitude, lastGps.longitude)
        .build();
    publishEvent(event);
    tapStart = null;
    tapEnd = null;
  }
}
