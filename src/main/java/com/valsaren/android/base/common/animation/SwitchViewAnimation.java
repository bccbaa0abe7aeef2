/*
 * Does the same fade-out then fade-in switch with view Animations played through
 * View.startAnimation, chained by hand rather than by a set. start() plays the fade-out on the
 * target; its end listener runs the callback and then plays the fade-in on the same view. If the
 * fade-out or the target is missing, start() runs the callback at once. setAnimationListener
 * replaces any earlier listener, so calling updateAnimation again on the same Animation leaves
 * only one.
 */
package com.valsaren.android.base.common.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.valsaren.android.R;

public class SwitchViewAnimation implements SwitchAnimation {
    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;
    private Runnable mCallback;
    private View mTargetView;

    public SwitchViewAnimation(Context context, Runnable runnable, View targetView) {
        // Uses the app's R.anim.fade_in and R.anim.fade_out resources, with durations adjusted by
        // AnimationHelper.
        mFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        mCallback = runnable;
        mTargetView = targetView;
        updateAnimation();
    }

    public SwitchViewAnimation(Animation fadeIn, Animation fadeOut, View targetView, Runnable callback) {
        mFadeInAnimation = fadeIn;
        mFadeOutAnimation = fadeOut;
        mCallback = callback;
        mTargetView = targetView;
        updateAnimation();
    }

    /**
     * With no target, start() skips both animations and only runs the callback, which is null here
     * until one is set.
     */
    public SwitchViewAnimation(int fadeInId, int fadeOutId, Context context) {
        this(fadeInId, fadeOutId, context, null, null);
    }

    public SwitchViewAnimation(int fadeInId, int fadeOutId, Context context, View targetView, Runnable callback) {
        mFadeInAnimation = AnimationUtils.loadAnimation(context, fadeInId);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimationUtils.loadAnimation(context, fadeOutId);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        mCallback = callback;
        mTargetView = targetView;
        updateAnimation();
    }

    /**
     * The fade-in is read when the fade-out ends, so replacing it before then affects a switch
     * already in progress.
     */
    public void setFadeInAnimation(Animation anim) {
        mFadeInAnimation = anim;
    }

    public void setFadeOutAnimation(Animation anim) {
        mFadeOutAnimation = anim;
        updateAnimation();
    }

    private void updateAnimation() {
        // With no fade-out, start() falls through to running the callback directly.
        if (mFadeOutAnimation == null) return;
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs before the fade-in starts, so anything it changes on the view
                // appears as the view fades back in.
                startCallback();
                // Without a fade-in or a target, the switch stops after the callback.
                if (mFadeInAnimation == null || mTargetView == null) return;
                mTargetView.startAnimation(mFadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startCallback() {
        if (mCallback != null) {
            mCallback.run();
        }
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
        // Both are needed to animate; otherwise the switch collapses to just the callback.
        if (mFadeOutAnimation != null && mTargetView != null) {
            mTargetView.startAnimation(mFadeOutAnimation);
        } else {
            startCallback();
        }
    }

    @Override
    public void cancel() {
        // Cancels whatever animation the view currently holds: the fade-out, the fade-in, or any
        // other animation set on that view.
        if (mTargetView != null && mTargetView.getAnimation() != null) {
            mTargetView.getAnimation().cancel();
        }
    }

    @Override
    public void start(Runnable onEnd) {
        // The callback stays in place for later start() calls.
        setCallback(onEnd);
        start();
    }
}
