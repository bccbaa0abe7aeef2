/*
 * A DrawerLayout that drives a single drawer at end gravity and registers itself as its own drawer
 * listener, with empty callbacks. It records the last disallow-intercept request from its children
 * so that multi-touch gestures can still reach the drawer logic when a child has blocked
 * interception.
 */
package com.rentanex.android.navmiiviews.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class AllSearchNavigationDrawer extends DrawerLayout implements DrawerLayout.DrawerListener {
    private final String TAG = getClass().getName();

    /**
     * Mirrors the most recent requestDisallowInterceptTouchEvent value, which dispatchTouchEvent
     * checks.
     */
    private boolean mIsDisallowIntercept = false;

    /**
     * Gravity.END resolves to the right edge in left-to-right layouts and to the left edge in
     * right-to-left ones.
     */
    private static final int RIGHT_CONTAINER_GRAVITY = Gravity.END;

    public interface OnContainerListener {
        void OnContainerOpened();
        void OnContainerClosed();
    }

    public AllSearchNavigationDrawer(Context context) {
        super(context);
        // Every constructor installs this object as the drawer listener, so any listener set this
        // way replaces it.
        setDrawerListener(this);
    }

    public AllSearchNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawerListener(this);
    }

    public AllSearchNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawerListener(this);
    }

    public boolean isDrawersOpen() {
        return isDrawerOpen(RIGHT_CONTAINER_GRAVITY);
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by density relative to the 160 dpi baseline, e.g. 10 dp at densityDpi 480 gives
        // 10 * 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // let the drawer see multi-touch events even when a child disallowed interception
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Restores the child's request after dispatch; because this call passes through the
            // override above, mIsDisallowIntercept ends up true again.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void openContainer() {
        // Opens and closes only the end-gravity drawer; other drawers in this layout are not
        // touched.
        openDrawer(RIGHT_CONTAINER_GRAVITY);
    }

    public void closeContainer() {
        closeDrawer(RIGHT_CONTAINER_GRAVITY);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
