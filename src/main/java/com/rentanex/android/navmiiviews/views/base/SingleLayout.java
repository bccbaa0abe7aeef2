/*
 * Keeps at most one child: adding a child evicts the previous one, and setView sends each
 * replacement through the overridable onViewReplacing so subclasses can change how the swap
 * happens. mDisplayedView tracks the attached child and mNextView the requested one; onViewAdded
 * clears mNextView once the new child actually arrives.
 */
package com.rentanex.android.navmiiviews.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SingleLayout extends FrameLayout {
    public SingleLayout(Context context) {
        super(context);
    }

    public SingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Removing the old child triggers onViewRemoved, which nulls mDisplayedView just before it
        // is reassigned to the new child.
        if (mDisplayedView != null) {
            removeView(mDisplayedView);
        }
        mDisplayedView = child;
        mNextView = null;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mDisplayedView) {
            mDisplayedView = null;
        }
    }

    /**
     * @param view - предыдущее вью
     * @param newView - новое вью
     */
    protected void onViewReplacing(View view, View newView) {
        if (view != null)
            removeView(view);
        // super.addView is used because the overridden addView calls setView and would loop.
        if (newView != null)
            super.addView(newView);
    }

    public void setView(View view) {
        // Returns early when the view is already shown with nothing pending, or is already
        // pending, so repeated calls start no second replacement.
        if (view == mDisplayedView && mNextView == null) return;
        if (mNextView != null && mNextView == view) return;
        mNextView = view;
        onViewReplacing(mDisplayedView, view);
    }

    @Override
    @Deprecated
    public void addView(View child) {
        setView(child);
    }

    public void setViewWithoutEvent(View view) {
        if (view == null) {
            mDisplayedView = null;
            removeAllViews();
            return;
        }

        // Android refuses a child that still has a parent, so it is detached first; the add then
        // reaches onViewAdded, which evicts the old child.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.addView(view);
    }

    public void clear() {
        setView(null);
    }

    View mDisplayedView;
    View mNextView;
}
