/*
 * At construction, decides once whether motion updates are needed at all, and picks out a
 * PhoneTapDetector among the listeners. onGps feeds the ActiveTrip first, then each detector, then
 * the TripProcessor. onMotion returns at once when nothing needs motion. High-frequency GPS
 * bypasses the listeners and goes straight to the trip processor's batcher, after a flush.
 */
package com.gallevo.sdk.trip;

import com.gallevo.sensor.SensorBatcher;
import com.gallevo.sdk.nativebridge.NativeGps;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.detection.EventDetector;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.preferences.SensorDataProcessor;
import com.gallevo.sdk.swig.CStringList;
import com.gallevo.sdk.swig.cdetectorlib;
import com.gallevo.sdk.utilities.EventManagerUtil;

import java.util.List;

/**
 * Forwards GPS, motion, screen tap and high frequency GPS data points to the
 * active trip, the event detectors and the trip processor.
 */
public final class DataPointProcessor extends SensorDataProcessor {
  private final ActiveTrip tripState;
  private final TripProcessor tripController;
  private final List<EventDetector> dataPointListeners;
  /**
   * Set only in the constructor; onMotion reads it.
   */
  boolean hasNonDrivingDetector = false;
  private PhoneTapDetector screenTapListener = null;

  public DataPointProcessor(final ActiveTrip tripState,
                            final TripProcessor tripController,
                            final List<EventDetector> dataPointListeners) {
    super();
    this.tripState = tripState;
    this.tripController = tripController;
    this.dataPointListeners = dataPointListeners;

    // With no active trip this loop is skipped, so only the listener check below can set the flag.
    if (tripController.tripActive) {
      String bicyclingDetectorId = cdetectorlib.getBicyclingDetectorId();
      String walkingDetectorId = cdetectorlib.getWalkingDetectorId();
      CStringList enabledDetectorList = tripController.getEnabledComponentsList();
      for (int i = 0; i < enabledDetectorList.size(); i++) {
        String detectorId = enabledDetectorList.get(i);
        // detectors that need motion updates
        if (detectorId.equals(bicyclingDetectorId) ||
            detectorId.equals(walkingDetectorId) ||
            detectorId.equals(cdetectorlib.getPgrDistanceCalculatorId()) ||
            !EventManagerUtil.isSpeedingDetectorId(detectorId)) {
          hasNonDrivingDetector = true;
          break;
        }
      }
    } else {
      TripProcessor.logError("Trip not started, cannot determine");
    }

    // Any non-empty listener list forces the flag to true, whatever the loop above decided.
    if (!dataPointListeners.isEmpty()) {
      hasNonDrivingDetector = true;
      // Only the first PhoneTapDetector found receives screen taps.
      for (int i = 0; i < this.dataPointListeners.size(); i++) {
        if (this.dataPointListeners.get(i) instanceof PhoneTapDetector) {
          this.screenTapListener = (PhoneTapDetector) this.dataPointListeners.get(i);
          break;
        }
      }
    }
  }

  @Override
  public void onGps(GPS gps) {
    // A null tripState is allowed; the fix still reaches the detectors and the trip processor.
    if (tripState != null) {
      tripState.addGpsPoint(gps);
    }

    // notify data point listeners
    for (int index = 0; index < dataPointListeners.size(); ++index) {
      EventDetector detector = dataPointListeners.get(index);
      detector.onGpsUpdate(gps);
    }

    // general processing
    tripController.processGps2(gps);
  }

  @Override
  public void onMotion(Motion motion) {
    if (!hasNonDrivingDetector) {
      // no detector needs motion updates
      return;
    }

    // notify data point listeners
    for (int index = 0; index < dataPointListeners.size(); ++index) {
      EventDetector detector = dataPointListeners.get(index);
      detector.onMotionUpdate(motion);
    }

    // general processing
    tripController.processMotion2(motion);
  }

  @Override
  public void onPhoneScreenTap(PhoneScreenTap event) {
    if (screenTapListener == null) {
      return;
    }
    screenTapListener.onScreenTap(event);
  }

  @Override
  public void onHighFreqGps(HighFreqGps gps) {
    // Without an active trip the fix is dropped and only an error is logged.
    if (tripController.tripActive) {
      SensorBatcher batcher = tripController.motionProcessor;
      // A null fix is passed on as a null native point.
      NativeGps point = gps == null ? null : new NativeGps(gps);
      // Flushes first, so samples already batched reach the processor ahead of this fix.
      batcher.flush();
      batcher.processor.processHighFreqGps(point);
    } else {
      TripProcessor.logError("Cannot process high frequency gps, no active trip");
    }
  }

  final boolean hasScreenTapListener() {
    return screenTapListener != null;
  }
}
