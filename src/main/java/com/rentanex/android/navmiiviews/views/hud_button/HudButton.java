/*
 * Implements an image button that scales itself up when pressed and back to normal size on release
 * or cancel. It reports each touch phase to an optional listener, together with a numeric id
 * unique to the instance. The constructors read the size and duration attributes first, and
 * onCreate then builds both animators from the resulting values. onTouchEvent starts the matching
 * animator, calls an overridable hook that forwards to the listener, and finally defers to
 * ImageButton. Subclasses extend this by overriding initAttrs, the animator factories or the
 * hooks.
 */
package com.rentanex.android.navmiiviews.views.hud_button;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

import java.util.concurrent.atomic.AtomicLong;

public class HudButton extends ImageButton
{
    /**
     * This counter is shared by all instances. getAndIncrement hands out 0, 1, 2 and so on without
     * duplicates, even when buttons are created on several threads.
     */
    private static AtomicLong lastId = new AtomicLong(0);
    public static long createId()
    {
        return lastId.getAndIncrement();
    }

    public HudButton(Context context)
    {
        super(context);
        // No attributes are read on this path, so the animators use the field defaults.
        onCreate();
    }


    public HudButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Field initializers have already run at this point, so any attribute that is absent falls
        // back to those defaults.
        initAttrs(attrs);
        onCreate();
    }

    public HudButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        onCreate();
    }

    public HudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        onCreate();
    }

    public int getAnimationDurationActionDown()
    {
        return mAnimationDurationActionDown;
    }

    public int getAnimationDurationActionUp()
    {
        return mAnimationDurationActionUp;
    }

    public float getMultiplierSizeActionDown()
    {
        return mMultiplierSizeActionDown;
    }

    public void onCreate()
    {
        mAnimatorTouchDown = animationTouchDown();
        // The configured duration is applied here after the factory returns, so it replaces any
        // duration an overriding factory set.
        mAnimatorTouchDown.setDuration(mAnimationDurationActionDown);
        mAnimatorTouchUp = animationTouchUp();
        mAnimatorTouchUp.setDuration(mAnimationDurationActionUp);
    }

    protected void initAttrs(AttributeSet attrs)
    {
        // Each lookup uses the current field value as its default. The TypedArray is recycled once
        // all values are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HudButton);
        mMultiplierSizeActionDown = a.getFloat(R.styleable.HudButton_multiplierSizeActionDown, mMultiplierSizeActionDown);
        mAnimationDurationActionUp = a.getInteger(R.styleable.HudButton_animationDurationActionUp, mAnimationDurationActionUp);
        mAnimationDurationActionDown = a.getInteger(R.styleable.HudButton_animationDurationActionDown, mAnimationDurationActionDown);
        mIsNight = a.getBoolean(R.styleable.HudButton_nightMode, mIsNight);
        a.recycle();
    }

    public interface OnTouchCancelListener
    {
        void onTouchCancel(View v, long id);
    }

    public interface OnTouchUpListener
    {
        void onTouchUp(View v, long id);
    }

    public interface OnTouchDownListener
    {
        void onTouchDown(View v, long id);
    }

    /**
     * The id is assigned once per instance during construction; for example, the first button
     * created gets 0 and the next gets 1. It is passed to every listener callback.
     */
    protected final long mIdButton = createId();
    public void setOnTouchDownListener(OnTouchDownListener onTouchDownListener)
    {
        mOnTouchDownListener = onTouchDownListener;
    }

    protected void notifyOnTouchDown(long idView)
    {
        if(mOnTouchDownListener != null)
        {
            mOnTouchDownListener.onTouchDown(this, idView);
        }
    }

    private OnTouchDownListener mOnTouchDownListener;
    public void setOnTouchUpListener(OnTouchUpListener onTouchUpListener)
    {
        mOnTouchUpListener = onTouchUpListener;
    }

    protected void notifyOnTouchUp(long idView)
    {
        if(mOnTouchUpListener != null)
        {
            mOnTouchUpListener.onTouchUp(this, idView);
        }
    }

    private OnTouchUpListener mOnTouchUpListener;
    public void setOnTouchCancelListener(OnTouchCancelListener onTouchCancelListener)
    {
        mOnTouchCancelListener = onTouchCancelListener;
    }

    public void notifyOnTouchCancel(long idView)
    {
        if(mOnTouchCancelListener != null)
        {
            mOnTouchCancelListener.onTouchCancel(this, idView);
        }
    }

    private OnTouchCancelListener mOnTouchCancelListener;
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only down, up and cancel start an animation and a callback. Other actions, such as
        // moves, go straight to the superclass.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchDown();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchCancel();
                break;
        }

        // Returning the superclass result keeps click handling, pressed state and event
        // consumption as they are for a plain ImageButton.
        return super.onTouchEvent(event);
    }

    /**
     * These defaults are passed through AnimationHelper.calculate, and XML attributes can replace
     * them before the animators are built.
     */
    private int  mAnimationDurationActionDown = AnimationHelper.calculate(5);
    private int  mAnimationDurationActionUp = AnimationHelper.calculate(300);
    private void touchDown()
    {
        mAnimatorTouchDown.start();
        onTouchDown();
    }

    private void touchCancel()
    {
        // Cancel reuses the release animator, so the button returns to scale 1 whether the finger
        // lifts or the gesture is cancelled.
        mAnimatorTouchUp.start();
        onTouchCancel();
    }

    private void touchUp()
    {
        mAnimatorTouchUp.start();
        onTouchUp();
    }

    private ObjectAnimator mAnimatorTouchDown;
    private ObjectAnimator mAnimatorTouchUp;

    /**
     * This replaces the animator that both touchUp and touchCancel start. Its duration is not
     * adjusted here.
     */
    public void setAnimationTouchUp(ObjectAnimator animatorTouchUp)
    {
        mAnimatorTouchUp = animatorTouchUp;
    }

    public void setAnimationTouchDown(ObjectAnimator animatorTouchDown)
    {
        mAnimatorTouchDown = animatorTouchDown;
    }

    protected ObjectAnimator animationTouchUp()
    {
        // Only end values are given, so the animation starts from the view's current scale. A
        // release during an unfinished press animation therefore still ends at 1.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        animator.setDuration(mAnimationDurationActionUp);
        return  animator;
    }

    protected ObjectAnimator animationTouchDown()
    {
        // Scales both axes to the multiplier; the default of 1.2 makes the button 20% larger while
        // pressed.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", mMultiplierSizeActionDown),
                PropertyValuesHolder.ofFloat("scaleY", mMultiplierSizeActionDown));
        animator.setDuration(mAnimationDurationActionDown);
        return  animator;
    }

    public void onTouchDown()
    {
        notifyOnTouchDown(mIdButton);
    }

    public void onTouchUp()
    {
        notifyOnTouchUp(mIdButton);
    }

    public void onTouchCancel()
    {
        notifyOnTouchCancel(mIdButton);
    }

    public long getIdButton()
    {
        return mIdButton;
    }

    /**
     * The pressed scale factor is read only when animationTouchDown builds the down animator.
     */
    private float mMultiplierSizeActionDown = 1.2f;
    private boolean mIsNight;
}
