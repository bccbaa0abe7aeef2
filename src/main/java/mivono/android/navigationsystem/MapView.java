/*
 * Binds a SurfaceView to the NavigationSystem and turns its touch stream into map gestures. Three
 * flags (OpenGL set up, surface reported by the holder, surface handed over) decide when the
 * surface reaches the navigation system, so the handover happens in whichever of
 * OnApplicationStarted and surfaceChanged runs last. SetSurface tears down the old view before it
 * sets up a new one, and each new view gets a fresh MapViewOnTouchListener. That listener gives
 * every event to the tilt detector first, which can claim it. It then gives the event to the tap,
 * scaling and rotation detectors, and finally runs its own single-finger pan state machine that
 * reports to OnMapTouch.
 */
package mivono.android.navigationsystem;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import evtavo.ValsarenControl;

/**
 * Registers itself as the holder callback of the attached view, so holder events for a view stop
 * arriving once DestroySurface removes the callback.
 */
public final class MapView implements SurfaceHolder.Callback
{
    /**
     * Receives the OpenGL setup, the surface lifecycle, the window size and the redraw calls, and
     * is shared with the touch listener.
     */
    private final NavigationSystem navigationSystem;
    /**
     * Null while no view is attached, which is what HasSurface reports.
     */
    private SurfaceView surfaceView;

    /**
     * Set once in OnApplicationStarted and never cleared here, so initializeOpenGL runs at most
     * once per MapView.
     */
    private boolean isOpenGLInitialized = false;
    /**
     * True from the holder's first surfaceChanged until the surface is destroyed or the view is
     * detached; OnSurfaceCreated needs it.
     */
    private boolean isSurfaceCreated = false;
    /**
     * Keeps the same surface from being handed to the navigation system twice.
     */
    private boolean isSurfaceInitialized = false;
    /**
     * Kept here so a listener created later in OnSurfaceChanged picks up the last requested
     * setting.
     */
    private boolean isTiltGestureEnabled = true;

    private MapViewOnTouchListener mapViewOnTouchListener;

    public MapView(NavigationSystem navigationSystem)
    {
        this.navigationSystem = navigationSystem;
    }

    /**
     * Passing the attached view again does nothing, and passing null only detaches. For example,
     * SetSurface(a) then SetSurface(b) strips a of its callback and listener, resets the flags,
     * and then sets up b.
     */
    public void SetSurface(SurfaceView surfaceView)
    {
        if ( this.surfaceView == surfaceView )
            return;

        // Teardown must come before the assignment because DestroySurface works on the current
        // view and nulls it.
        if ( this.surfaceView != null )
            DestroySurface();

        this.surfaceView = surfaceView;

        // This only prepares the new view; the surface reaches the navigation system later,
        // through surfaceChanged.
        if ( this.surfaceView != null )
            OnSurfaceChanged();
    }

    public boolean HasSurface()
    {
        return surfaceView != null;
    }

    /**
     * May run more than once: OpenGL is set up only on the first call, and the surface handover is
     * a no-op until the holder has reported a surfaceChanged.
     */
    public void OnApplicationStarted()
    {
        if ( !isOpenGLInitialized )
        {
            navigationSystem.initializeOpenGL();
            isOpenGLInitialized = true;
        }

        OnSurfaceCreated();
    }

    /**
     * Stored even without a listener, so the setting survives until the next view is attached.
     */
    public void SetTiltGestureEnabled(boolean isEnabled)
    {
        isTiltGestureEnabled = isEnabled;

        if ( mapViewOnTouchListener != null )
            mapViewOnTouchListener.setTiltGestureEnabled(isEnabled);
    }

    private void OnSurfaceChanged()
    {
        surfaceView.setClickable(true);
        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);

        final SurfaceHolder holder = surfaceView.getHolder();
        // From here on, surfaceChanged and surfaceDestroyed for this view reach this object until
        // DestroySurface removes the callback.
        holder.addCallback(this);

        // 32-bit RGBA surface format
        holder.setFormat(PixelFormat.RGBA_8888);

        // A new listener per view, starting in Waiting with no tracked pointers or pressed marker.
        mapViewOnTouchListener = new MapViewOnTouchListener(NavigationSystem.getContext(), navigationSystem);
        mapViewOnTouchListener.setTiltGestureEnabled(isTiltGestureEnabled);
        surfaceView.setOnTouchListener(mapViewOnTouchListener);

        // Applied only before the holder has reported a size; surfaceChanged recognises the 1x1
        // report and switches back.
        if ( !isSurfaceCreated )
        {
            // Placeholder 1x1 size until the surface has been created
            holder.setFixedSize(1, 1);
        }
    }

    /**
     * The callback is removed first so the old holder no longer calls back here, and the flags are
     * cleared so the next view starts fresh. The navigation system is told only if OpenGL was ever
     * set up.
     */
    private void DestroySurface()
    {
        surfaceView.getHolder().removeCallback(this);
        surfaceView.setOnTouchListener(null);

        isSurfaceInitialized = false;
        isSurfaceCreated = false;
        surfaceView = null;

        if ( isOpenGLInitialized )
            navigationSystem.onSurfaceDestroyed();
    }

    /**
     * Every precondition must hold: a view is attached, the holder has reported, OpenGL is ready
     * and the surface has not yet been handed over. Both OnApplicationStarted and surfaceChanged
     * call this, so whichever runs second does the work.
     */
    private void OnSurfaceCreated()
    {
        if ( surfaceView == null || !isSurfaceCreated || !isOpenGLInitialized || isSurfaceInitialized )
            return;

        final SurfaceHolder holder = surfaceView.getHolder();

        // The size comes from the holder's current frame and is passed before the surface itself.
        navigationSystem.setMainWindowSize(
                holder.getSurfaceFrame().width(),
                holder.getSurfaceFrame().height());

        navigationSystem.onSurfaceCreated(holder.getSurface());
        isSurfaceInitialized = true;
    }

    /**
     * Left empty because the surface counts as created only at surfaceChanged, which carries its
     * size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {

    }

    /**
     * Clearing both flags makes the next surfaceChanged hand the new surface over again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        isSurfaceCreated = false;
        isSurfaceInitialized = false;

        if ( isOpenGLInitialized )
            navigationSystem.onSurfaceDestroyed();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // A 1x1 size is the placeholder set in OnSurfaceChanged(); switch back to the layout size
        if ( width == 1 && height == 1 )
            holder.setSizeFromLayout();

        // Set before OnSurfaceCreated, which returns early without it.
        isSurfaceCreated = true;

        OnSurfaceCreated();

        // On the first change after OpenGL setup, setMainWindowSize runs twice: once from the
        // frame inside OnSurfaceCreated and once here with the reported size.
        if ( isOpenGLInitialized )
        {
            navigationSystem.setMainWindowSize(width, height);
            navigationSystem.redraw();
        }
    }

    /**
     * Started means a finger is down but no move has been reported yet, and InProgress means at
     * least one move has been reported; onTouch treats both as panning.
     */
    private enum PanningState
    {
        Waiting,
        Started,
        InProgress
    }

    private static class MapViewOnTouchListener implements View.OnTouchListener
    {
        private final String LOG_TAG = MapViewOnTouchListener.class.getSimpleName();
        /**
         * Real pointer ids are never negative, so -1 marks an empty slot.
         */
        private static final int INVALID_POINTER_ID = -1;

        private NavigationSystem mNavigationSystem;
        private GestureDetectorCompat mGestureDetector;
        /**
         * The gap between the pointers' average position and the last reported point, subtracted
         * from later averages so the reported point does not jump when a finger is added or
         * lifted.
         */
        PointF mFocusPointOffset = new PointF();
        private PanningState mPanningState = PanningState.Waiting;
        /**
         * The marker under the finger at ACTION_DOWN, kept so that ACTION_UP or ACTION_CANCEL can
         * send the matching unpress.
         */
        private long mSelectedUserMarkerId = ValsarenControl.INVALID_USER_ITEM_ID;
        /**
         * The pan follows this pointer. When it lifts, the second pointer takes its place.
         */
        private int mFirstPointerId = INVALID_POINTER_ID;
        private int mSecondPointerId = INVALID_POINTER_ID;
        /**
         * The last point sent to OnMapTouch. It is the base for the offset and for the cancel sent
         * when a tilt begins.
         */
        private PointF mLastTouchPoint = new PointF();

        private ScalingGestureDetector mScalingDetector;
        private RotationGestureDetector mRotationDetector;
        /**
         * Null while tilt is disabled, and every use checks for that.
         */
        private TiltGestureDetector mTiltDetector;

        public MapViewOnTouchListener(Context context, NavigationSystem navigationSystem)
        {
            mNavigationSystem = navigationSystem;

            mScalingDetector = new ScalingGestureDetector(new ScalingListener());
            mRotationDetector = new RotationGestureDetector(new RotationListener());
            mTiltDetector = new TiltGestureDetector(new TiltListener());
            mGestureDetector = new GestureDetectorCompat(context,  new GestureDetector.OnGestureListener()
            {
                @Override
                public boolean onDown(MotionEvent motionEvent)
                {
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
                {
                    return false;
                }

                // The point is truncated to whole pixels. A marker under it gets the long press,
                // and otherwise the map does.
                @Override
                public void onLongPress(MotionEvent motionEvent)
                {
                    Point tapPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    long markerId = mNavigationSystem.getMarkerIdAtScreenPosition(tapPoint, true);
                    if ( markerId != ValsarenControl.INVALID_USER_ITEM_ID )
                    {
                        mNavigationSystem.OnUserItemLongPress(markerId);
                    }
                    else
                    {
                        mNavigationSystem.OnLongPressOnMap(tapPoint);
                    }
                }

                @Override
                public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
                {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent motionEvent)
                {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent)
                {
                    return false;
                }
            });

            mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
            {
                // Fires only after the double-tap timeout has passed. It returns true when a
                // marker takes the tap, though onTouch ignores the detector's result.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent)
                {
                    Point tapPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    long markerId = mNavigationSystem.getMarkerIdAtScreenPosition(tapPoint, true);
                    if ( markerId != ValsarenControl.INVALID_USER_ITEM_ID )
                    {
                        mNavigationSystem.OnUserItemClicked(markerId);
                        return true;
                    }
                    else
                    {
                        mNavigationSystem.OnSingleTapOnMap(tapPoint);
                        return false;
                    }
                }

                // Always goes to the map; markers are not checked for double taps.
                @Override
                public boolean onDoubleTap(MotionEvent motionEvent)
                {
                    Point tapPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    mNavigationSystem.OnDoubleTapOnMap(tapPoint);

                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent motionEvent)
                {
                    return false;
                }
            });
        }

        /**
         * Acts only when the setting changes. Re-enabling builds a fresh detector with no gesture
         * history.
         */
        void setTiltGestureEnabled(boolean isTiltGestureEnabled)
        {
            if ( isTiltGestureEnabled == (mTiltDetector != null) )
                return;

            mTiltDetector = isTiltGestureEnabled ? new TiltGestureDetector(new TiltListener()) : null;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // While a tilt is in progress, the event never reaches the other detectors or the pan
            // logic.
            if ( mTiltDetector != null )
            {
                mTiltDetector.onTouchEvent(event);

                if ( mTiltDetector.isInProgress() )
                    return true;
            }

            // All three detectors see the event before the pan logic, and a scaling or rotation
            // start cancels the tilt detector from its listener.
            mGestureDetector.onTouchEvent(event);
            mScalingDetector.onTouchEvent(event);
            mRotationDetector.onTouchEvent(event);

            // Read before the switch, so the state reflects how things stood before this event;
            // ACTION_DOWN changes it only for later events.
            boolean panning = mPanningState == PanningState.Started || mPanningState == PanningState.InProgress;

            switch ( event.getActionMasked() )
            {
            case MotionEvent.ACTION_DOWN:
            {
                mNavigationSystem.StopMapInertia();

                mFocusPointOffset.set(0.0f, 0.0f);
                Point pressPoint = new Point((int) event.getX(), (int) event.getY());

                // For ACTION_DOWN the action index is 0, the only pointer present.
                mFirstPointerId = event.getPointerId(event.getActionIndex());
                mSecondPointerId = INVALID_POINTER_ID;

                mLastTouchPoint.x = event.getX(event.getActionIndex());
                mLastTouchPoint.y = event.getY(event.getActionIndex());

                // 0: gesture started
                mNavigationSystem.OnMapTouch(mLastTouchPoint.x, mLastTouchPoint.y, event.getEventTime(), 0);

                mPanningState = PanningState.Started;
                // The marker is looked up in addition to starting the pan; pressing a marker does
                // not stop the pan.
                mSelectedUserMarkerId = mNavigationSystem.getMarkerIdAtScreenPosition(pressPoint, true);
                if ( mSelectedUserMarkerId != ValsarenControl.INVALID_USER_ITEM_ID )
                {
                    mNavigationSystem.OnUserItemPressed(mSelectedUserMarkerId);
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                if ( panning )
                {
                    // On ACTION_UP the lifting finger is still in the event, so a single-finger
                    // lift yields its own position.
                    PointF focusPoint = calculateFocusPoint(event);
                    onPanningFinished(event, focusPoint);
                }

                if ( mSelectedUserMarkerId != ValsarenControl.INVALID_USER_ITEM_ID )
                {
                    mNavigationSystem.OnUserItemUnpressed(mSelectedUserMarkerId);
                    mSelectedUserMarkerId = ValsarenControl.INVALID_USER_ITEM_ID;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if ( panning )
                {
                    // If the tracked pointer is not in this event, the update is skipped and the
                    // state is left unchanged.
                    int pointerIndex = event.findPointerIndex(mFirstPointerId);
                    if ( pointerIndex == -1 )
                        return true;

                    // Example: with the offset at (50,0) and fingers at (100,100) and (200,100),
                    // the average is (150,100) and the reported point is (100,100).
                    PointF focusPoint = calculateFocusPoint(event);
                    focusPoint.x -= mFocusPointOffset.x;
                    focusPoint.y -= mFocusPointOffset.y;

                    // 2: gesture update
                    mNavigationSystem.OnMapTouch(focusPoint.x, focusPoint.y,
                                                 event.getEventTime(),
                                                 2);

                    mPanningState = PanningState.InProgress;
                    // The field now refers to the new PointF object; no copy is made.
                    mLastTouchPoint = focusPoint;
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                PointF focusPoint = calculateFocusPoint(event);
                // Example: last point (100,100), second finger at (200,100), average (150,100),
                // offset (50,0), so the next report stays at (100,100).
                mFocusPointOffset.x = focusPoint.x - mLastTouchPoint.x;
                mFocusPointOffset.y = focusPoint.y - mLastTouchPoint.y;

                // Only the first two pointers are tracked, so the ids of later fingers are not
                // recorded.
                if ( mSecondPointerId == INVALID_POINTER_ID )
                    mSecondPointerId = event.getPointerId(event.getActionIndex());

                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                if ( !panning )
                    return true;

                // The lifting finger is excluded so the offset matches the fingers that remain.
                PointF focusPoint = calculateFocusPoint(event, event.getActionIndex());
                mFocusPointOffset.x = focusPoint.x - mLastTouchPoint.x;
                mFocusPointOffset.y = focusPoint.y - mLastTouchPoint.y;

                int pointerId = event.getPointerId(event.getActionIndex());
                if ( mFirstPointerId == pointerId )
                {
                    // The second pointer takes over the first slot. If there was none, both slots
                    // end up empty.
                    mFirstPointerId = mSecondPointerId;
                    mSecondPointerId = INVALID_POINTER_ID;
                }
                else if ( mSecondPointerId == pointerId )
                    mSecondPointerId = INVALID_POINTER_ID;

                // Once neither tracked pointer remains, the pan ends here and not at ACTION_UP.
                if ( mFirstPointerId == INVALID_POINTER_ID && mSecondPointerId == INVALID_POINTER_ID )
                    onPanningFinished(event, focusPoint);

                break;
            }
            }

            return true;
        }

        /**
         * Clears the pointer slots, reports the average position minus the offset, and returns to
         * Waiting. getAction() is compared unmasked, so only ACTION_UP reports 1, while
         * ACTION_CANCEL and ACTION_POINTER_UP report 3.
         */
        private void onPanningFinished(MotionEvent event, PointF focusPoint)
        {
            mFirstPointerId = INVALID_POINTER_ID;
            mSecondPointerId = INVALID_POINTER_ID;

            // Reuses the caller's PointF and then adjusts it in place.
            mLastTouchPoint = focusPoint;
            mLastTouchPoint.x -= mFocusPointOffset.x;
            mLastTouchPoint.y -= mFocusPointOffset.y;

            // 1: gesture finished, 3: gesture cancelled
            int gestureType = event.getAction() == MotionEvent.ACTION_UP ? 1 : 3;

            mNavigationSystem.OnMapTouch(mLastTouchPoint.x, mLastTouchPoint.y, event.getEventTime(), gestureType);
            mPanningState = PanningState.Waiting;
        }

        private PointF calculateFocusPoint(MotionEvent event)
        {
            return calculateFocusPoint(event, -1);
        }

        /**
         * Averages the pointer positions, skipping excludedIndex when it is 0 or more. Pointers at
         * (0,0), (100,50) and (200,100) with index 2 excluded give (50,25). With no pointers
         * counted, the result stays (0,0).
         */
        private PointF calculateFocusPoint(MotionEvent event, int excludedIndex)
        {
            PointF result = new PointF();

            int pointCount = 0;
            for ( int i = 0; i < event.getPointerCount(); ++i )
            {
                if (excludedIndex < 0 || i != excludedIndex)
                {
                    result.offset(event.getX(i), event.getY(i));
                    pointCount += 1;
                }
            }

            if ( pointCount != 0 )
            {
                result.x /= pointCount;
                result.y /= pointCount;
            }

            return result;
        }

        /**
         * Zooming starts only after the accumulated scale moves 0.1 away from 1. Example: factors
         * of 1.05 and then 1.06 give about 1.113, so the zoom starts, ratio resets to 1.0 and an
         * update with 1.0 is sent; a further factor of 1.02 then updates with 1.02.
         */
        private class ScalingListener implements ScalingGestureDetector.OnScalingGestureListener
        {
            private static final float RATIO_DELTA_THRESHOLD = 0.1f;

            private boolean scalingStarted;
            private float originalRatio = 1.0f;
            private float ratio;

            @Override
            public void onScalingBegin(ScalingGestureDetector detector)
            {
                scalingStarted = false;

                // The baseline is always 1, so the threshold compares against an unscaled start.
                originalRatio = ratio = 1.0f;
            }

            @Override
            public void onScaling(ScalingGestureDetector detector)
            {
                final float ratioDelta = detector.getScaleFactor();
                ratio *= ratioDelta;

                if ( !scalingStarted && Math.abs(ratio - originalRatio) >= RATIO_DELTA_THRESHOLD )
                {
                    // Once zooming starts, the tilt is cancelled so it stops claiming events.
                    if ( mTiltDetector != null )
                        mTiltDetector.cancel();

                    scalingStarted = true;
                    ratio = 1.0f;

                    mNavigationSystem.MapControlStartZooming(ratio, detector.getFocusX(), detector.getFocusY(),
                                                             detector.getEventTime());
                }

                if ( scalingStarted )
                {
                    mNavigationSystem.MapControlUpdateZooming(ratio, detector.getFocusX(), detector.getFocusY(),
                                                              detector.getEventTime());
                }
            }

            @Override
            public void onScalingEnd(ScalingGestureDetector detector)
            {
                // Stop is sent only after a Start, so the calls stay paired.
                if ( !scalingStarted )
                    return;

                mNavigationSystem.MapControlStopZooming(ratio, detector.getFocusX(), detector.getFocusY(),
                                                        detector.getEventTime());
            }
        }

        /**
         * Rotation starts once the detector's angle reaches 15 either way. Updates send the start
         * angle minus the current angle: with a start of 20 and a current angle of 30, the update
         * is -10.
         */
        private class RotationListener implements RotationGestureDetector.OnRotationGestureListener
        {
            private static final float ROTATION_THRESHOLD = 15.0f;

            private boolean mRotationStarted = false;
            private float mRotationStartAngle = 0.0f;

            @Override
            public void onRotationBegin(RotationGestureDetector detector)
            {
                mRotationStarted = false;
            }

            @Override
            public void onRotation(RotationGestureDetector detector)
            {
                final float focusX = detector.getFocusX();
                final float focusY = detector.getFocusY();

                if ( !mRotationStarted && Math.abs(detector.getAngle()) >= ROTATION_THRESHOLD )
                {
                    if ( mTiltDetector != null )
                        mTiltDetector.cancel();

                    mRotationStarted = true;
                    mRotationStartAngle = detector.getAngle();

                    // The start always reports 0, so later angles are relative to the point where
                    // the threshold was crossed.
                    mNavigationSystem.MapControlStartRotation(0.0f, focusX, focusY, detector.getEventTime());
                }

                if ( mRotationStarted )
                {
                    float angle = -detector.getAngle();
                    angle += mRotationStartAngle;

                    mNavigationSystem.MapControlUpdateRotation(angle, focusX, focusY, detector.getEventTime());
                }
            }

            @Override
            public void onRotationEnd(RotationGestureDetector detector)
            {
                if ( !mRotationStarted )
                    return;

                final float focusX = detector.getFocusX();
                final float focusY = detector.getFocusY();
                // The same formula as in the updates, so the stop angle continues from the last
                // update.
                final float angle = mRotationStartAngle - detector.getAngle();
                final long eventTime = detector.getEventTime();

                mNavigationSystem.MapControlStopRotation(angle, focusX, focusY, eventTime);
            }
        }

        /**
         * Tilt replaces the single-finger pan and the scaling and rotation gestures with a
         * two-finger pan at the detector's focus point.
         */
        private class TiltListener implements TiltGestureDetector.OnTiltGestureListener
        {
            @Override
            public void onTiltBegin(TiltGestureDetector detector)
            {
                // 3: cancel the single-touch pan
                mNavigationSystem.OnMapTouch(mLastTouchPoint.x, mLastTouchPoint.y, detector.getEventTime(),
                        3);
                // Waiting here makes the next ACTION_UP skip onPanningFinished, so the pan is not
                // reported again.
                mPanningState = PanningState.Waiting;

                mScalingDetector.cancel();
                mRotationDetector.cancel();
                mNavigationSystem.MapControlStartTwoTouchesPan(detector.getFocusX(), detector.getFocusY(), detector.getEventTime());
            }

            @Override
            public void onTilt(TiltGestureDetector detector)
            {
                mNavigationSystem.MapControlUpdateTwoTouchesPan(detector.getFocusX(), detector.getFocusY(), detector.getEventTime());
            }

            @Override
            public void onTiltEnd(TiltGestureDetector detector)
            {
                mNavigationSystem.MapControlStopTwoTouchesPan(detector.getFocusX(), detector.getFocusY(), detector.getEventTime());
            }
        }
    }
}
