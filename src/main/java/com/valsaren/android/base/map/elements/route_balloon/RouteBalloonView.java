/*
 * The on-map view of a route balloon: a text field for the time and a main layout whose background
 * draws the tail in one of four directions. While positioning, it records the raw projected point
 * in mOriginPosition. It then shifts the drawing point by the width and/or height arguments
 * according to the direction and puts the pivot at that offset. Any touch is intercepted and
 * reported as a pseudo click. A later move of more than two pixels on both axes from the last
 * stored position is reported as a pseudo-click clear.
 */
package com.valsaren.android.base.map.elements.route_balloon;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.map.MapElementView;

public class RouteBalloonView extends MapElementView {

    /**
     * Set by RouteBalloon to itself when it creates this view.
     */
    private OnPseudoClickListener pseudoClickListener;

    /**
     * Bound in onCreateView; the text and color setters skip work while these are null.
     */
    private TextView mTimePlus;
    private View mMainLayout;

    /**
     * Null until a direction is first set; until then positioning returns the parent's point
     * unshifted.
     */
    private Integer mBalloonDirection;
    /**
     * Created once and only mutated with set, so a holder of this reference always sees the latest
     * projection.
     */
    private Point mOriginPosition;

    /**
     * Position read from getmPosition after the last positioning pass or touch; used to detect
     * movement.
     */
    private Point currentPosition;

    public RouteBalloonView(Context context) {
        super(context);
        mOriginPosition = new Point(0, 0);
    }

    public RouteBalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginPosition = new Point(0, 0);
    }

    public RouteBalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginPosition = new Point(0, 0);
    }

    public void setTime(CharSequence time) {
        if(mTimePlus != null) {
            ViewUtils.setViewText(mTimePlus, time);
        }
    }

    /**
     * An unchanged direction returns early, so the background is not reset. Values outside 0 to 3
     * are stored but change no background.
     */
    public void setBalloonDirection(int balloonDirection) {
        if(mBalloonDirection != null && mBalloonDirection.equals(balloonDirection)) {
            return;
        }
        mBalloonDirection = balloonDirection;
        switch (mBalloonDirection) {
            case RouteBalloon.LEFT_BOTTOM_DIRECTION: {
                mMainLayout.setBackgroundResource(R.drawable.route_balloon_left_bottom_direction);
                break;
            }
            case RouteBalloon.RIGHT_BOTTOM_DIRECTION: {
                mMainLayout.setBackgroundResource(R.drawable.route_balloon_right_bottom_direction);
                break;
            }
            case RouteBalloon.RIGHT_TOP_DIRECTION: {
                mMainLayout.setBackgroundResource(R.drawable.route_balloon_right_top_direction);
                break;
            }
            case RouteBalloon.LEFT_TOP_DIRECTION: {
                mMainLayout.setBackgroundResource(R.drawable.route_balloon_left_top_direction);
                break;
            }
            default:
                break;
        }
    }

    /**
     * alpha uses the Drawable range 0 to 255; the call does nothing without a layout or
     * background.
     */
    public void setAlphaBackground(int alpha) {
        if (mMainLayout != null && mMainLayout.getBackground() != null) {
            mMainLayout.getBackground().setAlpha(alpha);
        }
    }

    public Point getOriginPosition() {
        return mOriginPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_route_balloon;
    }

    public void selectBalloon() {
        if(mTimePlus != null) {
            mTimePlus.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_charcoal));
        }
    }

    /**
     * A positive difference (this route takes longer than the selected one) is drawn red and a
     * negative one green.
     */
    public void unselectBalloon(boolean isPositiveColor)    {
        if(mTimePlus != null) {
            if(isPositiveColor) {
                mTimePlus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_guardsman));
            } else {
                mTimePlus.setTextColor(ContextCompat.getColor(getContext(), R.color.green_limeade));
            }
        }
    }

    @Override
    public void onCreateView(View view) {
        mTimePlus = (TextView) view.findViewById(R.id.balloonTimePlus);
        mMainLayout = view.findViewById(R.id.main_layout);
    }

    /**
     * Set a new position to View
     */
    @Override
    protected Point onProcessingPosition(int projectionX, int projectionY, int screenWidth, int screenHeight) {
        // super supplies the base point; the rest records the origin, shifts the point by
        // direction and sets the pivot.
        Point point = super.onProcessingPosition(projectionX, projectionY, screenWidth, screenHeight);
        // Clear fires only when the projection moved more than 2 pixels on both x and y; a purely
        // horizontal or vertical move does not fire it.
        if(currentPosition != null && Math.abs(currentPosition.x - projectionX)>2 && Math.abs(currentPosition.y - projectionY)>2) {
            if(pseudoClickListener != null) pseudoClickListener.onPseudoClickClear();
        }
        // Recorded before the early returns, so the origin stays current even without a direction
        // or point.
        mOriginPosition.set(projectionX, projectionY);
        if (mBalloonDirection == null) {
            return point;
        }
        if (point == null) {
            return null;
        }

        // Example: LEFT_TOP_DIRECTION with width 200, height 80 and point (500, 300) gives a
        // drawing point of (300, 220). RIGHT_BOTTOM_DIRECTION leaves the point unchanged.
        int xOffset = 0;
        int yOffset = 0;
        switch (mBalloonDirection) {
            case RouteBalloon.LEFT_BOTTOM_DIRECTION:
                xOffset = screenWidth;
                yOffset = 0;
                break;
            case RouteBalloon.LEFT_TOP_DIRECTION:
                xOffset = screenWidth;
                yOffset = screenHeight;
                break;
            case RouteBalloon.RIGHT_BOTTOM_DIRECTION:
                xOffset = 0;
                yOffset = 0;
                break;
            case RouteBalloon.RIGHT_TOP_DIRECTION:
                xOffset = 0;
                yOffset = screenHeight;
                break;
            default:
                break;
        }
        point.x -= xOffset;
        point.y -= yOffset;

        // The pivot is placed at the same offset, so scaling and rotation happen around the
        // projected point.
        setPivotX(xOffset);
        setPivotY(yOffset);
        currentPosition = this.getmPosition();
        return point;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (pseudoClickListener != null) {
            pseudoClickListener.onPseudoClick();
            // Storing the position here means a later map move past the threshold reports a clear.
            currentPosition = this.getmPosition();
        }
        return true;
    }

    public void setOnPseudoClickListener(OnPseudoClickListener listener) {
        pseudoClickListener = listener;
    }

    public interface OnPseudoClickListener {
        void onPseudoClick();
        void onPseudoClickClear();
    }


    @Override
    protected int getFadeInAnimator() {
        return R.animator.balloon_fade_in;
    }

    @Override
    protected int getFadeOutAnimator() {
        return R.animator.balloon_fade_out;
    }
}
