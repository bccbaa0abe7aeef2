/*
 * Implements a toggle on top of HudButton: each release flips a checked flag, swaps the background
 * between a positive and a negative drawable resource, and notifies listeners. setChecked updates
 * the background on every call. Only on an actual state change does it go through changeCheckState
 * and onChangeCheckState to reach the check-state listener. After the toggle, onTouchUp also fires
 * a separate click listener that takes no parameters.
 */
package com.rentanex.android.navmiiviews.views.hud_button.check_hud_button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.hud_button.HudButton;

public class CheckHudButton extends HudButton
{
    public interface OnChangeCheckStateListener
    {
        void OnChangeCheckState(View v, long id, boolean isCheck);
    }

    private OnChangeCheckStateListener mOnChangeCheckStateListener;
    public void setOnChangeCheckStateListener(OnChangeCheckStateListener onChangeCheckStateListener)
    {
        mOnChangeCheckStateListener = onChangeCheckStateListener;
    }

    protected void notifyOnChangeCheckState(boolean isCheck)
    {
        if(mOnChangeCheckStateListener != null)
            mOnChangeCheckStateListener.OnChangeCheckState(this, mIdButton, isCheck);
    }

    /**
     * This field has no initializer, so the value initAttrs reads during the superclass
     * constructor is not overwritten afterwards.
     */
    private boolean mChecked;

    public boolean isChecked()
    {
        return mChecked;
    }

    public CheckHudButton(Context context)
    {
        super(context);
    }

    public CheckHudButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CheckHudButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CheckHudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initAttrs(AttributeSet attrs)
    {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckHudButton);
        // When an attribute is absent, the resource id keeps the field's current value, which is 0
        // at this point.
        mPositiveCheckStateDrawable = a.getResourceId(R.styleable.CheckHudButton_positiveDrawable, mPositiveCheckStateDrawable);
        mNegativeCheckStateDrawable = a.getResourceId(R.styleable.CheckHudButton_negativeDrawable, mNegativeCheckStateDrawable);
        mChecked = a.getBoolean(R.styleable.CheckHudButton_checked, mChecked);
        // mChecked already holds the XML value, so this call only applies the matching background
        // and returns before any listener is notified.
        setChecked(mChecked);
        a.recycle();
    }

    /**
     * Only the ids are stored here; the current background stays until the next setChecked call.
     */
    public void setCheckStateDrawables(int positiveDrawable, int negativeDrawable)
    {
        mPositiveCheckStateDrawable = positiveDrawable;
        mNegativeCheckStateDrawable = negativeDrawable;
    }

    public int getPositiveCheckStateDrawable()
    {
        return mPositiveCheckStateDrawable;
    }

    public int getNegativeCheckStateDrawable()
    {
        return mNegativeCheckStateDrawable;
    }

    public void changeState()
    {
        setChecked(!mChecked);
    }

    public void setChecked(final boolean checked)
    {
        // The background is reapplied even when the state is unchanged. Calling setChecked with
        // the current value therefore applies drawables changed by setCheckStateDrawables.
        if(checked)
            setBackgroundResource(mPositiveCheckStateDrawable);
        else
            setBackgroundResource(mNegativeCheckStateDrawable);
        // Listeners hear only real transitions; for example, calling setChecked(true) twice from
        // unchecked notifies once.
        if(this.mChecked == checked)
            return;
        this.mChecked = checked;
        changeCheckState(mChecked);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onTouchUp()
    {
        // The order is: touch-up listener first, then the toggle with its check-state
        // notification, then the click listener.
        super.onTouchUp();
        changeState();
        notifyMapReportOffClickListener();
    }

    private void changeCheckState(final boolean checked)
    {
        onChangeCheckState(checked);
    }

    public void onChangeCheckState(boolean isCheck)
    {
        notifyOnChangeCheckState(isCheck);
    }

    private int mPositiveCheckStateDrawable;
    private int mNegativeCheckStateDrawable;

    public void setOnMapReportOffClickListener(OnMapReportOffClickListener onMapReportOffClickListener)
    {
        mOnMapReportOffClickListener = onMapReportOffClickListener;
    }

    public interface OnMapReportOffClickListener
    {
        void onMapReportOffClick();
    }

    private OnMapReportOffClickListener mOnMapReportOffClickListener;

    public void notifyMapReportOffClickListener()
    {
        if (mOnMapReportOffClickListener != null)
        {
            mOnMapReportOffClickListener.onMapReportOffClick();
        }
    }
}
