package com.gallevo.sdk.transit;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.nativebridge.NativeGps;
import com.gallevo.sdk.nativebridge.NativeMotion;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.swig.CDataSource;
import com.gallevo.sdk.swig.CGpsList;
import com.gallevo.sdk.swig.CMotionList;

import java.util.List;

/**
 * Data source of the detector library's transit detector: hands it the stored fixes and motion
 * samples of a time range.
 */
public final class TransitDetector extends CDataSource {
  private final DataStore dataStore;

  public TransitDetector(DataStore dataStore) {
    this.dataStore = dataStore;
  }

  @Override
  public CGpsList getGps(long timestampFrom, long timestampTo, boolean allowNoData, int maxCount) {
    CGpsList list = new CGpsList();
    List<GPS> points = dataStore.getDataPoints(GPS.class, timestampFrom, timestampTo, maxCount);
    for (GPS gps : points) {
      list.add(new NativeGps(gps));
    }
    return list;
  }

  @Override
  public CMotionList getMotion(long timestampFrom, long timestampTo, boolean allowNoData,
      int maxCount) {
    CMotionList list = new CMotionList();
    for (Motion motion : dataStore.getDataPoints(Motion.class, timestampFrom, timestampTo,
        maxCount)) {
      list.add(new NativeMotion(motion));
    }
    return list;
  }
}
