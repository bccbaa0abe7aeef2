/*
 * Recognizes a two-finger gesture in which both fingers move vertically together while held
 * roughly level. ACTION_DOWN gives the first finger's id, and the next ACTION_POINTER_DOWN gives
 * the second and records the starting midpoint height. ACTION_MOVE updates the midpoint, starts
 * the gesture once it has moved far enough at a flat enough angle, and then reports every further
 * move. The listener reads focus and event time from the detector inside its callbacks, and cancel
 * resets everything, ending an active gesture first.
 */
package mivono.android.navigationsystem;

import android.view.MotionEvent;

import mivono.android.navigationsystem.internal.Util;

public class TiltGestureDetector {
	private static final float MAX_ANGLE_FROM_HORIZONTAL = 45.0f;
	private static final float TILT_THRESHOLD_Y = 50.0f;
	/**
	 * This matches the -1 that findPointerIndex returns for an absent pointer, so one check covers
	 * both unset and missing ids.
	 */
	private static final int INVALID_POINTER_ID = -1;
	
	private float mFocusY;
	private float mFocusX;
	private long mEventTime;
	private float mOriginalFocusY;
	private int mFirstPointerId = INVALID_POINTER_ID;
	private int mSecondPointerId = INVALID_POINTER_ID;
	
	private OnTiltGestureListener mListener;
	private State mState = State.Waiting;
	private enum State {Waiting, InProgress}
	
	
	public TiltGestureDetector(OnTiltGestureListener listener) {
		mListener = listener;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		mEventTime = event.getEventTime();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mFirstPointerId = event.getPointerId(0);
				mSecondPointerId = INVALID_POINTER_ID;
				break;
			
			case MotionEvent.ACTION_POINTER_DOWN: {
				int index = event.findPointerIndex(mFirstPointerId);
				
				if (index == INVALID_POINTER_ID) {
					cancel();
					break;
				}
				
				int index2 = event.getActionIndex();
				// A third finger does not replace the second, but while waiting its height goes
				// into the new baseline.
				if (mSecondPointerId == INVALID_POINTER_ID) {
					mSecondPointerId = event.getPointerId(index2);
				}
				
				if (mState == State.Waiting) {
					final float y1 = event.getY(index);
					final float y2 = event.getY(index2);
					mOriginalFocusY = (y1 + y2) / 2;
				}
				break;
			}
			
			case MotionEvent.ACTION_POINTER_UP: {
				int index = event.findPointerIndex(mFirstPointerId);
				int index2 = event.findPointerIndex(mSecondPointerId);
				
				if (index == INVALID_POINTER_ID || index2 == INVALID_POINTER_ID) {
					cancel();
				}
				
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(mFirstPointerId);
				int index2 = event.findPointerIndex(mSecondPointerId);
				
				// This also cancels when no second pointer has been recorded yet.
				if (index == INVALID_POINTER_ID || index2 == INVALID_POINTER_ID) {
					cancel();
					break;
				}
				
				final float x1 = event.getX(index);
				final float y1 = event.getY(index);
				final float x2 = event.getX(index2);
				final float y2 = event.getY(index2);
				mFocusX = (x1 + x2) / 2;
				mFocusY = (y1 + y2) / 2;
				
				switch (mState) {
					case Waiting:
						float angle = Util.getAngleBetweenLines(x1, y1, x2, y2, x1, y1, x2, y1);
						// Example: a baseline midpoint of 510 and a current one of 450 differ by
						// 60, past the 50 threshold, so the gesture starts if the angle is also
						// within the limit.
						if (Math.abs(mFocusY - mOriginalFocusY) > TILT_THRESHOLD_Y &&
								Math.abs(angle) < MAX_ANGLE_FROM_HORIZONTAL) {
							mState = State.InProgress;
							mListener.onTiltBegin(this);
						}
						break;
					case InProgress:
						mListener.onTilt(this);
						break;
				}
				break;
			}
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				cancel();
				break;
		}
		
		return true;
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
		return mState == State.InProgress;
	}
	
	public void cancel() {
		// onTiltEnd runs before the reset, so the listener can still read the last focus and time.
		if (mState == State.InProgress) {
			mListener.onTiltEnd(this);
		}
		mState = State.Waiting;
		mFirstPointerId = INVALID_POINTER_ID;
		mSecondPointerId = INVALID_POINTER_ID;
		mOriginalFocusY = 0;
		
		mFocusX = 0;
		mFocusY = 0;
		mEventTime = 0;
	}
	
	public interface OnTiltGestureListener {
		void onTilt(TiltGestureDetector detector);
		
		void onTiltBegin(TiltGestureDetector detector);
		
		void onTiltEnd(TiltGestureDetector detector);
	}
}
