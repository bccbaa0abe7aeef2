package com.gallevo.sdk.services;

import android.content.Context;

import com.gallevo.sdk.core.ConnectionResetTask;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.DatabaseCleaner;
import com.gallevo.sdk.preferences.LameDuckCleanUpTask;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.trip.KillSwitchPoller;
import com.gallevo.sdk.upload.UploaderTask;
import com.gallevo.sdk.utilities.Clock;

import java.util.List;

public final class ServiceHelper {

    public static boolean skipUpload;
    public Context context;

    public ServiceHelper(Context context) {
        // The application context is kept so the helper does not hold an Activity or Service.
        this.context = context.getApplicationContext();
    }

    /**
     * Expired when more than four job periods have passed; period is in seconds. E.g. period
     * 3600 s expires after 14400000 ms.
     */
    public static boolean isExpired(long jobTime, GallevoJobScheduler.JobType jobType) {
        return Clock.getTimestamp() - jobTime >
                jobType.period * 2 * 2 * 1000;
    }

    static int getUploadResult(Context context) {
        return new UploaderTask(context).runJob();
    }

    static int getKillSwitchResult(Context context) {
        return new KillSwitchPoller(context).checkValidity();
    }

    static int getLameDuckResult(Context context, String[] lameDuckDriverIds) {
        return LameDuckCleanUpTask.cleanUpDrivers(context, lameDuckDriverIds);
    }

    /**
     * Runs one periodic job directly and records its completion time when it succeeds.
     */
    public final class PeriodicJobRunnable implements Runnable {

        /**
         * This context is used for every task except cleanup, which uses the outer helper's
         * application context.
         */
        private Context context;
        private DataStore store;
        private SdkPreferences watermarks;
        private GallevoJobScheduler.JobType taskType;
        private List<String> tags;

        public PeriodicJobRunnable(Context context,
                GallevoJobScheduler.JobType taskType,
                DataStore store,
                List<String> tags,
                SdkPreferences watermarks) {
            this.context = context;
            this.taskType = taskType;
            this.store = store;
            this.tags = tags;
            this.watermarks = watermarks;
        }

        @Override
        public final void run() {
            // Completion times are stored only when the task returns 0, except connection reset,
            // which always records its time.
            switch (taskType) {
                case UPLOAD:
                    if (getUploadResult(context) == 0) {
                        watermarks.setLastUploadJobTimestamp(Clock.getTimestamp());
                    }
                    break;
                case KILL_SWITCH_POLLER:
                    if (getKillSwitchResult(context) == 0) {
                        watermarks.setLastKillSwitchPollerTimestamp(Clock.getTimestamp());
                    }
                    break;
                case RESET_CONNECTIONS:
                    new ConnectionResetTask(context).resetConnections();
                    watermarks.setLastResetConnectionsTimestamp(Clock.getTimestamp());
                    break;
                case CLEANUP:
                    if (new DatabaseCleaner(ServiceHelper.this.context, store).runCleanup() ==
                            0) {
                        watermarks.setLastCleanupJobTimestamp(Clock.getTimestamp());
                    }
                    break;
                case LAME_DUCK_WATERMARK:
                    // Each tag is passed as one lame-duck driver id; an empty list gives an empty
                    // array.
                    String[] lameDuckDriverIds = new String[tags.size()];
                    lameDuckDriverIds = tags.toArray(lameDuckDriverIds);
                    if (getLameDuckResult(context, lameDuckDriverIds) ==
                            0) {
                        watermarks.setLastLameDuckWatermarkTimestamp(Clock.getTimestamp());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
