/*
 * Removes the stored data of drivers other than the active one. scheduleCleanUp puts the driver
 * ids into a job's extras as one comma-joined string. runJob splits that string, and
 * cleanUpDrivers handles each id in turn, stopping at the first nonzero result. For each driver,
 * runCleanUp tries one upload and then checks whether any enabled upload type still has points
 * past its watermark. If deletion is allowed, it removes that driver's database and log folder.
 */
package com.gallevo.sdk.preferences;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.firebase.jobdispatcher.JobParameters;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.SdkKey;
import com.gallevo.sdk.services.GallevoJobScheduler;
import com.gallevo.sdk.thrift.DataTypeUploadConfig;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.upload.DataPointFetcher;
import com.gallevo.sdk.upload.SqsUploader;
import com.gallevo.sdk.upload.UploaderTask;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.gallevo.sdk.utilities.PublicApiUtility;

import java.io.File;
import java.util.EnumSet;
import java.util.List;

/**
 * Task to clean up un-uploaded data from db.
 */
public final class LameDuckCleanUpTask {
  /**
   * Configured upload types outside this mapper set are not checked for pending points.
   */
  private static final EnumSet<ZDRDataType> uploadTypes = EnumSet
    .copyOf(DataTypeMapper.getDataTypes());

  private Context context;
  private String driverId;

  /**
   * Schedules the lame duck job
   */
  public static void scheduleCleanUp(GallevoJobScheduler scheduler, List<String> driverIds) {
    // An empty list schedules no job at all.
    if (!driverIds.isEmpty()) {
      Bundle extras = new Bundle();
      extras.putString("driver_ids_bundle_key", TextUtils.join(",", driverIds));
      scheduler.scheduleJob(
        scheduler.buildJob("gallevo_lame_duck", new int[] { 2 },
          3600, 3600, extras));
    }
  }

  public static int runJob(Context context, JobParameters parameters) {
    Bundle extras = parameters.getExtras();
    // Missing extras yield null, which cleanUpDrivers reports as 2. An empty stored string splits
    // into an empty array, and the result is 0 with no work done.
    String[] driverIds = extras != null ?
      TextUtils.split(extras.getString("driver_ids_bundle_key", ""), ",") :
      null;

    return cleanUpDrivers(context, driverIds);
  }

  public static int cleanUpDrivers(Context context, String[] driverIds) {
    if (driverIds == null) {
      Logger.logDebug("LameDuckCleanUpTask", "runCleanUpTask", "Couldn't fetch the driver id "
          + "for lame duck task.");
      return 2;
    }

    for (String driverId : driverIds) {
      LameDuckCleanUpTask cleanUpTask = new LameDuckCleanUpTask(context, driverId);
      int result = cleanUpTask.runCleanUp();
      // A failing driver returns its result at once, and the drivers after it in the array are not
      // processed.
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  private LameDuckCleanUpTask(Context context, String driverId) {
    this.context = context;
    this.driverId = driverId;
  }

  private int runCleanUp() {
    SdkPreferences sdkPreferences = SdkPreferences.getInstance(this.context);

    // Active drivers can have data points being written to the db while this job is being
    // executed. In order to avoid accidental deletion of data not belonging to the driver in
    // context, donot run this job for an active driver.
    final boolean activeDriver = sdkPreferences.getDriverId().equals(this.driverId);
    // Returning 2 here also stops cleanUpDrivers, so ids listed after the active driver are
    // skipped.
    if (activeDriver) {
      return 2;
    }

    DataStore dataStore = new DataStore(this.context, this.driverId);

    // try upload points once
    SdkKey uploadConfig = SdkKey.parse(sdkPreferences.getSdkConfig().sdkKey);
    // A single Driver point supplies the application and user ids that the uploader needs.
    List<Driver> drivers = dataStore.getDataPoints(Driver.class, 0L, Clock.getTimestamp(), 1);
    SqsUploader uploader;
    if (drivers.isEmpty()) {
      uploader = null;
    } else {
      Driver driver = drivers.get(0);
      BasicAWSCredentials credentials =
          new BasicAWSCredentials(uploadConfig.awsAccessKey, uploadConfig.awsSecretKey);
      uploader = new SqsUploader(this.context, driver.applicationId, this.driverId, driver.userId,
          uploadConfig.awsHandle, credentials);
    }

    if (uploader != null) {
      int uploaderTaskResult = new UploaderTask(this.context, this.driverId, dataStore, uploader)
          .runJob();
      // Both 1 and 2 from the upload are reported as 1, and the database is left untouched.
      if (uploaderTaskResult == 2
          || uploaderTaskResult == 1) {
        return 1;
      }
    } else {
      Logger.logDebug("LameDuckCleanUpTask", "runJob",
          "No driver point; skipping upload and cleaning db for: " + this.driverId);
    }

    boolean mayDelete = true;
    SdkConfig config = sdkPreferences.getSdkConfig();
    // Without enabled-type upload config no pending check runs, and mayDelete stays true.
    if (config.getPollingConfig().isSetEnabledTypesUploadConfig()) {
      final List<DataTypeUploadConfig> dataTypes = config.getPollingConfig().enabledTypesUploadConfig;
      // determine if there's any data that needs upload
      ClientSnapshot csp = dataStore.getClientSnapshot();
      long now = Clock.getTimestamp();
      DataPointFetcher fetcher = new DataPointFetcher(dataStore, config);
      for (DataTypeUploadConfig dataTypeUploadConfig : dataTypes) {
        // Thread.interrupted clears the interrupt flag while returning 1.
        if (Thread.interrupted()) {
          return 1;
        }
        ZDRDataType type = dataTypeUploadConfig.dataType;
        if (uploadTypes.contains(type) && type != ZDRDataType.ClientSnapshot) {
          // Starts one past the upload watermark with a fetch limit of 1, which only tests whether
          // any point is still pending.
          long startTimestamp = csp.getUploadWatermark(type) + 1;
          List<? extends DataPoint> dataPoints = fetcher
              .fetchRecords(type, startTimestamp, now, 1);
          if (!dataPoints.isEmpty()) {
            // This datatype has points to upload; do not delete
            mayDelete = false;
            break;
          }
        }
      }
    }

    // Deletion goes ahead when no pending points were found, and also whenever
    // MetaDataReader.isUploadEnabled returns true, even with points pending.
    mayDelete = mayDelete || MetaDataReader.isUploadEnabled(this.context);
    if (mayDelete) {
      // delete
      final String path = dataStore.database.getPath();
      // The store is closed before its database file is deleted, so no open connection of this
      // task remains on it.
      dataStore.close();
      Logger.logDebug("LameDuckCleanUpTask", "runJob", "Deleting DB: " + path);
      // A failed delete is reported to Diagnostics, and the method still returns 0.
      if (!this.context.deleteDatabase(DataStore.getDatabaseName(driverId))) {
        new RuntimeException(
            "Could not delete lame-duck DB: " + path + " driverId: " + this.driverId);
        Diagnostics.reportError();
      }
      File driverFolder = LogFileWriter.getDriverDir(this.context, driverId);
      if (driverFolder.exists()) {
        boolean deleted = PublicApiUtility.deleteRecursively(driverFolder);
        // A folder that fails to delete is only logged and does not change the result.
        if (!deleted) {
          Logger.logError("LameDuckCleanUpTask", "runJob",
              "Unable to delete Driver Folder " + driverId);
        }
      }
    }
    // 0 is also returned when deletion was skipped because points remain to upload.
    return 0;
  }
}
