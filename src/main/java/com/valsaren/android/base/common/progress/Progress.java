/*
 * Each constant pairs a progress step with two durations as ProgressTime values: getTime gives the
 * main duration and getAnimationTime an animation length, while getMinimalTime falls back to
 * getTime.
 */
package com.valsaren.android.base.common.progress;

import java.util.concurrent.TimeUnit;

public enum Progress {
    /**
     * The animation here runs longer than the step itself: 4,000 ms against 1 s.
     */
    RouteCalculation {
        @Override
        public ProgressTime getTime() {
            return new ProgressTime(1, TimeUnit.SECONDS);
        }

        @Override
        public ProgressTime getAnimationTime() {
            return new ProgressTime(4_000, TimeUnit.MILLISECONDS);
        }
    },
    RestoreRoad {
        @Override
        public ProgressTime getTime() {
            return new ProgressTime(10, TimeUnit.SECONDS);
        }

        @Override
        public ProgressTime getAnimationTime() {
            return new ProgressTime(10_000, TimeUnit.MILLISECONDS);
        }
    },
    RouteOverviewAutoApplyRoute {
        @Override
        public ProgressTime getTime() {
            return new ProgressTime(5, TimeUnit.SECONDS);
        }

        @Override
        public ProgressTime getAnimationTime() {
            return new ProgressTime(5_000, TimeUnit.MILLISECONDS);
        }
    },
    ApplyingBetterRoute{
        @Override
        public ProgressTime getTime() {
            return new ProgressTime(10, TimeUnit.SECONDS);
        }

        @Override
        public ProgressTime getAnimationTime() {
            return new ProgressTime(10_000, TimeUnit.MILLISECONDS);
        }
    };

    abstract public ProgressTime getTime();

    /**
     * This is the default for constants that don't override it, but all four constants shown do
     * override it.
     */
    public ProgressTime getAnimationTime() {
        return getTime();
    }

    /**
     * No constant overrides this, so the minimal time equals getTime, for example 10 s for
     * RestoreRoad.
     */
    public ProgressTime getMinimalTime() {
        return getTime();
    }
}
