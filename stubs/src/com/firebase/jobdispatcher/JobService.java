package com.firebase.jobdispatcher;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for firebase-jobdispatcher's JobService. It is an Android JobService: when the system's
 * JobScheduler starts a job scheduled by GooglePlayDriver, the job's parameters are rebuilt and
 * passed to onStartJob(JobParameters); jobFinished(JobParameters, boolean) reports back to the
 * system.
 */
public abstract class JobService extends android.app.job.JobService {
    private final Map<JobParameters, android.app.job.JobParameters> runningJobs =
            new IdentityHashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        JobParameters job = GooglePlayDriver.fromPlatform(params);
        synchronized (runningJobs) {
            runningJobs.put(job, params);
        }
        boolean moreWork = onStartJob(job);
        if (!moreWork) {
            synchronized (runningJobs) {
                runningJobs.remove(job);
            }
        }
        return moreWork;
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        JobParameters job = null;
        synchronized (runningJobs) {
            for (Map.Entry<JobParameters, android.app.job.JobParameters> entry : runningJobs.entrySet()) {
                if (entry.getValue() == params) {
                    job = entry.getKey();
                }
            }
            runningJobs.remove(job);
        }
        return job != null && onStopJob(job);
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        android.app.job.JobParameters params;
        synchronized (runningJobs) {
            params = runningJobs.remove(job);
        }
        if (params != null) {
            jobFinished(params, needsReschedule);
        }
    }
}
