package com.gallevo.sdk.upload;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.TimeRange;
import com.gallevo.sdk.utilities.TripUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches and returns the datapoints within a time range
 */
public final class DataPointFetcher {
  /**
   * Caps the combined result of fetchRecordsForRanges across all ranges.
   */
  private static final int MAX_POINTS_PER_FETCH = 10000;

  private final DataStore dataStore;
  private final SdkConfig sdkConfig;

  public DataPointFetcher(DataStore dataStore, SdkConfig sdkConfig) {
    this.dataStore = dataStore;
    this.sdkConfig = sdkConfig;
  }

  /**
   * Fetches DataPoints for the given time range
   *
   * @param dataType type of data required
   * @param start    cursor on time to fetch data points from
   * @param end      cursor on time to fetch datapoints to
   * @param limit    Max number of datapoints to be fetched
   * @return list of datapoints fetched
   */
  public List<? extends DataPoint> fetchRecords(
          final ZDRDataType dataType,
          final long start, final long end, final int limit) {
    /*
     There are 3 kinds of dataTypes we should handle here, first one is a TripSummary
     where the data points are based on a trip based POJO class Trip instead of Data point
     classes. These trips are converted to TripSummary and returned. This should be the case
     when the dataType is of type TripSummary or Trip (Trip is the deprecated TripSummary)
     */
    if (dataType == ZDRDataType.TripSummary || dataType == ZDRDataType.Trip) {
      final LocationConfig locationConfig = sdkConfig.getPollingConfig();
      List<TripSummary> tripSummaries = new ArrayList<>();
      // Trips come back in store order; summaries are built only up to the first trip not yet
      // analyzed.
      final List<Trip> trips = dataStore.getDataPoints(Trip.class, start, end, limit);
      for (Trip trip : trips) {
        if (trip.state != Trip.TripState.ANALYZED) {
          // Stopping here, rather than skipping, keeps the returned list a gap-free prefix, so an
          // upload watermark set from it never passes an unanalyzed trip.
          break;
        }
        TripSummary tripSummary = TripUtil.buildTripSummary(trip, dataStore);
        tripSummary.summaryOnly = locationConfig.summaryOnly;
        // Left null when the config has no experiment id set.
        tripSummary.experimentId = sdkConfig.isSetExperimentId() ? sdkConfig.experimentId : null;
        tripSummaries.add(tripSummary);
      }
      return tripSummaries;

    /*
    When high frequency GPS is enabled, GPS points are read from the HighFreqGps store.
     */
    } else if (isHighFreqGpsEnabled(dataType)) {
      // With high frequency GPS on, GPS requests read HighFreqGps instead of the mapped class.
      return dataStore.getDataPoints(HighFreqGps.class,
              start, end, limit);

    /*
    Regular dataTypes are fetched by their mapped data class.
     */
    } else if (DataTypeMapper.toDataClass(dataType) != null) {
      return dataStore.getDataPoints(DataTypeMapper.toDataClass(dataType),
        start, end, limit);
    } else if (dataType == ZDRDataType.GeoFence) {
      // GeoFence has no stored data points, so it yields an empty list without reporting an error.
      return Collections.emptyList();
    } else {
      // Log an exception and just return an empty list.
      new IllegalStateException(
        "Unable to fetch data points of unknown type: " + dataType.name());
      Diagnostics.reportError();
      return Collections.emptyList();
    }
  }

  /**
   * This is similar to {@link DataPointFetcher#fetchRecords(ZDRDataType, long, long, int)}
   * except that the time windows are specified by the given ranges and not a single continuous
   * range. At most {@link #MAX_POINTS_PER_FETCH} datapoints are returned.
   *
   * @param dataType type of data required
   * @param ranges   list of time ranges to fetch datapoints from
   */
  public List<? extends DataPoint> fetchRecordsForRanges(
    final ZDRDataType dataType, List<TimeRange> ranges) {
    // The high frequency GPS check overrides the mapped class, so GPS can still be fetched even if
    // the mapping is null.
    Class cls = DataTypeMapper.toDataClass(dataType);
    if (isHighFreqGpsEnabled(dataType)) {
      cls = HighFreqGps.class;
    }
    if (cls == null) {
      return Collections.emptyList();
    }
    List<DataPoint> datapoints = new ArrayList<>();
    int limit = MAX_POINTS_PER_FETCH;
    for (final TimeRange range : ranges) {
      // Check for thread interrupt status and return.
      if (Thread.interrupted()) {
        // Partial results are dropped on interrupt, and the interrupt flag is cleared by
        // Thread.interrupted.
        return Collections.emptyList();
      }
      final List<? extends DataPoint> rangePoints = dataStore.getDataPoints(cls, range.start, range.end, limit);
      datapoints.addAll(rangePoints);
      // Each range gets only the remaining budget; with 10000 and ranges yielding 6000 then 4000,
      // the loop stops after the second.
      limit -= rangePoints.size();
      if (limit <= 0) {
        break;
      }
    }
    return datapoints;
  }

  private boolean isHighFreqGpsEnabled(ZDRDataType dataType) {
    return dataType == ZDRDataType.GPS && sdkConfig.getSettings().enable_high_freq_gps_android;
  }
}
