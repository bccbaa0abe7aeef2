package com.gallevo.sdk.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.ConnectionResetTask;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.metrics.JobSchedulerMetricGenerator;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.DatabaseCleaner;
import com.gallevo.sdk.preferences.LameDuckCleanUpTask;
import com.gallevo.sdk.trip.KillSwitchPoller;
import com.gallevo.sdk.upload.UploaderTask;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MessageHandlers;

import java.util.concurrent.ScheduledExecutorService;

public class GallevoJobService extends JobService {
    /**
     * Maps each running job to its task; every access is synchronized on this map.
     */
    private final SimpleArrayMap<JobParameters, JobExecutionTask> runningJobs = new SimpleArrayMap<>();

    /**
     * Set while jobs run so cancelRunningJobs can reach the instance statically; cleared when the
     * map empties.
     */
    private static GallevoJobService activeService;

    public static void cancelRunningJobs() {
        GallevoJobService service = activeService;
        if (service != null) {
            synchronized (service.runningJobs) {
                SimpleArrayMap<JobParameters, JobExecutionTask> jobs = service.runningJobs;
                for (int i = 0; i < jobs.size(); ++i) {
                    JobExecutionTask task = jobs.valueAt(i);
                    if (task != null) {
                        // cancel(true) leads to onCancelled, which finishes the job with a
                        // reschedule request.
                        task.cancel(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // The setup checks and task start run through AlarmScheduler rather than on the calling
        // thread.
        AlarmScheduler.execute(this, new Runnable() {
            @Override
            public void run() {
                GallevoImpl impl =
                        GallevoImpl.getInstance(GallevoJobService.this);
                // Without a set-up SDK the job finishes with no reschedule; jobFinished is posted
                // to the main thread.
                if (impl == null) {
                    Logger.logDebug("GallevoJobService", "run",
                            "SDK not set up. Skipping job: " +
                                    jobParameters.getTag());
                    MessageHandlers.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            jobFinished(jobParameters, false);
                        }
                    });
                    return;
                }

                ScheduledExecutorService executor = impl.getScheduledExecutor();
                if (executor == null) {
                    Logger.logDebug("GallevoJobService", "run",
                            "ExecutorService is null. Skipping job: " + jobParameters.getTag());
                    MessageHandlers.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            jobFinished(jobParameters, false);
                        }
                    });
                    return;
                }

                JobExecutionTask task = new JobExecutionTask(GallevoJobService.this, jobParameters);
                synchronized (runningJobs) {
                    activeService = GallevoJobService.this;
                    runningJobs.put(jobParameters, task);
                }
                task.executeOnExecutor(executor);
            }
        });
        // true tells the dispatcher the work continues asynchronously and jobFinished will be
        // called later.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        synchronized (runningJobs) {
            // A task found here is cancelled and true asks the dispatcher to retry the job.
            JobExecutionTask task = runningJobs.remove(jobParameters);
            if (task != null) {
                task.cancel(true);
                return true;
            } else if (runningJobs.isEmpty()) {
                activeService = null;
            }
            return false;
        }
    }

    /**
     * Removes the job from the running map and calls jobFinished; a retry request skips the
     * timestamp and reschedule steps.
     */
    private static void finishJob(GallevoJobService service, JobParameters parameters,
            boolean needsReschedule) {
        synchronized (service.runningJobs) {
            service.runningJobs.remove(parameters);
            if (service.runningJobs.isEmpty()) {
                activeService = null;
            }
        }
        // A finished job records its completion time and schedules its next run; a retry leaves
        // both to the dispatcher.
        if (!needsReschedule) {
            GallevoJobScheduler scheduler = GallevoJobScheduler.getInstance(service);
            GallevoJobScheduler.JobType jobType =
                    GallevoJobScheduler.JobType.fromTag(parameters.getTag());
            if (jobType != null) {
                // Record when this job type last completed.
                switch (jobType) {
                    case UPLOAD:
                        scheduler.settings.setLastUploadJobTimestamp(Clock.getTimestamp());
                        break;
                    case CLEANUP:
                        scheduler.settings.setLastCleanupJobTimestamp(Clock.getTimestamp());
                        break;
                    case LAME_DUCK_WATERMARK:
                        scheduler.settings.setLastLameDuckWatermarkTimestamp(Clock.getTimestamp());
                        break;
                    case KILL_SWITCH_POLLER:
                        scheduler.settings.setLastKillSwitchPollerTimestamp(Clock.getTimestamp());
                        break;
                    case RESET_CONNECTIONS:
                        scheduler.settings.setLastResetConnectionsTimestamp(Clock.getTimestamp());
                        break;
                    default:
                        break;
                }
                // Tags with the "gallevo_required_" prefix are rescheduled as required jobs.
                boolean isRequired = parameters.getTag().startsWith("gallevo_required_");
                AlarmScheduler.execute(scheduler.context,
                        new JobRunnable(scheduler, jobType, isRequired,
                                parameters));
            }
        }
        service.jobFinished(parameters, needsReschedule);
    }

    private static final class JobExecutionTask extends AsyncTask<Object, Object, Integer> {
        private final JobParameters jobParameters;
        private final GallevoJobService jobService;
        private final long createdAt;
        private final long startLatency;

        @Override
        protected final Integer doInBackground(Object... objects) {
            Context context = jobService.getApplicationContext();
            GallevoJobScheduler.JobType jobType =
                    GallevoJobScheduler.JobType.fromTag(jobParameters.getTag());

            int jobResult;
            if (jobType == null) {
                // Lame-duck cleanup jobs have no JobType of their own and are recognised by tag
                // prefix.
                if (jobParameters.getTag().startsWith("gallevo_lame_duck")) {
                    jobResult = LameDuckCleanUpTask.runJob(context, jobParameters);
                } else {
                    // 2 is the result for an unknown job; only 1 triggers a retry.
                    jobResult = 2;
                }
            } else {
                switch (jobType) {
                    case UPLOAD:
                        // With uploads disabled the job reports 0 without uploading.
                        jobResult = UploaderTask.disabled ? 0 : new UploaderTask(context).runJob();
                        break;
                    case CLEANUP:
                        jobResult = new DatabaseCleaner(context, DataStore.getInstance()).runCleanup();
                        break;
                    case RESET_CONNECTIONS:
                        jobResult = new ConnectionResetTask(context).resetConnections();
                        break;
                    case KILL_SWITCH_POLLER:
                        jobResult = new KillSwitchPoller(context).checkValidity();
                        break;
                    default:
                        jobResult = 2;
                        break;
                }
            }

            long runDuration = Clock.getTimestamp() - createdAt;
            // -1 means no scheduled time was available, so no metric is sent.
            if (startLatency != -1L) {
                AppContextHolder.getInstance(jobService).sendBroadcast(
                        JobSchedulerMetricGenerator.createJobIntent(jobParameters.getTag(),
                                startLatency, runDuration, jobParameters.getTrigger() == Trigger.NOW)
                );
            }

            return jobResult;
        }

        @Override
        protected final void onCancelled() {
            finishJob(jobService, jobParameters, true);
        }

        @Override
        protected final void onPostExecute(Integer jobResult) {
            // A result of 1 asks for the job to be retried.
            finishJob(jobService, jobParameters, jobResult.intValue() == 1);
        }

        private JobExecutionTask(GallevoJobService jobService, JobParameters jobParameters) {
            this.jobService = jobService;
            this.jobParameters = jobParameters;
            this.createdAt = Clock.getTimestamp();

            long startLatency = -1L;
            long createdAt = this.createdAt;
            Bundle extras = jobParameters.getExtras();
            if (extras != null) {
                // scheduledTimestamp is the time the job was scheduled in milliseconds; -1 when
                // absent.
                long triggeredAt = extras.getLong("scheduledTimestamp", -1L);
                if (triggeredAt != -1L) {
                    JobTrigger trigger = jobParameters.getTrigger();
                    if (trigger instanceof JobTrigger.ExecutionWindowTrigger) {
                        JobTrigger.ExecutionWindowTrigger execWnd = (JobTrigger.ExecutionWindowTrigger) trigger;
                        // measure latency from the middle of the execution window
                        triggeredAt += (execWnd.getWindowEnd() + execWnd.getWindowStart()) * 1000L / 2L;
                    } else if (trigger != Trigger.NOW) {
                        Logger.logDebug("AsyncJobTask", "getStartLatency",
                                "Invalid trigger for job type: " + jobParameters.getTag());
                    }
                    // Positive latency means the job started after the target time; a NOW trigger
                    // uses the scheduled time as is.
                    startLatency = createdAt - triggeredAt;
                }
            }

            this.startLatency = startLatency;
        }
    }
}
