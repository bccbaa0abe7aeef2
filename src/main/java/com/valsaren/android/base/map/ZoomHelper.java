/*
 * Zooms the map continuously. startZooming records the control's zoom and the start time, then a
 * runnable sets the zoom to that start value divided (zooming in) or multiplied (zooming out) by
 * scalePerSecond raised to the elapsed seconds. It reposts itself every interval until stopZooming
 * removes it. With the defaults, after 0.5 s the scale is the square root of 8, about 2.83.
 */
package com.valsaren.android.base.map;

import android.os.Handler;
import android.os.SystemClock;

import evtavo.ValsarenControl;

public class ZoomHelper {
    private static final int    DEFAULT_UPDATE_INTERVAL_IN_MS   = 16;
    private static final float  DEFAULT_SCALE_PER_SECOND        = 8.0f;

    private final int     mUpdateIntervalInMs;
    private final float   mScalePerSecond;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so each step runs on that
     * thread.
     */
    private final Handler mZoomHandler = new Handler();
    private ValsarenControl mValsarenControl;
    private long    mStartTime;
    private float   mStartZoom;
    private boolean mIsZoomingIn;
    private final Runnable mZoomRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = SystemClock.elapsedRealtime() - mStartTime;
            float scale = (float)Math.pow(mScalePerSecond, millis / 1000.0);
            float zoom = mIsZoomingIn ? mStartZoom / scale : mStartZoom * scale;
            mValsarenControl.setMapZoom(zoom);
            mZoomHandler.postDelayed(mZoomRunnable, mUpdateIntervalInMs);
        }
    };

    public ZoomHelper() {
        this(DEFAULT_UPDATE_INTERVAL_IN_MS, DEFAULT_SCALE_PER_SECOND);
    }

    public ZoomHelper(int updateIntervalInMs, float scalePerSecond) {
        mUpdateIntervalInMs = updateIntervalInMs;
        mScalePerSecond = scalePerSecond;
    }

    public final void setValsarenControl(ValsarenControl valsarenControl) {
        stopZooming();
        mValsarenControl = valsarenControl;

    }

    /**
     * Any running loop is stopped first, and the first step runs at once on the caller's thread;
     * without a control nothing starts.
     */
    public final void startZooming(boolean zoomIn) {
        stopZooming();
        if (mValsarenControl != null) {
            mIsZoomingIn = zoomIn;
            mStartZoom = mValsarenControl.getMapZoom();
            mStartTime = SystemClock.elapsedRealtime();
            mZoomRunnable.run();
        }
    }

    public final void stopZooming() {
        mZoomHandler.removeCallbacks(mZoomRunnable);
    }

    /**
     * Applies one step in the last direction, 0.80 for zooming in and 1.2 for zooming out, then
     * stops. Example: zoom 5 after zooming in becomes 4.0.
     */
    public final void stopZooming(boolean useFixedZoomStep) {
        if (useFixedZoomStep && mValsarenControl != null) {
            float zoom = mValsarenControl.getMapZoom();
            float zoomStep = mIsZoomingIn ? 0.80f : 1.2f;
            mValsarenControl.setMapZoom(zoom * zoomStep);
        }
        mZoomHandler.removeCallbacks(mZoomRunnable);
    }
}
