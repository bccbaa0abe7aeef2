/*
 * Runs a fade-out animator and then a fade-in animator on one target view, chained in an
 * AnimatorSet that start() builds. The callback hangs only on the fade-out, through a listener
 * that updateAnimation adds, so it runs between the two halves: when the fade-out ends or is
 * cancelled, not after the fade-in. The listener reads mCallback when it fires, so a callback set
 * after construction still takes effect. The target is applied to both animators only inside
 * start(), so setTargetView must come first.
 */
package com.valsaren.android.base.common.animation;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class SwitchPropertyAnimation implements SwitchAnimation {
    /**
     * Computed once when the class loads, from a base of 300 passed through
     * AnimationHelper.calculate, and used as milliseconds by setDuration.
     */
    private static final int ANIMATION_DURATION = AnimationHelper.calculate(300);

    private android.animation.Animator mFadeInAnimation;
    private android.animation.Animator mFadeOutAnimation;
    private Runnable mCallback;
    /**
     * Pushed into both animators with setTarget on every start().
     */
    View mTargetView;

    public SwitchPropertyAnimation(View targetView) {
        this(targetView, null);
    }

    /**
     * Target and callback stay null here, so setTargetView and setCallback or start(Runnable) are
     * needed before the switch can do anything useful.
     */
    public SwitchPropertyAnimation(int fadeInId, int fadeOutId, Context context) {
        mFadeInAnimation = AnimatorInflater.loadAnimator(context, fadeInId);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimatorInflater.loadAnimator(context, fadeOutId);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        updateAnimation();
    }

    public SwitchPropertyAnimation(android.animation.Animator fadeIn, android.animation.Animator fadeOut) {
        this(fadeIn, fadeOut, null, null);
    }

    public SwitchPropertyAnimation(View targetView, Runnable callback) {
        // Default pair: alpha goes from 0 to 1 for the fade-in and from 1 to 0 for the fade-out,
        // both with the same duration.
        mFadeInAnimation = android.animation.ObjectAnimator.ofFloat(targetView, "alpha", 0, 1);
        mFadeInAnimation.setDuration(ANIMATION_DURATION);
        mFadeOutAnimation = android.animation.ObjectAnimator.ofFloat(targetView, "alpha", 1, 0);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);
        mCallback = callback;
        mTargetView = targetView;
        updateAnimation();
    }

    private void updateAnimation() {
        // Without a fade-out there is nothing to attach the listener to, so no callback will ever
        // run.
        if (mFadeOutAnimation == null) return;
        mFadeOutAnimation.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The end that follows a cancel has already been handled there.
                if (mCancelled) {
                    // Reset so that a later run of the same animator that ends normally fires the
                    // callback again.
                    mCancelled = false;
                    return;
                }
                if (mCallback != null) {
                    mCallback.run();
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mCancelled = true;
                // Running the callback here means cancel() still delivers it, even though the
                // fade-out never finished.
                if (mCallback != null) {
                    mCallback.run();
                }
            }
        });
    }

    /**
     * No listener is needed because the fade-in never triggers the callback.
     */
    public void setFadeInAnimation(android.animation.Animator anim) {
        mFadeInAnimation = anim;
    }

    /**
     * The new fade-out gets the callback listener, so the callback runs when it ends or is
     * cancelled.
     */
    public void setFadeOutAnimation(android.animation.Animator anim) {
        mFadeOutAnimation = anim;
        updateAnimation();
    }

    public SwitchPropertyAnimation(android.animation.Animator fadeIn, android.animation.Animator fadeOut, View targetView, Runnable callback) {
        mFadeInAnimation = fadeIn;
        mFadeOutAnimation = fadeOut;
        mCallback = callback;
        mTargetView = targetView;
        updateAnimation();
    }

    @Override
    public void setCallback(Runnable callback) {
        mCallback = callback;
    }

    @Override
    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    @Override
    public void start() {
        // Fade-out is added first, so playSequentially runs it before the fade-in; a null half is
        // skipped, and if both are null the set is empty and no callback runs.
        List<android.animation.Animator> animationList = new ArrayList<>();
        if (mFadeOutAnimation != null) {
            mFadeOutAnimation.setTarget(mTargetView);
            animationList.add(mFadeOutAnimation);
        }
        if (mFadeInAnimation != null) {
            mFadeInAnimation.setTarget(mTargetView);
            animationList.add(mFadeInAnimation);
        }
        // A fresh set is built on every call, while the animators inside it are reused.
        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.playSequentially(animationList);
        set.start();
    }

    @Override
    public void cancel() {
        // Only the fade-out is cancelled, which fires the callback through onAnimationCancel; once
        // the fade-in is playing this does nothing.
        if (mFadeOutAnimation != null && mFadeOutAnimation.isRunning()) {
            mFadeOutAnimation.cancel();
        }
    }

    @Override
    public void start(Runnable onEnd) {
        // The callback is replaced for good, so later plain start() calls run onEnd too.
        setCallback(onEnd);
        start();
    }
}
