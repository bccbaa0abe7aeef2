/*
 * Reschedules one job type after it has run, unless the scheduler's shared scheduledTypes set
 * marks that type.
 */
package com.gallevo.sdk.services;

import com.firebase.jobdispatcher.JobParameters;

final class JobRunnable implements Runnable {

  final GallevoJobScheduler scheduler;
  final GallevoJobScheduler.JobType jobType;
  final boolean recurring;
  final JobParameters job;

  JobRunnable(GallevoJobScheduler scheduler, GallevoJobScheduler.JobType jobType,
      boolean recurring, JobParameters job) {
    this.scheduler = scheduler;
    this.jobType = jobType;
    this.recurring = recurring;
    this.job = job;
  }

  @Override
  public final void run() {
    // scheduleAll marks every type and scheduleType unmarks one, so a marked type is not
    // rescheduled.
    if (scheduler.scheduledTypes.contains(jobType)) {
      return;
    }

    if (recurring) {
      scheduler.scheduleJob(scheduler.createRecurringJob(jobType, job.getExtras()));
      if (job.isRecurring()) {
        return;
      }
    }

    // The -1 delay reaches buildJob's negative branch, so this job is recurring under the required
    // tag, windowed at 0.9 to 1.1 of twice the period.
    scheduler.scheduleJob(scheduler.createOneShotJob(jobType, -1, job.getExtras()));
  }
}
