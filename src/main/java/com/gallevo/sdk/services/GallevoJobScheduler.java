package com.gallevo.sdk.services;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.MessageHandlers;

import java.util.EnumSet;

public final class GallevoJobScheduler {

  private static GallevoJobScheduler instance;
  final FirebaseJobDispatcher dispatcher;
  final SdkPreferences settings;
  Context context;
  EnumSet<JobType> scheduledTypes = EnumSet.noneOf(JobType.class);
  private GallevoJobScheduler(Context context, FirebaseJobDispatcher dispatcher,
      SdkPreferences settings) {
    this.context = context;
    this.settings = settings;
    this.dispatcher = dispatcher;
  }

  /**
   * Fetch GallevoJobScheduler singleton instance.
   *
   * @param context any context; its application context is used.
   * @return singleton object used to manage gallevo jobs.
   */
  public static synchronized GallevoJobScheduler getInstance(Context context) {
    if (instance == null) {
      context = context.getApplicationContext();

      SdkPreferences settings = SdkPreferences.getInstance(context);
      FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
      instance = new GallevoJobScheduler(context, dispatcher, settings);
    }
    return instance;
  }

  /**
   * Schedules the jobs of the given type. If immediate is true the one-off job runs right away,
   * otherwise it is delayed by the time left in the current period.
   *
   * @param options one of the {@link JobType} indicating which module is set to be scheduled.
   */
  public final void scheduleType(JobType options, boolean immediate) {
    Bundle extras = new Bundle();
    int delayInSeconds = 0;

    if (!immediate) {
      long lastRunTimestamp;
      switch (options) {
        case UPLOAD:
          lastRunTimestamp = settings.getLastUploadJobTimestamp();
          break;
        case CLEANUP:
          lastRunTimestamp = settings.getLastCleanupJobTimestamp();
          break;
        case LAME_DUCK_WATERMARK:
          lastRunTimestamp = settings.getLastLameDuckWatermarkTimestamp();
          break;
        case KILL_SWITCH_POLLER:
          lastRunTimestamp = settings.getLastAuthenticationTimestamp();
          break;
        case RESET_CONNECTIONS:
          lastRunTimestamp = settings.getLastResetConnectionsTimestamp();
          break;
        default:
          lastRunTimestamp = -1;
      }

      // Timestamps are in milliseconds, so dividing by 1000 gives seconds. A missing timestamp of
      // -1 makes the elapsed time huge, so the job runs at once.
      int secondsSinceLastEvent = (int) ((Clock.getTimestamp() - lastRunTimestamp) / 1000);
      // Worked example for UPLOAD: a period of 3600 with 1000 seconds since the last run leaves
      // 2600 seconds to wait.
      int waitTimeLeft = options.period - secondsSinceLastEvent;

      if (waitTimeLeft > 0) {
        // The delay is capped at one period, so a last-run timestamp in the future never delays
        // the job longer than that.
        delayInSeconds = Math.min(options.period, waitTimeLeft);
      }
    }

    // The one-off job uses the required tag, so it replaces the recurring job rather than
    // colliding with it.
    Job oneOffJob = createOneShotJob(options, delayInSeconds, extras);
    scheduleJob(oneOffJob);

    if (delayInSeconds != 0) {
      // the recurring job is only scheduled here when the one-off job was delayed.
      Job recurringJob = createRecurringJob(options, extras);
      scheduleJob(recurringJob);
    }
    // Removing the type re-enables rescheduling in JobRunnable after scheduleAll has marked it.
    scheduledTypes.remove(options);
  }

  /**
   * Schedules api to queue a job with the firebase library.
   *
   * @param job job is the object that will be queued
   */
  public final void scheduleJob(final Job job) {
    Bundle extras = job.getExtras();
    if (extras != null) {
      // record when the job was scheduled.
      extras.putLong("scheduledTimestamp", Clock.getTimestamp());
    }
    // The dispatcher is always called on the main thread; the job is captured and scheduled later,
    // not inline.
    MessageHandlers.runOnMainThread(new Runnable() {
      @Override
      public final void run() {
        dispatcher.schedule(job);
      }
    });
  }

  /**
   * Cancels the jobs of every {@link JobType} and marks each type so that it is not rescheduled
   * until it is scheduled again.
   */
  public final void scheduleAll() {
    JobType[] types = JobType.values();

    // Each type has two tags, the recurring one at an even index and the required one at the next
    // odd index.
    String[] tags = new String[types.length * 2];
    for (int i = 0; i < types.length; i++) {
      tags[i * 2] = types[i].getTag();
      tags[i * 2 + 1] = types[i].getRequiredTag();

      // Marking the type makes JobRunnable skip rescheduling until scheduleType is called for it
      // again.
      scheduledTypes.add(types[i]);
    }

    cancelJobs(tags);
  }

  /**
   * Cancels jobs identified by their tags.
   *
   * @param tags tags of the job to be cancelled
   */
  public final void cancelJobs(final String... tags) {
    MessageHandlers.runOnMainThread(new Runnable() {
      @Override
      public final void run() {
        for (String tag : tags) {
          dispatcher.cancel(tag);
        }
      }
    });
  }

  /**
   * Creates the recurring jobs.
   *
   * @return the recurring job for the given type.
   */
  final Job createRecurringJob(JobType options, Bundle extras) {
    return buildJob(
        options.getTag(), options.recurringConstraints,
        options.period, -1, extras);
  }

  /**
   * Creates the one shot jobs.
   *
   * @return the one-off job for the given type.
   */
  final Job createOneShotJob(JobType options, int delay, Bundle extras) {
    // The one-off job gets twice the period; that value only applies when the delay is not
    // positive.
    return buildJob(
        options.getRequiredTag(), options.oneOffConstraints,
        options.period * 2, delay, extras);
  }

  /**
   * Builds a job. A zero delay runs it now, a positive delay runs it in a window around the delay,
   * and a negative delay makes it recurring in a window around the period.
   *
   * @param tag tag of the job
   * @param periodInSeconds period used when no positive delay is given
   * @param delayInSeconds delay before the job runs
   * @return the built job
   */
  public final Job buildJob(String tag, int[] constraints, int periodInSeconds,
      int delayInSeconds, Bundle extras) {

    // A positive delay wins; a zero or negative delay falls back to the period.
    int periodOrDelay = delayInSeconds > 0 ? delayInSeconds : periodInSeconds;
    JobTrigger trigger;

    if (delayInSeconds == 0) {
      trigger = Trigger.NOW;
    } else {
      // The window is 90% to 110% of the value, e.g. 3600 gives 3240 to 3960 seconds.
      trigger = Trigger.executionWindow(
          (int) ((double) periodOrDelay * 0.9),
          (int) ((double) periodOrDelay * 1.1));
    }

    return dispatcher.newJobBuilder()
        .setTag(tag)
        .setService(GallevoJobService.class)
        .setRecurring(delayInSeconds < 0)
        .setConstraints(constraints)
        .setExtras(extras)
        .setTrigger(trigger)
        .setReplaceCurrent(true)
        .build();
  }

  public enum JobType {
    UPLOAD(
        3600,
        new int[]{Constraint.ON_UNMETERED_NETWORK},
        new int[]{Constraint.ON_ANY_NETWORK}
    ),
    CLEANUP(
        86400,
        new int[]{ Constraint.DEVICE_CHARGING, Constraint.DEVICE_IDLE},
        null
    ),
    LAME_DUCK_WATERMARK(
        60 * 60,
        new int[]{ Constraint.ON_UNMETERED_NETWORK},
        new int[]{ Constraint.ON_ANY_NETWORK}
    ),
    KILL_SWITCH_POLLER(
        86400,
        new int[]{ Constraint.ON_UNMETERED_NETWORK},
        new int[]{ Constraint.ON_ANY_NETWORK}
    ),
    RESET_CONNECTIONS(
        60 * 15,
        null,
        null
    );

    final int period;
    final int[] recurringConstraints;
    final int[] oneOffConstraints;

    JobType(int period, int[] recurringConstraints, int[] oneOffConstraints) {
      this.period = period;
      this.recurringConstraints = recurringConstraints;
      this.oneOffConstraints = oneOffConstraints;
    }

    public final String getTag() {
      return "gallevo_" + name();
    }

    public final String getRequiredTag() {
      return "gallevo_required_" + name();
    }

    /**
     * A null tag throws NullPointerException, which is not caught here. Unknown names return null.
     * The required prefix is checked first because it also starts with "gallevo_".
     */
    public static JobType fromTag(String tag) {
      try {
        if (tag.startsWith("gallevo_required_")) {
          return JobType.valueOf(tag.substring("gallevo_required_".length()));
        } else if (tag.startsWith("gallevo_")) {
          return JobType.valueOf(tag.substring("gallevo_".length()));
        }
      } catch (IllegalArgumentException e) {
        // not a known job type
      }
      return null;
    }
  }
}
