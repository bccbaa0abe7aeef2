package com.rentanex.android.navmiiviews.controllers.utils;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Scales animation durations by one factor for the whole UI, so every animation built with these
 * helpers runs at the same pace.
 */
public final class AnimationHelper {

    /**
     * 1 keeps the durations written in the code and the animation resources.
     */
    private static final float DURATION_SCALE = 1f;

    private AnimationHelper() {
    }

    /**
     * Duration in milliseconds after scaling; never negative.
     */
    public static int calculate(int durationMs) {
        return Math.max(0, Math.round(durationMs * DURATION_SCALE));
    }

    public static void modifyDuration(Animation animation) {
        if (animation != null) {
            animation.setDuration(calculate((int) animation.getDuration()));
        }
    }

    public static void modifyDuration(Animator animator) {
        // An animator without its own duration (-1) keeps the default of its parent set.
        if (animator != null && animator.getDuration() >= 0) {
            animator.setDuration(calculate((int) animator.getDuration()));
        }
    }
}
