/*
 * Merges four sensor sources (GPS, motion, screen taps and high-frequency GPS) into a single
 * stream for subclasses that implement the four callbacks. process holds at most one pending point
 * per source and delivers the one with the smallest timestamp. It then refills only that source's
 * slot on the next pass. The output is in timestamp order only when each iterator itself yields
 * ascending timestamps. Any iterator may be null and then counts as empty.
 */
package com.gallevo.sdk.preferences;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.utilities.Logger;

public abstract class SensorDataProcessor {

  private static boolean hasMore(DataPointIterator<?> iterator) {
    return iterator != null && iterator.hasNext();
  }

  public abstract void onGps(GPS gps);

  public abstract void onMotion(Motion motion);

  public abstract void onPhoneScreenTap(PhoneScreenTap phoneScreenTap);

  public abstract void onHighFreqGps(HighFreqGps highFreqGps);

  public final void process(GpsAccuracyIterator<GPS> gpsItr,
      DataPointIterator<Motion> motionItr,
      DataPointIterator<PhoneScreenTap> tapItr,
      GpsAccuracyIterator<HighFreqGps> highFreqGpsItr) {
    // Merges the data points of all iterators in timestamp order.
    int gpsCount = 0;
    int motionCount = 0;
    int tapCount = 0;
    int highFreqGpsCount = 0;
    GPS gps = null;
    Motion motion = null;
    PhoneScreenTap tap = null;
    HighFreqGps highFreqGps = null;
    // The loop runs until every pending slot is empty and every iterator is exhausted, so each
    // point read is delivered exactly once.
    while (gps != null || hasMore(gpsItr) || motion != null || hasMore(motionItr)
        || tap != null || hasMore(tapItr) || highFreqGps != null || hasMore(highFreqGpsItr)) {
      // An absent source keeps Long.MAX_VALUE here, so it can never win the comparison while
      // another source has a point.
      long gpsTimestamp = Long.MAX_VALUE;
      long motionTimestamp = Long.MAX_VALUE;
      long tapTimestamp = Long.MAX_VALUE;
      long highFreqGpsTimestamp = Long.MAX_VALUE;
      if (gps != null || hasMore(gpsItr)) {
        // The pending point is kept until delivered, even after its iterator is exhausted.
        if (gps == null) {
          gps = gpsItr.nextGpsPoint();
        }
        gpsTimestamp = gps.timestamp;
      }
      if (motion != null || hasMore(motionItr)) {
        if (motion == null) {
          motion = motionItr.nextDatapoint();
        }
        motionTimestamp = motion.timestamp;
      }
      if (tap != null || hasMore(tapItr)) {
        if (tap == null) {
          tap = tapItr.nextDatapoint();
        }
        tapTimestamp = tap.timestamp;
      }
      if (highFreqGps != null || hasMore(highFreqGpsItr)) {
        if (highFreqGps == null) {
          highFreqGps = highFreqGpsItr.nextGpsPoint();
        }
        highFreqGpsTimestamp = highFreqGps.timestamp;
      }
      // Comparisons are strict, so ties go to the later source in the order GPS, motion, tap,
      // high-frequency GPS. For example, with GPS and high-frequency GPS both at 100 and the
      // others at MAX, every earlier test fails and the high-frequency point is delivered first.
      if (gpsTimestamp < motionTimestamp &&
          gpsTimestamp < tapTimestamp &&
          gpsTimestamp < highFreqGpsTimestamp) {
        gpsCount++;
        onGps(gps);
        gps = null;
      } else if (motionTimestamp < tapTimestamp && motionTimestamp < highFreqGpsTimestamp) {
        motionCount++;
        onMotion(motion);
        motion = null;
      } else if (tapTimestamp < highFreqGpsTimestamp) {
        tapCount++;
        onPhoneScreenTap(tap);
        tap = null;
      } else {
        highFreqGpsCount++;
        onHighFreqGps(highFreqGps);
        highFreqGps = null;
      }
    }
    Logger.logDebug(SensorDataProcessor.class.getSimpleName(), "process",
        "Number of gps, motion, tap and high freq gps points processed: %d, %d, %d and %d resp.",
        gpsCount, motionCount, tapCount, highFreqGpsCount);
  }
}
