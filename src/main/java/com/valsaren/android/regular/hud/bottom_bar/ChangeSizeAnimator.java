/*
 * Animates one dimension of a view's layout params from a start to an end pixel size with a single
 * reused ValueAnimator. changeHeight and changeWidth first cancel any running animation and point
 * the matching SizeUpdater at the view; changeSize then installs that updater and a lifecycle
 * listener and starts. Each update writes the animated integer into the layout params and requests
 * layout. On end or cancel the listener detaches itself and the updater, clears the view and
 * notifies the caller's AnimationListener, so listeners do not pile up across runs.
 */
package com.valsaren.android.regular.hud.bottom_bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ChangeSizeAnimator {

    /**
     * Shared by every call, so only one size animation runs at a time.
     */
    private ValueAnimator animator = ValueAnimator.ofInt();
    private final SizeUpdater heightUpdater = new SizeUpdater() {

        @Override
        public void onUpdateSize(View view, int heightValue) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = heightValue;
            view.requestLayout();
        }
    };
    private final SizeUpdater widthUpdater = new SizeUpdater() {

        @Override
        public void onUpdateSize(View view, int widthValue) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = widthValue;
            view.requestLayout();
        }
    };

    public void changeHeight(View view, int startHeight, int endHeight, AnimationListener listener) {
        // Cancel must come before setView: cancelling a run that used this same updater reaches
        // finish, which sets its view to null and would otherwise wipe the view just assigned.
        cancel();
        heightUpdater.setView(view);
        changeSize(startHeight, endHeight, heightUpdater, listener);
    }

    public void changeWidth(View view, int startWidth, int endWidth, AnimationListener listener) {
        cancel();
        widthUpdater.setView(view);
        changeSize(startWidth, endWidth, widthUpdater, listener);
    }

    private void changeSize(int startValue, int endValue, final SizeUpdater updater,
                            final AnimationListener listener) {
        // Values are ints, which is why SizeUpdater can cast the animated value to Integer.
        animator.setIntValues(startValue, endValue);
        animator.addUpdateListener(updater);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                finish(animation);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                finish(animator);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationStarted();
                }
            }

            // Reached from both cancel and normal end, so the caller's onAnimationEnded also fires
            // when a newer change cancels this run.
            private void finish(Animator animation) {
                updater.setView(null);
                animation.removeListener(this);
                if (animation instanceof ValueAnimator) {
                    ((ValueAnimator) animation).removeUpdateListener(updater);
                }
                if (listener != null) {
                    listener.onAnimationEnded();
                }
            }
        });
        animator.start();
    }

    public final void cancel() {
        animator.cancel();
    }

    /**
     * Holds the target view between setView and finish; it is null outside a run.
     */
    private abstract class SizeUpdater implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            onUpdateSize(view, (Integer) animation.getAnimatedValue());
        }

        public abstract void onUpdateSize(View view, int sizeValue);
    }

    public interface AnimationListener {

        void onAnimationStarted();

        void onAnimationEnded();
    }

    /**
     * No-op defaults, so a caller can override just one of the two callbacks.
     */
    public static abstract class AnimationListenerAdapter implements AnimationListener {

        @Override
        public void onAnimationStarted() {

        }

        @Override
        public void onAnimationEnded() {

        }
    }
}
