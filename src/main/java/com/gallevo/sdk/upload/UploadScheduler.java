/*
 * Runs one upload as soon as possible on the given executor and registers the recurring upload job
 * with GallevoJobScheduler unless uploads are disabled. scheduleIfEnabled does this only when the
 * polling config asks for upload at end of trip.
 */
package com.gallevo.sdk.upload;

import android.content.Context;

import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.GallevoJobScheduler;
import com.gallevo.sdk.utilities.Clock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Entry point for scheduling an upload.
 */

public final class UploadScheduler {

  public static void scheduleIfEnabled(final Context context,
                                       ScheduledExecutorService executor) {
    LocationConfig pollingConfig = SdkPreferences.getInstance(context)
            .getSdkConfig().getPollingConfig();

    if (pollingConfig.uploadAtEndOfTrip) {
      schedule(context, executor);
    }
  }

  public static void schedule(final Context context, ScheduledExecutorService executor) {
    // A shut-down executor skips the immediate run, but the recurring job is still registered
    // below.
    if (!executor.isShutdown()) {
      executor.schedule(new Runnable() {
        @Override
        public void run() {
          UploaderTask uploaderTask = new UploaderTask(context);
          // The last upload job time is recorded only when runJob returns 0, which includes runs
          // where uploads are skipped.
          if (uploaderTask.runJob() == 0) {
            SdkPreferences preferences = SdkPreferences.getInstance(context);
            preferences.setLastUploadJobTimestamp(Clock.getTimestamp());
          }
        }
      }, 0, TimeUnit.SECONDS);
    }

    if (!UploaderTask.disabled) {
      GallevoJobScheduler.getInstance(context)
              .scheduleType(GallevoJobScheduler.JobType.UPLOAD, true);
    }
  }
}
