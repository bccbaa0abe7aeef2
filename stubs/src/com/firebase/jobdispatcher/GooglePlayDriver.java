package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Stand-in for firebase-jobdispatcher's GooglePlayDriver. Instead of Google Play services it hands
 * each job on to Android's JobScheduler: the job's tag, trigger, recurrence and extras travel in
 * the JobInfo's extras, and JobService turns them back into JobParameters when the system starts
 * the job. The service must be declared with the BIND_JOB_SERVICE permission.
 */
public final class GooglePlayDriver {
    static final String KEY_TAG = "firebase_tag";
    static final String KEY_RECURRING = "firebase_recurring";
    static final String KEY_WINDOW_START = "firebase_window_start";
    static final String KEY_WINDOW_END = "firebase_window_end";
    static final String KEY_EXTRAS = "firebase_extras";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The JobScheduler id of a tag; one job per tag, so scheduling a tag again replaces it. */
    public static int jobId(String tag) {
        return tag.hashCode();
    }

    int schedule(Job job) {
        PersistableBundle platformExtras = new PersistableBundle();
        platformExtras.putString(KEY_TAG, job.getTag());
        platformExtras.putBoolean(KEY_RECURRING, job.isRecurring());
        platformExtras.putPersistableBundle(KEY_EXTRAS, toPersistable(job.getExtras()));

        JobInfo.Builder builder = new JobInfo.Builder(jobId(job.getTag()),
                new ComponentName(context, job.getService()));
        boolean hasConstraint = false;
        for (int constraint : job.getConstraints()) {
            switch (constraint) {
                case Constraint.ON_UNMETERED_NETWORK:
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                    break;
                case Constraint.ON_ANY_NETWORK:
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                    break;
                case Constraint.DEVICE_CHARGING:
                    builder.setRequiresCharging(true);
                    break;
                case Constraint.DEVICE_IDLE:
                    builder.setRequiresDeviceIdle(true);
                    break;
                default:
                    continue;
            }
            hasConstraint = true;
        }

        JobTrigger trigger = job.getTrigger();
        if (trigger instanceof JobTrigger.ExecutionWindowTrigger) {
            JobTrigger.ExecutionWindowTrigger window = (JobTrigger.ExecutionWindowTrigger) trigger;
            platformExtras.putInt(KEY_WINDOW_START, window.getWindowStart());
            platformExtras.putInt(KEY_WINDOW_END, window.getWindowEnd());
            if (job.isRecurring()) {
                builder.setPeriodic(window.getWindowEnd() * 1000L,
                        (window.getWindowEnd() - window.getWindowStart()) * 1000L);
            } else {
                builder.setMinimumLatency(window.getWindowStart() * 1000L);
                builder.setOverrideDeadline(window.getWindowEnd() * 1000L);
            }
        } else if (!hasConstraint) {
            // JobScheduler refuses a job with neither constraint nor deadline: "now" is a zero
            // deadline.
            builder.setOverrideDeadline(0);
        }
        builder.setExtras(platformExtras);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    int cancel(String tag) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(jobId(tag));
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    /** Rebuilds the job's parameters from the extras of a job the system started. */
    static JobParameters fromPlatform(android.app.job.JobParameters params) {
        PersistableBundle platformExtras = params.getExtras();
        final String tag = platformExtras.getString(KEY_TAG);
        final boolean recurring = platformExtras.getBoolean(KEY_RECURRING);
        final Bundle extras = toBundle(platformExtras.getPersistableBundle(KEY_EXTRAS));
        final JobTrigger trigger = platformExtras.containsKey(KEY_WINDOW_START)
                ? Trigger.executionWindow(platformExtras.getInt(KEY_WINDOW_START),
                        platformExtras.getInt(KEY_WINDOW_END))
                : Trigger.NOW;
        return new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public Bundle getExtras() {
                return extras;
            }

            @Override
            public JobTrigger getTrigger() {
                return trigger;
            }

            @Override
            public boolean isRecurring() {
                return recurring;
            }
        };
    }

    private static PersistableBundle toPersistable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        PersistableBundle out = new PersistableBundle();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Long) {
                out.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                out.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                out.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                out.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                out.putString(key, (String) value);
            }
        }
        return out;
    }

    private static Bundle toBundle(PersistableBundle persistable) {
        if (persistable == null) {
            return null;
        }
        Bundle out = new Bundle();
        out.putAll(persistable);
        return out;
    }
}
