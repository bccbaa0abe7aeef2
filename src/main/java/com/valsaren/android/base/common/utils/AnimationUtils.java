package com.valsaren.android.base.common.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * View animations of the app: a view that grows open to its full height or shrinks shut.
 */
public final class AnimationUtils {

    private static final long DURATION_MS_PER_DP = 2;

    private AnimationUtils() {
    }

    /**
     * Shows the view and lets its height grow from 0 to the height its content needs.
     */
    public static void expand(final View view) {
        View parent = (View) view.getParent();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent != null ? parent.getWidth() : 0,
                parent != null && parent.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(animation -> {
            boolean finished = animation.getAnimatedFraction() >= 1f;
            view.getLayoutParams().height = finished
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.setDuration(durationFor(view, targetHeight));
        animator.start();
    }

    /**
     * Lets the view's height shrink to 0, then hides it.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(animation -> {
            if (animation.getAnimatedFraction() >= 1f) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
            }
            view.requestLayout();
        });
        animator.setDuration(durationFor(view, initialHeight));
        animator.start();
    }

    private static long durationFor(View view, int heightPx) {
        float density = view.getResources().getDisplayMetrics().density;
        return (long) (heightPx / density) * DURATION_MS_PER_DP;
    }
}
