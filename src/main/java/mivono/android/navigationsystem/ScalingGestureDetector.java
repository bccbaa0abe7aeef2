/*
 * Turns two-finger touch events, fed one MotionEvent at a time through onTouchEvent, into a scale
 * factor. It tracks two pointer ids and remembers the distance between them. On each move it
 * reports the new distance divided by the previous one, so the factor is per move and a total zoom
 * is the product of successive factors. Focus is the midpoint of the fingers. Listener callbacks
 * mark begin, each move and end; ACTION_UP, ACTION_CANCEL or cancel() clear the pair and set the
 * factor back to 1.
 */
package mivono.android.navigationsystem;

import android.view.MotionEvent;

public class ScalingGestureDetector {
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Smallest previous distance the ratio may divide by; below it the factor stays 1 instead of
     * dividing by zero or near zero.
     */
    private static final float MIN_DISTANCE = 0.1f;

    private float mFocusX;
    private float mFocusY;
    /**
     * Finger distance at the last pair change or move, the denominator of the next factor.
     */
    private float mLastDistance;
    /**
     * 1 means no change since the last move; reset to 1 whenever a gesture starts or ends.
     */
    private float mScaleFactor;

    private int mFirstPointerId;
    private int mSecondPointerId;
    private boolean mIsInProgress;

    private long mEventTime;

    private OnScalingGestureListener mListener;

    private static final String LOG_TAG = ScalingGestureDetector.class.getSimpleName();

    public ScalingGestureDetector(OnScalingGestureListener gestureListener) {
        mFirstPointerId = INVALID_POINTER_ID;
        mSecondPointerId = INVALID_POINTER_ID;

        mFocusX = 0;
        mFocusY = 0;

        mScaleFactor = 1.0f;
        mLastDistance = 0;

        mIsInProgress = false;
        mEventTime = 0;

        mListener = gestureListener;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    /**
     * Fires onScalingEnd only when a gesture was running; the factor goes back to 1 either way.
     */
    public void cancel() {
        mFirstPointerId = INVALID_POINTER_ID;
        mSecondPointerId = INVALID_POINTER_ID;
        mScaleFactor = 1.0f;

        if (mIsInProgress) {
            mIsInProgress = false;
            if (mListener != null) {
                mListener.onScalingEnd(this);
            }
        }
    }

    public long getEventTime() {
        return mEventTime;
    }

    /**
     * Always returns true, so every event counts as consumed; the event time is stored before the
     * switch, so it reflects ignored actions too.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        mEventTime = event.getEventTime();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch sequence keeps only the first finger.
                mFirstPointerId = event.getPointerId(event.getActionIndex());
                mSecondPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is still listed in this event, so the loop skips it when
                // choosing a replacement for its slot.
                int upPointerId = event.getPointerId(event.getActionIndex());
                if (mFirstPointerId == upPointerId) {
                    mFirstPointerId = INVALID_POINTER_ID;
                } else if (mSecondPointerId == upPointerId) {
                    mSecondPointerId = INVALID_POINTER_ID;
                }

                for (int i = 0; i < event.getPointerCount(); i++) {
                    int nextPointerId = event.getPointerId(i);
                    if (nextPointerId != upPointerId && nextPointerId != mFirstPointerId && nextPointerId != mSecondPointerId) {
                        if (mFirstPointerId == INVALID_POINTER_ID) {
                            mFirstPointerId = nextPointerId;
                        }
                        if (mSecondPointerId == INVALID_POINTER_ID) {
                            mSecondPointerId = nextPointerId;
                        }
                    }
                }

                // A lone surviving second finger is moved into the first slot.
                if (mFirstPointerId == INVALID_POINTER_ID) {
                    mFirstPointerId = mSecondPointerId;
                    mSecondPointerId = INVALID_POINTER_ID;
                }

                int firstPointerIndex = event.findPointerIndex(mFirstPointerId);
                int secondPointerIndex = event.findPointerIndex(mSecondPointerId);

                // The new pair's distance becomes the baseline, so the next move measures from it
                // and the change of fingers causes no jump; begin is not fired again.
                if (firstPointerIndex != -1 && secondPointerIndex != -1) {
                    float currentFirstX = event.getX(firstPointerIndex);
                    float currentFirstY = event.getY(firstPointerIndex);
                    float currentSecondX = event.getX(secondPointerIndex);
                    float currentSecondY = event.getY(secondPointerIndex);

                    float deltaX = currentSecondX - currentFirstX;
                    float deltaY = currentSecondY - currentFirstY;
                    mLastDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                } else {
                    if (firstPointerIndex == -1) {
                        mFirstPointerId = INVALID_POINTER_ID;
                    }
                    if (secondPointerIndex == -1) {
                        mSecondPointerId = INVALID_POINTER_ID;
                    }
                    // Fewer than two fingers remain: the factor returns to 1 and a running gesture
                    // ends.
                    mScaleFactor = 1.0f;
                    if (mIsInProgress) {
                        mIsInProgress = false;
                        if (mListener != null) {
                            mListener.onScalingEnd(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest finger always takes the second slot, replacing any earlier second
                // finger.
                mSecondPointerId = event.getPointerId(event.getActionIndex());

                int firstPointerIndex2 = event.findPointerIndex(mFirstPointerId);
                int secondPointerIndex2 = event.findPointerIndex(mSecondPointerId);

                // Zeroed first so a missing pointer leaves no stale baseline.
                mLastDistance = 0;
                // Focus, baseline and factor 1 are set before onScalingBegin so the listener reads
                // fresh values; the in-progress flag is set even without a listener.
                if (firstPointerIndex2 != -1 && secondPointerIndex2 != -1) {
                    float currentFirstX = event.getX(firstPointerIndex2);
                    float currentFirstY = event.getY(firstPointerIndex2);
                    float currentSecondX = event.getX(secondPointerIndex2);
                    float currentSecondY = event.getY(secondPointerIndex2);

                    mFocusX = (currentFirstX + currentSecondX) / 2;
                    mFocusY = (currentFirstY + currentSecondY) / 2;

                    float deltaX = currentSecondX - currentFirstX;
                    float deltaY = currentSecondY - currentFirstY;

                    mLastDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                    mScaleFactor = 1.0f;
                    mIsInProgress = true;

                    if (mListener != null) {
                        mListener.onScalingBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                cancel();

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only while both tracked fingers are in the event.
                int firstPointerIndex3 = event.findPointerIndex(mFirstPointerId);
                int secondPointerIndex3 = event.findPointerIndex(mSecondPointerId);

                if (firstPointerIndex3 != -1 && secondPointerIndex3 != -1) {
                    float currentFirstX = event.getX(firstPointerIndex3);
                    float currentFirstY = event.getY(firstPointerIndex3);
                    float currentSecondX = event.getX(secondPointerIndex3);
                    float currentSecondY = event.getY(secondPointerIndex3);

                    mFocusX = (currentFirstX + currentSecondX) / 2;
                    mFocusY = (currentFirstY + currentSecondY) / 2;

                    float deltaX = currentSecondX - currentFirstX;
                    float deltaY = currentSecondY - currentFirstY;
                    float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    // Example: previous distance 200 and new 220 give 1.1; a following move at 220
                    // gives 1.0.
                    if (Math.abs(mLastDistance) >= MIN_DISTANCE) {
                        mScaleFactor = distance / mLastDistance;
                    } else {
                        mScaleFactor = 1.0f;
                    }


                    // The baseline follows every move, which makes each factor relative to the
                    // previous move.
                    mLastDistance = distance;

                    if (mListener != null) {
                        mListener.onScaling(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Same reset as cancel(), done inline.
                mFirstPointerId = INVALID_POINTER_ID;
                mSecondPointerId = INVALID_POINTER_ID;
                mScaleFactor = 1.0f;

                if (mIsInProgress) {
                    mIsInProgress = false;
                    if (mListener != null) {
                        mListener.onScalingEnd(this);
                    }
                }

                break;
            default:
                break;
        }

        return true;
    }


    /**
     * Callbacks receive this detector, so the listener reads factor, focus and event time through
     * the getters.
     */
    public interface OnScalingGestureListener {
        void onScaling(ScalingGestureDetector scaleDetector);
        void onScalingBegin(ScalingGestureDetector scaleDetector);
        void onScalingEnd(ScalingGestureDetector scaleDetector);
    }
}
