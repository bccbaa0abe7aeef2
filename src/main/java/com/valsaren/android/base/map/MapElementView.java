/*
 * Base for a view drawn over the map at a screen point. It wraps one content view, places itself
 * by translation rather than by layout, and can fade in and out. The viewer calls setPosition and
 * the platform calls onSizeChanged; both store their values and rerun notifyPositionChanged. That
 * method passes the stored point and size through the onProcessingPosition hook, so subclasses can
 * move the anchor. Fade animators are loaded in initView from resource ids that subclasses supply;
 * notifyViewAdded starts the fade-in, and removeSelfFrom plays the fade-out before the view leaves
 * its parent.
 */
package com.valsaren.android.base.map;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;

/**
 * Base view which represent map element.
 */
public abstract class MapElementView extends BaseView {

    public static final int POSITION_DIFFERENCE = 2;
    /**
     * Last point given by setPosition, starting at the origin. The stored object is the caller's
     * own Point, not a copy, and getmPosition returns that same object.
     */
    private Point mPosition = new Point(0, 0);
    /**
     * Last size reported through onSizeChanged. Both values stay 0 until the first layout, so any
     * positioning before then sees a zero size.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Both stay null unless the matching resource id getter returns a positive id, in which case
     * initView loads the animator.
     */
    private Animator mFadeInAnimator;
    private Animator mFadeOutAnimator;

    public MapElementView(Context context) {
        super(context);
    }

    public MapElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Set position and update it.
     */
    final void setPosition(Point position) {
        // An equal point skips the translation update entirely.
        if (this.mPosition.equals(position)) {
            return;
        }

        mPosition = position;
        notifyPositionChanged();
    }

    /**
     * Init animators and add the content view to this view.
     *
     * @param contentView Content view to add.
     */
    @Override
    protected void initView(View contentView) {
        if (contentView == null) {
            throw new InitBaseViewException("View is null");
        }

        // Any layout params already set must be MarginLayoutParams or the cast fails. When none
        // exist, wrap-content params are created and set on this view, and the same params object
        // is later used to add the content view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
        }

        // The default getters return -1, so without an override no animator is loaded and both
        // animator fields stay null.
        if (getFadeInAnimator() > 0) {
            mFadeInAnimator = AnimatorInflater.loadAnimator(getContext(), getFadeInAnimator());
            AnimationHelper.modifyDuration(mFadeInAnimator);
            // The target is this view, so the animation covers the whole element, content
            // included.
            mFadeInAnimator.setTarget(this);
        }

        if (getFadeOutAnimator() > 0) {
            mFadeOutAnimator = AnimatorInflater.loadAnimator(getContext(), getFadeOutAnimator());
            AnimationHelper.modifyDuration(mFadeOutAnimator);
            mFadeOutAnimator.setTarget(this);
        }

        addView(contentView, params);
    }

    final void setSizeValues(int w, int h) {
        // Size matters because onProcessingPosition receives it, so a size change reruns
        // positioning with the same point.
        if (mWidth == w && mHeight == h) {
            return;
        }

        mWidth = w;
        mHeight = h;
        notifyPositionChanged();
    }

    public void removeSelfFrom(final ViewGroup viewGroup) {
        // With a fade-out animator, removal from the parent waits until the animation ends or is
        // cancelled. Each of those paths clears all listeners, so a later call does not leave an
        // earlier listener attached.
        if (mFadeOutAnimator != null) {
            mFadeOutAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    mFadeOutAnimator.removeAllListeners();

                    if (viewGroup != null) {
                        viewGroup.removeView(MapElementView.this);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    mFadeOutAnimator.removeAllListeners();

                    if (viewGroup != null) {
                        viewGroup.removeView(MapElementView.this);
                    }
                }
            });
            mFadeOutAnimator.start();
        }else{
            // Without an animator the view is removed at once.
            viewGroup.removeView(MapElementView.this);
        }
    }

    /**
     * Add this view to the parent view.
     */
    public void addSelfTo(ViewGroup viewGroup) {
        viewGroup.addView(this);
    }

    public void notifyViewAdded() {
        // Called from MapElementsViewer.onViewAdded once this view has become a child.
        if (mFadeInAnimator != null) {
            mFadeInAnimator.start();
        }
    }

    /**
     * Update position view.
     */
    final void notifyPositionChanged() {
        // The view keeps its laid-out place and is shifted by the hook's result. For example, the
        // default hook returns (120, 300) unchanged, so the view's top-left corner lands on that
        // point.
        Point targetPoint = onProcessingPosition(mPosition.x, mPosition.y, mWidth, mHeight);
        setTranslationX(targetPoint.x);
        setTranslationY(targetPoint.y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reapplies the anchor once the real size is known.
        setSizeValues(w, h);
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the call when the visibility already matches.
        if (visibility == getVisibility()) {
            return;
        }

        super.setVisibility(visibility);
    }

    /**
     * Process position before set position.
     * <p/>
     * <p>It may used to change anchor point on view.</p>
     *
     * @param posX   View X position.
     * @param posY   view Y position.
     * @param width  Width of view. Equals {@link #getWidth()}.
     * @param height Height of view. Equals {@link #getHeight()}.
     * @return Target point for view. Use x coord as X. Y coord as Y.
     */
    protected Point onProcessingPosition(int posX, int posY, int width, int height) {
        // The default keeps the top-left corner on the point. A subclass returning (posX -
        // width/2, posY - height) would put a 40x60 view given (100, 200) with its bottom centre
        // on the point, translating it to (80, 140).
        return new Point(posX, posY);
    }

    protected int getFadeOutAnimator() {
        return -1;
    }

    protected int getFadeInAnimator() {
        return -1;
    }

    public Point getmPosition() {
        return mPosition;
    }
}
