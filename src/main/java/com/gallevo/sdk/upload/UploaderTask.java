/*
 * Uploads collected data for one job run. Post-trip analysis runs first; then each enabled data
 * type is fetched through DataPointFetcher from its upload watermark and sent with SqsUploader,
 * followed by padded event windows, log files and debug data. Watermarks live in the shared
 * ClientSnapshot, which is saved after every successful batch, so a later run resumes where this
 * one stopped. The snapshot itself is uploaded and saved with a fresh timestamp only when every
 * type and event batch succeeded. runJob returns 0 on success or when uploads are skipped, 1 when
 * no uploader exists, and 2 on interruption or failure.
 */
package com.gallevo.sdk.upload;

import android.content.Context;
import android.content.Intent;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.SdkKey;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.metrics.events.NetworkEvent;
import com.gallevo.sdk.preferences.DataPointIterator;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.DataTypeUploadConfig;
import com.gallevo.sdk.thrift.EventDataUploadConfig;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.gallevo.sdk.utilities.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Uploads collected data in batches. Each run of {@link UploaderTask#runJob()}
 * uploads all available data items across all data types, accounting for
 * network conditions and user configuration. The upload happens in multiple
 * rounds because the number of items to upload can be arbitrarily large.
 */
public final class UploaderTask {
  /**
   * Only data types that DataTypeMapper knows are uploaded by uploadData; any other type in the
   * config is skipped.
   */
  private static final EnumSet<ZDRDataType> dataTypes =
          EnumSet.copyOf(DataTypeMapper.getDataTypes());

  /*
   * When set, uploads are skipped.
   */
  public static boolean disabled = false;

  // Max buffer before and after an event that we will upload.
  static final long eventPaddingMs = TimeUnit.SECONDS.toMillis(12);

  // The number of times upload is retried because of failure
  private int retryCount = 0;

  /**
   * Maximum number of times to retry the upload.
   */
  private static final int MAX_UPLOAD_RETRIES = 3;

  private String driverId;
  private final DataStore dataStore;
  /**
   * Null when uploads are skipped or the SDK key cannot be parsed; runJob checks for null before
   * any upload.
   */
  private final SqsUploader uploader;
  private final DebugDataUploader snapshotSaver;
  private final SdkPreferences settings;
  private LogFileUploader logUploader;

  private Context context;

  /**
   * Takes an already built uploader, so no SDK key parsing happens on this path.
   */
  public UploaderTask(Context context, String driverId,
               DataStore dataStore, SqsUploader uploader) {
    this.context = context;
    this.driverId = driverId;
    this.dataStore = dataStore;
    this.uploader = uploader;
    this.snapshotSaver = new DebugDataUploader(context, dataStore.debugDataStore);
    this.settings = SdkPreferences.getInstance(context);
    this.logUploader = new LogFileUploader(context, driverId);
  }

  public UploaderTask(Context context) {
    this.context = context;
    this.settings = SdkPreferences.getInstance(context);
    this.dataStore = DataStore.getInstance();
    this.driverId = settings.getDriverId();
    this.snapshotSaver = new DebugDataUploader(context, dataStore.debugDataStore);
    this.logUploader = new LogFileUploader(context, driverId);
    // When disabled is set or isUploadEnabled returns true, no uploader is built; runJob makes the
    // same check and returns 0 before the uploader is needed.
    if (disabled || MetaDataReader.isUploadEnabled(context)) {
      this.uploader = null;
      return;
    }
    String appId = settings.getApplicationId();
    String driver = settings.getConfiguration().getDriverId();
    String sdkKeyStr = settings.getSdkConfig().sdkKey;
    // The parsed key supplies the AWS handle and credentials for SqsUploader; a null result leaves
    // uploader null, and runJob then returns 1.
    SdkKey sdkKey = SdkKey.parse(sdkKeyStr);
    if (sdkKey == null) {
      Logger.logDebug("UploaderTask", "initUploader",
              "Couldn't initialize the uploader. SDK key is NULL.");
      this.uploader = null;
      return;
    }
    BasicAWSCredentials credentials = new BasicAWSCredentials(
            sdkKey.awsAccessKey, sdkKey.awsSecretKey);
    uploader = new SqsUploader(context, appId, this.driverId, driver, sdkKey.awsHandle, credentials);
  }

  public int runJob() {
    // Check for trips that have ended and run an additional round of event detectors post trip
    PostTripAnalyzer postAnalysisTask = new PostTripAnalyzer(context, dataStore);
    // Runs first so that finished trips are marked ANALYZED; DataPointFetcher stops building trip
    // summaries at the first trip that is not ANALYZED.
    postAnalysisTask.run();

    if (disabled || MetaDataReader.isUploadEnabled(context)) {
      // Upload is disabled, do nothing.
      return 0;
    }
    if (uploader == null) {
      Logger.logDebug("UploaderTask", "runJob",
              "uploader is NULL. Cannot continue uploader task.");
      return 1;
    }

    SdkPreferences preferences = SdkPreferences.getInstance(context);
    final SdkConfig sdkConfig = preferences.getSdkConfig();
    LocationConfig loc = sdkConfig.getPollingConfig();
    DeviceState deviceState = DeviceState.capture(context, loc);
    int uploadStatus;
    // Logs are uploaded only if every data type and event batch succeeded; an InterruptedException
    // from uploadData maps to return code 2.
    try {
      uploadStatus = uploadData(sdkConfig, deviceState);
      if (uploadStatus == 0) {
        uploadStatus = uploadLog(sdkConfig, deviceState);
      }
    } catch (InterruptedException ex) {
      return 2;
    }
    // Upload debug data.
    snapshotSaver.uploadDebugData(loc);
    if (Thread.currentThread().isInterrupted()) {
      return 2;
    }
    if (uploadStatus != 0) {
      return 2;
    }
    return 0;
  }

  private int uploadLog(SdkConfig sdkConfig, DeviceState deviceState) {
    return logUploader.uploadLogFiles(sdkConfig.getLogConfig(), deviceState);
  }

  private int uploadData(SdkConfig sdkConfig, DeviceState deviceState)
          throws InterruptedException {
    LocationConfig loc = sdkConfig.getPollingConfig();
    final DataPointFetcher fetcher = new DataPointFetcher(dataStore, sdkConfig);
    final ClientSnapshot clientSnapshot = dataStore.getClientSnapshot();

    // Baseline of the uploader's cumulative byte counter, used to log how many bytes this cycle
    // sent.
    long totalUploadedBytes = uploader.bytesSent;
    int ret = 0;
    List<DataTypeUploadConfig> dataTypeUploadConfigs = loc.enabledTypesUploadConfig;
    if (dataTypeUploadConfigs != null && !dataTypeUploadConfigs.isEmpty()) {
      // Loop over all datatypes and upload.

      for (final DataTypeUploadConfig config : dataTypeUploadConfigs) {
        // Check for thread interrupt status and stop.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }

        // ClientSnapshot is never uploaded as a regular batch; it is sent once at the end, and
        // only if every upload succeeded.
        if (!dataTypes.contains(config.dataType)
                || config.dataType == null
                || config.dataType == ZDRDataType.ClientSnapshot) {
          continue;
        }

        // -1 means nothing may be sent now; otherwise the value caps the fetch range. The <= 0
        // test also skips a zero timestamp.
        long uploadTimestamp = UploadEligibility.getUploadTimestamp(config, deviceState);
        if (uploadTimestamp <= 0) {
          continue;
        }
        ret = uploadBatches(config.dataType, fetcher, clientSnapshot,
                uploadTimestamp, deviceState, null, false);
        // The first failing type stops the loop; later types and the event batches wait for the
        // next run.
        if (ret != 0) {
          break;
        }
      }
    }
    if (ret == 0) {
      ret = uploadEventBatches(loc, clientSnapshot, fetcher, deviceState);
    }
    // Data is uploaded if all datatypes and events are uploaded. Hence store ClientSnapshot types
    // only if all possible calls reach here.
    if (ret == 0) {
      clientSnapshot.timestamp = Clock.getTimestamp();
      if (Thread.interrupted()) {
        throw new InterruptedException();
      }
      if (containsClientSnapshot(loc.enabledTypesUploadConfig)) {
        uploader.upload(Collections.<DataPoint>singletonList(clientSnapshot));
      }
      // Saved whether or not it was uploaded, so the new snapshot timestamp persists.
      dataStore.save(clientSnapshot);
      dataStore.setDirty(true);
      Logger.logDebug("UploaderTask", "uploadData", "Uploaded bytes in this cycle: %d",
              uploader.bytesSent - totalUploadedBytes);
    }
    return ret;
  }

  private int uploadBatches(ZDRDataType dataType, DataPointFetcher fetcher,
                            ClientSnapshot clientSnapshot, final long timeEnd,
                            DeviceState deviceState, List<TimeRange> eventRanges,
                            boolean doEventLogUpload) {
    // retryCount is an instance field that is never reset, so failures accumulate across every
    // data type and event call in this task; three failed uploads in total end all remaining
    // batches with 1.
    while (retryCount < MAX_UPLOAD_RETRIES) {
      if (Thread.interrupted()) {
        return 1;
      }

      long startTime;
      long elapsedTime;

      List<? extends DataPoint> data;
      if (doEventLogUpload) {
        long eventTimestamp = clientSnapshot.getEventDataUploadWatermark(dataType);
        List<TimeRange> filteredEventRanges = new ArrayList<>();
        int i = 0;
        // Skips ranges already fully uploaded and trims the first partly uploaded one. Example:
        // ranges 0–50, 60–100, 120–150 with watermark 70 give 71–100 and 120–150.
        while (i < eventRanges.size() && eventRanges.get(i).end <= eventTimestamp) {
          ++i;
        }
        if (i < eventRanges.size()) {
          TimeRange range = eventRanges.get(i);
          filteredEventRanges.add(new TimeRange(Math.max(eventTimestamp + 1, range.start), range.end));
          ++i;
          if (i < eventRanges.size()) {
            filteredEventRanges.addAll(eventRanges.subList(i, eventRanges.size()));
          }
        }
        data = fetcher.fetchRecordsForRanges(dataType, filteredEventRanges);
      } else {
        long fromTimestamp = clientSnapshot.getUploadWatermark(dataType);
        // The fetch starts one past the watermark so the last uploaded point is not sent again,
        // and at most 10000 points go in one batch; the loop repeats until a fetch comes back
        // empty.
        data = fetcher.fetchRecords(dataType, fromTimestamp + 1, timeEnd, 10000);
      }

      if (data.isEmpty()) {
        // there is no data to upload, stop.
        break;
      }

      startTime = Clock.getTimestamp();
      long uploadedBytes = uploader.bytesSent;
      long timestampTill = uploader.upload(data);
      elapsedTime = Clock.getTimestamp() - startTime;

      // A non-positive return marks a failed upload. The watermark is left unchanged, so the next
      // pass refetches the same points.
      if (timestampTill <= 0L) {
        retryCount++;
        broadcastNetworkEvent(false, elapsedTime, deviceState, 0);
        continue;
      }
      broadcastNetworkEvent(true, elapsedTime, deviceState, uploader.bytesSent - uploadedBytes);

      // The timestamp of the last fetched point becomes the max saved timestamp, while the upload
      // watermark takes the value the uploader reported.
      final long fetchedMaxTimestamp = data.get(data.size() - 1).timestamp;
      if (doEventLogUpload) {
        clientSnapshot.setEventDataUploadWatermark(dataType, timestampTill);
      } else {
        clientSnapshot.setMaxSavedTimestamp(dataType, fetchedMaxTimestamp);
          clientSnapshot.setUploadWatermark(dataType, timestampTill);
      }

      // We save the clientSnapshot after every upload as it has the watermark upload state.
      clientSnapshot.timestamp = Clock.getTimestamp();
      // Saving after each batch keeps progress if a later batch fails or the thread is
      // interrupted.
      dataStore.save(clientSnapshot);
      dataStore.setDirty(true);
      Logger.logDebug("UploaderTask", "uploadDataAndSaveSnapshot",
              "Updated watermarks for " + settings.getDriverId() +
              " for type: " + dataType.name() + " till timestamp " + timestampTill);
    }
    // Reaching the retry limit, here or in an earlier call, yields 1; an empty fetch otherwise
    // ends with 0.
    if (retryCount >= MAX_UPLOAD_RETRIES) {
      return 1;
    }
    return 0;
  }

  private int uploadEventBatches(LocationConfig pollingConfig,
                                 ClientSnapshot clientSnapshot,
                                 DataPointFetcher fetcher,
                                 DeviceState deviceState) {
    List<DataTypeUploadConfig> enabledEvents;
    List<String> eventIds;
    // Events are read from the lowest event watermark among enabled types, so the type furthest
    // behind still gets its ranges; each type trims them again in uploadBatches.
    long minTimestamp = Long.MAX_VALUE;

    EventDataUploadConfig eventDataUploadConfig = pollingConfig.eventDataUploadConfig;
    if (eventDataUploadConfig == null
            || !eventDataUploadConfig.isSetEventDetectorIds()
            || !eventDataUploadConfig.isSetEnabledUploadTypes()) {
      return 0;
    }

    eventIds = eventDataUploadConfig.eventDetectorIds;
    enabledEvents = eventDataUploadConfig.enabledUploadTypes;
    if (enabledEvents.isEmpty() || eventIds.isEmpty()) {
      return 0;
    }

    for (DataTypeUploadConfig config : enabledEvents) {
      if (config.dataType != null) {
        long timestamp = clientSnapshot.getEventDataUploadWatermark(config.dataType);
        if (minTimestamp > timestamp) {
          minTimestamp = timestamp;
        }
      }
    }

    // Cluster events and create time ranges
    List<TimeRange> eventRanges = new ArrayList<>();
    // Events are read only up to the end of the last trip in range; with no such trip, no ranges
    // are built and 0 is returned.
    Trip endTrip = dataStore.getLastTrip(minTimestamp, Clock.getTimestamp());
    if (endTrip != null) {
      DataPointIterator<Event> eventIter = new DataPointIterator<>(dataStore, Event.class,
              minTimestamp, endTrip.timestampEnd);
      TimeRange currentWindow = null;
      while(eventIter.hasNext()) {
        Event event = eventIter.nextDatapoint();
        if (!eventIds.contains(event.eventDetectorId)) {
          continue;
        }

        // Each matching event is widened by 12 seconds on both sides before clustering.
        long start = event.timestamp - eventPaddingMs;
        long end = event.timestampEnd + eventPaddingMs;

        if (currentWindow == null) {
          currentWindow = new TimeRange(start, end);
        }

        // Overlapping windows merge and disjoint ones start a new range. Example: events 100–110 s
        // and 115–130 s give 88–122 then 103–142, merged to 88–142; an event at 200–205 s gives
        // 188–217, so 88–142 is stored. An event that lies inside the window, or whose padded
        // start equals its end, leaves the window unchanged.
        if (start < currentWindow.end && end > currentWindow.end) {
          currentWindow = new TimeRange(currentWindow.start, end);
        } else if (start > currentWindow.end) {
          eventRanges.add(currentWindow);
          currentWindow = new TimeRange(start, end);
        }
      }
      if (currentWindow != null) {
        eventRanges.add(currentWindow);
      }
    }

    // No time ranges to do upload for.
    if (eventRanges.isEmpty()) {
      return 0;
    }

    // Call upload
    int ret;
    for (DataTypeUploadConfig config : enabledEvents) {
      if (config.dataType == null) {
        continue;
      }
      // Event uploads check only the network, Wi-Fi and charging flags, not onlyOnDebugUpload as
      // regular types do.
      if (!deviceState.networkConnected
              || !UploadEligibility.isUploadAllowed(config.onlyOnWifi, config.onlyWhenCharging,
              deviceState)) {
        // Network or charging conditions need to be satisfied. Continue
        continue;
      }
      // -1 is passed as the end time because event mode fetches by the ranges instead.
      ret = uploadBatches(config.dataType, fetcher, clientSnapshot,
              -1, deviceState, eventRanges, true);
      if (ret != 0) {
        return ret;
      }
    }
    return 0;
  }

  /**
   * Decides whether the snapshot is also uploaded; a null config list counts as not containing it.
   */
  private static boolean containsClientSnapshot(List<DataTypeUploadConfig> configs) {
    if (configs == null) {
      return false;
    }
    for (DataTypeUploadConfig config : configs) {
      if (config.dataType == ZDRDataType.ClientSnapshot) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reports each upload attempt, its duration, Wi-Fi state and bytes sent as a NetworkEvent
   * broadcast whose action and extra key are both network_event.
   */
  private void broadcastNetworkEvent(boolean success, long elapsedTime,
                                     DeviceState deviceState, long bytesSent) {
    AppContextHolder holder = AppContextHolder.getInstance(context);
    NetworkEvent networkEvent = new NetworkEvent("upload", success,
            deviceState.wifiConnected, bytesSent, elapsedTime);

    Intent intent = new Intent();
    intent.setAction("network_event");
    intent.putExtra("network_event", networkEvent);
    holder.sendBroadcast(intent);
  }
}
