package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Stand-in for firebase-jobdispatcher's Job: a job description built by Job.Builder and handed to
 * FirebaseJobDispatcher.schedule.
 */
public final class Job implements JobParameters {
    private final String tag;
    private final Class<? extends JobService> service;
    private final boolean recurring;
    private final int[] constraints;
    private final Bundle extras;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        recurring = builder.recurring;
        constraints = builder.constraints == null ? new int[0] : builder.constraints;
        extras = builder.extras;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
    }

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

    public Class<? extends JobService> getService() {
        return service;
    }

    public int[] getConstraints() {
        return constraints;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    /** Builder obtained from FirebaseJobDispatcher.newJobBuilder(). */
    public static final class Builder {
        private String tag;
        private Class<? extends JobService> service;
        private boolean recurring;
        private int[] constraints;
        private Bundle extras;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Job build() {
            if (tag == null || service == null) {
                throw new IllegalStateException("a job needs a tag and a service");
            }
            return new Job(this);
        }
    }
}
