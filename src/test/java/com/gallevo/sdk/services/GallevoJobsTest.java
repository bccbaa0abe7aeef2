package com.gallevo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Looper;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.gallevo.sdk.GallevoBroadcastReceiver;
import com.gallevo.sdk.SdkTestState;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.Clock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GallevoJobsTest {

    /** The job as handed to Android's JobScheduler (of the context the dispatcher was made with). */
    private static JobInfo pendingJob(String tag) {
        GallevoJobScheduler scheduler = GallevoJobScheduler.getInstance(RuntimeEnvironment.getApplication());
        return scheduler.context.getSystemService(JobScheduler.class)
                .getPendingJob(GooglePlayDriver.jobId(tag));
    }

    private static GPS gpsAt(long timestamp) {
        GPS.GpsBuilder builder = new GPS.GpsBuilder();
        builder.timestamp = timestamp;
        builder.latitude = 52.5;
        builder.longitude = 13.4;
        return builder.build();
    }

    @Test
    public void cleanupJobRunsWhenItsTriggerComes() throws Exception {
        GallevoImpl gallevo = SdkTestState.authenticated(SdkTestState.config(),
                GallevoBroadcastReceiver.class);
        long now = Clock.getTimestamp();
        gallevo.dataStore.save(gpsAt(now - TimeUnit.DAYS.toMillis(10)));
        gallevo.dataStore.save(gpsAt(now - TimeUnit.DAYS.toMillis(1)));

        GallevoJobScheduler.getInstance(gallevo.appContext)
                .scheduleType(GallevoJobScheduler.JobType.CLEANUP, true);
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = pendingJob(GallevoJobScheduler.JobType.CLEANUP.getRequiredTag());
        assertEquals(0, job.getMaxExecutionDelayMillis());

        // The system starts the job when its trigger comes: at once.
        GallevoJobService service = Robolectric.setupService(GallevoJobService.class);
        JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(),
                null, null, 0, false, false, false, null, null, null);
        assertTrue(service.onStartJob(parameters));
        for (int i = 0; i < 3000 && !shadowOf(service).getIsJobFinished(); i++) {
            SdkTestState.drain();
            Thread.sleep(10);
        }

        // Data older than the 3-day retention went, newer data stayed.
        assertEquals(1, gallevo.dataStore.getGpsPoints(0, now).size());
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertTrue(SdkPreferences.getInstance(gallevo.appContext).getLastCleanupJobTimestamp() > 0);
    }

    @Test
    public void aJobThatRanIsCountedUnderItsName() throws Exception {
        GallevoImpl gallevo = SdkTestState.authenticated(SdkTestState.config(),
                GallevoBroadcastReceiver.class);
        GallevoJobScheduler.getInstance(gallevo.appContext)
                .scheduleType(GallevoJobScheduler.JobType.CLEANUP, true);
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = pendingJob(GallevoJobScheduler.JobType.CLEANUP.getRequiredTag());

        GallevoJobService service = Robolectric.setupService(GallevoJobService.class);
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(),
                null, null, 0, false, false, false, null, null, null));
        File metricFile = gallevo.appContext.getFileStreamPath("gallevo_job_scheduler_metric_file");
        for (int i = 0; i < 3000 && !(shadowOf(service).getIsJobFinished() && metricFile.exists()); i++) {
            SdkTestState.drain();
            Thread.sleep(10);
        }

        JSONObject metrics = new JSONObject(new String(Files.readAllBytes(metricFile.toPath())));
        assertEquals(1, metrics.getJSONObject("cleanup").getInt("numRequired"));
    }

    @Test
    public void aJobThatRanRecentlyWaitsForTheRestOfItsPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        SdkPreferences.getInstance(app).setLastUploadJobTimestamp(Clock.getTimestamp() - 1000_000L);

        GallevoJobScheduler.getInstance(app).scheduleType(GallevoJobScheduler.JobType.UPLOAD, false);
        shadowOf(Looper.getMainLooper()).idle();

        // 3600 s period, 1000 s ago: 2600 s left, run in 90..110% of that.
        JobInfo oneOff = pendingJob(GallevoJobScheduler.JobType.UPLOAD.getRequiredTag());
        assertEquals(2340_000L, oneOff.getMinLatencyMillis());
        assertEquals(2860_000L, oneOff.getMaxExecutionDelayMillis());
        assertTrue(pendingJob(GallevoJobScheduler.JobType.UPLOAD.getTag()).isPeriodic());
    }
}
