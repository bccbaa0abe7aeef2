/*
 * Runs a view-animation fade-out followed by a fade-in on a target view. start launches the
 * fade-out; its end listener runs the callback and then starts the fade-in on the current target,
 * so the callback comes between the two halves. If the fade-out or the target is missing, start
 * runs the callback at once and plays nothing. The context constructors load animation resources,
 * either the library's fade_in and fade_out or the given ids, and pass each through
 * AnimationHelper.modifyDuration.
 */
package com.rentanex.android.navmiiviews.views.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

public class SwitchViewAnimation implements SwitchAnimation {

    private Animation mFadeOutAnimation;
    private Animation mFadeInAnimation;
    private Runnable mCallback;
    /**
     * The end listener also reads this field when the fade-out finishes, so changing it mid-run
     * moves the fade-in to the new view.
     */
    private View mTargetView;

    public SwitchViewAnimation(Context context, Runnable animationEndCallback, View targetView) {
        mFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        mCallback = animationEndCallback;
        mTargetView = targetView;
        updateAnimation();
    }


    public SwitchViewAnimation(Animation fadeInAnimation, Animation fadeOutAnimation, View targetView, Runnable animationEndCallback) {
        mFadeInAnimation = fadeInAnimation;
        mFadeOutAnimation = fadeOutAnimation;
        mCallback = animationEndCallback;
        mTargetView = targetView;
        updateAnimation();
    }

    /**
     * Leaves the target and callback null, so start does nothing until setTargetView or a callback
     * is supplied.
     */
    public SwitchViewAnimation(int fadeInAnimationResId, int fadeOutAnimationResId, Context context) {
        this(fadeInAnimationResId, fadeOutAnimationResId, context, null, null);
    }

    public SwitchViewAnimation(int fadeInAnimationResId, int fadeOutAnimationResId, Context context, View targetView, Runnable animationEndCallback) {
        mFadeInAnimation = AnimationUtils.loadAnimation(context, fadeInAnimationResId);
        AnimationHelper.modifyDuration(mFadeInAnimation);
        mFadeOutAnimation = AnimationUtils.loadAnimation(context, fadeOutAnimationResId);
        AnimationHelper.modifyDuration(mFadeOutAnimation);
        mCallback = animationEndCallback;
        mTargetView = targetView;
        updateAnimation();
    }

    public void setFadeInAnimation(Animation fadeInAnimation) {
        mFadeInAnimation = fadeInAnimation;
    }

    /**
     * The new animation gets the end listener, so the callback and the fade-in follow it.
     */
    public void setFadeOutAnimation(Animation fadeOutAnimation) {
        mFadeOutAnimation = fadeOutAnimation;
        updateAnimation();
    }

    /**
     * setAnimationListener replaces any earlier listener, so the fade-out holds only this one; the
     * fade-in gets none, and its end triggers nothing.
     */
    private void updateAnimation() {
        if (mFadeOutAnimation == null) {
            return;
        }

        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs before the fade-in starts, so it can swap the view's content
                // between the two halves.
                startCallback();
                if (mFadeInAnimation != null && mTargetView != null) {
                    mTargetView.startAnimation(mFadeInAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        mFadeOutAnimation.setAnimationListener(al);
    }

    private void startCallback() {
        if (mCallback != null) {
            mCallback.run();
        }
    }


    @Override
    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }


    /**
     * Cancels whichever animation the target currently holds, either the fade-out or the fade-in.
     */
    public void cancel() {
        if (mTargetView != null) {
            if (mTargetView.getAnimation() != null)
                mTargetView.getAnimation().cancel();
        }
    }

    @Override
    public void start() {
        // With nothing to animate, the callback still runs so callers waiting on it can continue.
        if (mFadeOutAnimation == null || mTargetView == null) {
            startCallback();
            return;
        }

        mTargetView.startAnimation(mFadeOutAnimation);
    }

    @Override
    public void start(Runnable animationEndCallback) {
        // Stored first because the end listener reads mCallback when it fires.
        setCallback(animationEndCallback);
        start();
    }

    @Override
    public void setCallback(Runnable animationEndCallback) {
        mCallback = animationEndCallback;
    }
}
