/*
 * Runs a property-animator fade-out followed by a fade-in on a target view, played in sequence
 * through a fresh AnimatorSet on each start. The end callback hangs on a listener of the fade-out
 * animator, so it fires between the two halves, when the fade-out ends or is cancelled. The
 * listener reads mCallback when it fires, so setCallback affects later runs. Animators come from
 * alpha defaults, inflated resources or the caller, and every start applies the current target
 * view to both.
 */
package com.rentanex.android.navmiiviews.views.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class SwitchPropertyAnimation implements SwitchAnimation {

    /**
     * Default duration for the alpha fades, derived from 300 through AnimationHelper.calculate.
     */
    private static final int ANIMATION_DURATION = AnimationHelper.calculate(300);

    private Animator mFadeOutAnimation;
    private Animator mFadeInAnimation;
    private Runnable mCallback;
    /**
     * May stay null until setTargetView is called; start passes it to setTarget of both animators
     * on every run.
     */
    View mTargetView;

    public SwitchPropertyAnimation(View targetView) {
        this(targetView, null);
    }

    /**
     * Durations are adjusted through AnimationHelper; no target view or callback is set here.
     */
    public SwitchPropertyAnimation(int fadeInAnimationResId, int fadeOutAnimationResId, Context context) {
        mFadeInAnimation = AnimatorInflater.loadAnimator(context, fadeInAnimationResId);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimatorInflater.loadAnimator(context, fadeOutAnimationResId);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        updateAnimation();
    }

    public SwitchPropertyAnimation(Animator fadeInAnimation, Animator fadeOutAnimation) {
        this(fadeInAnimation, fadeOutAnimation, null, null);
    }

    public SwitchPropertyAnimation(View targetView, Runnable animationEndCallback) {
        // Animates the view's alpha property from fully transparent to opaque.
        mFadeInAnimation = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f);
        mFadeInAnimation.setDuration(ANIMATION_DURATION);
        mFadeOutAnimation = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);
        mCallback = animationEndCallback;
        mTargetView = targetView;
        updateAnimation();
    }

    /**
     * Runs once for each fade-out animator assignment; a listener added to an earlier animator
     * stays on it.
     */
    private void updateAnimation() {
        if (mFadeOutAnimation == null) {
            return;
        }
        mFadeOutAnimation.addListener(new AnimatorListenerAdapter() {
            // Set on cancel so that the onAnimationEnd which Animator dispatches after
            // onAnimationCancel does not run the callback a second time; it is reset there so the
            // next run reports normally.
            private boolean mCanceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    mCanceled = false;
                    return;
                }
                if (mCallback != null)
                    mCallback.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
                if (mCallback != null)
                    mCallback.run();
            }
        });
    }

    public void setFadeInAnimation(Animator fadeInAnimation) {
        // Needs no listener because the callback is attached to the fade-out animator only.
        mFadeInAnimation = fadeInAnimation;
    }

    /**
     * The new animator gets the callback listener, so the callback runs when it ends or is
     * cancelled.
     */
    public void setFadeOutAnimation(Animator fadeOutAnimation) {
        mFadeOutAnimation = fadeOutAnimation;
        updateAnimation();
    }

    public SwitchPropertyAnimation(Animator fadeInAnimation, Animator fadeOutAnimation, View targetView, Runnable animationEndCallback) {
        mFadeInAnimation = fadeInAnimation;
        mFadeOutAnimation = fadeOutAnimation;
        mCallback = animationEndCallback;
        mTargetView = targetView;
        updateAnimation();
    }

    @Override
    public void setCallback(Runnable animationEndCallback) {
        mCallback = animationEndCallback;
    }

    @Override
    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    @Override
    public void start() {
        // Null animators are skipped, so without a fade-out the fade-in plays alone and no
        // callback runs.
        List<Animator> animators = new ArrayList<Animator>();
        if (mFadeOutAnimation != null) {
            mFadeOutAnimation.setTarget(mTargetView);
            animators.add(mFadeOutAnimation);
        }
        if (mFadeInAnimation != null) {
            mFadeInAnimation.setTarget(mTargetView);
            animators.add(mFadeInAnimation);
        }
        // A new set is built on every start rather than reusing an earlier one.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    /**
     * Cancels only the fade-out, and only while it runs; that reaches the callback through
     * onAnimationCancel.
     */
    public void cancel() {
        if (mFadeOutAnimation != null) {
            if (mFadeOutAnimation.isRunning())
                mFadeOutAnimation.cancel();
        }

    }

    @Override
    public void start(Runnable animationEndCallback) {
        // Stores the callback before starting, so the fade-out listener runs it.
        setCallback(animationEndCallback);
        start();
    }
}
