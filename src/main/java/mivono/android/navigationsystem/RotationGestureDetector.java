/*
 * Turns two-finger touch events, fed one MotionEvent at a time through onTouchEvent, into a
 * rotation angle. It tracks two pointer ids and stores both finger positions when the pair forms.
 * On each move it reports the angle between that stored line and the current line joining the
 * fingers, so the angle is cumulative since the pair formed rather than per move. Listener
 * callbacks mark begin, each move and end, and getters expose angle, midpoint focus and event
 * time. ACTION_UP, ACTION_CANCEL or cancel() clear the pair and end any running rotation.
 */
package mivono.android.navigationsystem;

import android.view.MotionEvent;

public class RotationGestureDetector {
    /**
     * Marks an empty pointer slot; separately, the code treats -1 from findPointerIndex as a
     * pointer absent from the event.
     */
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Degrees in -180..180, reset to 0 whenever the pointer pair is formed or rebased.
     */
    private float mAngle;

    private float mFocusX;
    private float mFocusY;

    private OnRotationGestureListener mListener;

    private boolean mIsInProgress;

    /**
     * Either slot may hold INVALID_POINTER_ID while fewer than two fingers are tracked.
     */
    private int mFirstPointerId;
    private int mSecondPointerId;

    /**
     * Finger positions when the pair was formed; they stay fixed as the reference line for every
     * later move.
     */
    private float mOriginalFirstX;
    private float mOriginalFirstY;
    private float mOriginalSecondX;
    private float mOriginalSecondY;

    private long mEventTime;

    private static final String LOG_TAG = RotationGestureDetector.class.getSimpleName();

    public RotationGestureDetector(OnRotationGestureListener listener) {
        mFirstPointerId = INVALID_POINTER_ID;
        mSecondPointerId = INVALID_POINTER_ID;

        mOriginalFirstX = 0;
        mOriginalFirstY = 0;
        mOriginalSecondX = 0;
        mOriginalSecondY = 0;

        mAngle = 0;
        mFocusX = 0;
        mFocusY = 0;
        mEventTime = 0;

        mIsInProgress = false;

        mListener = listener;
    }

    public float getAngle() {
        return mAngle;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public long getEventTime() {
        return mEventTime;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    /**
     * Fires onRotationEnd only if a rotation was running, so a second call reports no further end.
     */
    public void cancel() {
        mFirstPointerId = INVALID_POINTER_ID;
        mSecondPointerId = INVALID_POINTER_ID;

        if (mIsInProgress) {
            mIsInProgress = false;
            if (mListener != null) {
                mListener.onRotationEnd(this);
            }
        }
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
                // A new touch sequence starts with one finger, so any earlier second finger is
                // dropped.
                mFirstPointerId = event.getPointerId(event.getActionIndex());
                mSecondPointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The event still lists the lifted pointer, so the loop below skips upPointerId
                // when picking a replacement.
                int upPointerId = event.getPointerId(event.getActionIndex());
                if (mFirstPointerId == upPointerId) {
                    mFirstPointerId = INVALID_POINTER_ID;
                } else if (mSecondPointerId == upPointerId) {
                    mSecondPointerId = INVALID_POINTER_ID;
                }

                // The end user is still touching the screen.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int nextPointerId = event.getPointerId(i);
                    // Fills an emptied slot from the fingers still down. Example: ids 0, 1 and 2
                    // are down with pair 0 and 2; lifting 0 empties the first slot, id 1 fills it,
                    // giving pair 1 and 2.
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

                // With a full new pair the reference line is retaken from the current positions
                // and the angle restarts at 0, without another onRotationBegin.
                if (firstPointerIndex != -1 && secondPointerIndex != -1) {
                    mOriginalFirstX = event.getX(firstPointerIndex);
                    mOriginalFirstY = event.getY(firstPointerIndex);
                    mOriginalSecondX = event.getX(secondPointerIndex);
                    mOriginalSecondY = event.getY(secondPointerIndex);
                    mAngle = 0;
                } else {
                    // Fewer than two tracked fingers remain, so the missing slots are cleared and
                    // a running rotation ends.
                    if (firstPointerIndex == -1) {
                        mFirstPointerId = INVALID_POINTER_ID;
                    }
                    if (secondPointerIndex == -1) {
                        mSecondPointerId = INVALID_POINTER_ID;
                    }
                    if (mIsInProgress) {
                        mIsInProgress = false;
                        if (mListener != null) {
                            mListener.onRotationEnd(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Last finger lifted: same reset and end notification as cancel().
                cancel();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest finger always takes the second slot, replacing any earlier second
                // finger, and the reference positions are retaken.
                mSecondPointerId = event.getPointerId(event.getActionIndex());

                int firstPointerIndex2 = event.findPointerIndex(mFirstPointerId);
                int secondPointerIndex2 = event.findPointerIndex(mSecondPointerId);

                if (firstPointerIndex2 != -1) {
                    mOriginalFirstX = event.getX(firstPointerIndex2);
                    mOriginalFirstY = event.getY(firstPointerIndex2);
                }
                if (secondPointerIndex2 != -1) {
                    mOriginalSecondX = event.getX(secondPointerIndex2);
                    mOriginalSecondY = event.getY(secondPointerIndex2);
                }

                mAngle = 0;
                // Only with a listener and both slots filled does the rotation start; a further
                // finger calls onRotationBegin again with no end in between.
                if (mListener != null && mFirstPointerId != INVALID_POINTER_ID && mSecondPointerId != INVALID_POINTER_ID) {
                    mIsInProgress = true;
                    mListener.onRotationBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless both tracked fingers are in the event.
                int firstPointerIndex3 = event.findPointerIndex(mFirstPointerId);
                int secondPointerIndex3 = event.findPointerIndex(mSecondPointerId);

                if (firstPointerIndex3 != -1 && secondPointerIndex3 != -1) {
                    float currentFirstX = event.getX(firstPointerIndex3);
                    float currentFirstY = event.getY(firstPointerIndex3);
                    float currentSecondX = event.getX(secondPointerIndex3);
                    float currentSecondY = event.getY(secondPointerIndex3);

                    mFocusX = (currentFirstX + currentSecondX) / 2;
                    mFocusY = (currentFirstY + currentSecondY) / 2;

                    // Measured against the stored reference positions, not the previous move, so
                    // the angle accumulates over the gesture.
                    mAngle = getAngleBetweenLines(mOriginalFirstX, mOriginalFirstY, mOriginalSecondX, mOriginalSecondY,
                            currentFirstX, currentFirstY, currentSecondX, currentSecondY);

                    if (mListener != null) {
                        mListener.onRotation(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mFirstPointerId = INVALID_POINTER_ID;
                mSecondPointerId = INVALID_POINTER_ID;

                if (mIsInProgress) {
                    mIsInProgress = false;
                    if (mListener != null) {
                        mListener.onRotationEnd(this);
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Returns the direction of the first line minus that of the second, in degrees; each direction
     * is atan2 of first point minus second point. Example: reference (10,0)-(0,0) points at 0°,
     * current (0,10)-(0,0) at 90°, giving -90.
     */
    private float getAngleBetweenLines(float fX1, float fY1, float fX2, float fY2, float sX1, float sY1, float sX2, float sY2) {
        float angle1 = (float) Math.atan2((fY1 - fY2), (fX1 - fX2));
        float angle2 = (float) Math.atan2((sY1 - sY2), (sX1 - sX2));

        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        // The % keeps the sign, so a difference can pass 180 either way; 170 - (-170) = 340 wraps
        // to -20.
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

    /**
     * Callbacks receive this detector, so the listener reads angle, focus and event time through
     * the getters.
     */
    public interface OnRotationGestureListener {
        void onRotation(RotationGestureDetector rotationDetector);
        void onRotationBegin(RotationGestureDetector rotationDetector);
        void onRotationEnd(RotationGestureDetector rotationDetector);
    }


}
