package com.firebase.jobdispatcher;

/**
 * Stand-in for firebase-jobdispatcher's JobTrigger: when a job may run, either now or inside an
 * execution window given in seconds from scheduling.
 */
public abstract class JobTrigger {

    JobTrigger() {
    }

    /** Runs as soon as the job's constraints allow. */
    public static final class ImmediateTrigger extends JobTrigger {
        ImmediateTrigger() {
        }
    }

    /** Runs between windowStart and windowEnd seconds after scheduling. */
    public static final class ExecutionWindowTrigger extends JobTrigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
