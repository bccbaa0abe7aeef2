/*
 * Shows a seek bar with minimum and maximum buttons and keeps its value as a whole percentage from
 * 0 to 100. The preference stores that value divided by 100 as a float, so 42 is saved as 0.42.
 * Bar movement is clamped, snapped to an optional interval and checked with the change listener;
 * touch changes are saved when the drag ends, other changes at once. A separate value listener
 * gets the fraction when a drag ends or a button is pressed.
 */
package com.valsaren.android.regular.preferences.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.valsaren.android.R;

public class SeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    /**
     * getClass makes the log tag the runtime class name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getName();

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String APPLICATION = "http://schemas.android.com/apk/res-auto";

    private static final int DEFAULT_VALUE = 50;

    /**
     * Step that progress snaps to; 1 means no snapping.
     */
    private int mInterval = 1;

    /**
     * Percent from 0 to 100; getProgress divides it by 100.
     */
    private int mCurrentValue;
    private SeekBar mSeekBar;

    public SeekBarPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPreference(context, attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPreference(context, attrs);
    }

    private void initPreference(Context context, AttributeSet attrs)
    {
        setValuesFromXml(attrs);
        // This bar gets the preference's attributes but is replaced by the layout's bar in
        // onBindView.
        mSeekBar = new SeekBar(context, attrs);
        setLayoutResource(R.layout.preference_volume);
    }

    private void setValuesFromXml(AttributeSet attrs)
    {
        try
        {
            // Read as raw text from the app namespace; a non-numeric value is logged and the step
            // stays 1.
            String strIntervalValue = attrs.getAttributeValue(APPLICATION, "interval");
            if(strIntervalValue != null)
            {
                mInterval = Integer.parseInt(strIntervalValue);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Invalid interval value", e);
        }
    }

    /**
     * Called with the fraction from 0 to 1 when a drag ends or a button is pressed.
     */
    private OnSeekBarPreferenceValueChangedListener mSeekBarChangedListener ;

    public interface OnSeekBarPreferenceValueChangedListener
    {
        void onSeekBarPreferenceValueChanged(float newValue);
    }

    public void setOnSeekBarChangedListener(OnSeekBarPreferenceValueChangedListener listener)
    {
        mSeekBarChangedListener = listener;
    }

    private String getAttributeStringValue(AttributeSet attrs, String namespace, String name, String defaultValue)
    {
        String value = attrs.getAttributeValue(namespace, name);
        return value != null ? value : defaultValue;
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        return super.onCreateView(parent);
    }

    @Override
    public void onBindView(View view)
    {
        super.onBindView(view);

        try
        {
            // move our seekbar to the new view we've been given
            mSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
            // Any missing view here throws, which the catch below only logs.
            view.findViewById(R.id.min_volume).setOnClickListener(this);
            view.findViewById(R.id.max_volume).setOnClickListener(this);
            // set max and listener
            mSeekBar.setMax(100);
            // Max and listener are set on each bind since each bind may give a new bar.
            mSeekBar.setOnSeekBarChangeListener(this);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error binding view: " + e.toString());
        }
        //if the view is disabled from the beginning, disable the seek bar
        if (view != null && !view.isEnabled())
        {
            // Covers a row already disabled at bind time, as onDependencyChanged only affects
            // later changes.
            mSeekBar.setEnabled(false);
        }

        // Pushes the stored percentage into the freshly bound bar.
        updateView();

    }

    /**
     * Update a SeekBarPreference view with our current state
     *
     */
    protected void updateView()
    {
        try
        {
            if (mSeekBar != null)
            {
                mSeekBar.setProgress(mCurrentValue);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error updating seek bar preference", e);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
    {
        // clamp to 0..100 and snap to the interval
        if(value > 100)
        {
            value=100;
        }
        else if(value < 0)
        {
            value=0;
        }
        else if (mInterval != 1 && value % mInterval != 0)
        {
            // Example with interval 5: 7 gives 1.4, rounded to 1, so 5; 8 gives 1.6, rounded to 2,
            // so 10.
            value = Math.round(((float) value) / mInterval) * mInterval;
        }

        // change rejected, revert to the previous value
        if (!callChangeListener(value))
        {
            // Moving the bar back restores what the user sees to the last accepted value.
            seek.setProgress(mCurrentValue);
            return;
        }

        // change accepted, store it
        mCurrentValue = value;

        // Programmatic changes are saved now; touch changes wait for onStopTrackingTouch.
        if(!fromTouch)
        {
            persistFloat(getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek)
    {}

    @Override
    public void onStopTrackingTouch(SeekBar seek)
    {
        // Refreshes the row, tells the value listener, then saves the fraction.
        notifyChanged();
        if(mSeekBarChangedListener != null)
        {
            mSeekBarChangedListener.onSeekBarPreferenceValueChanged(getProgress());
        }
        persistFloat(getProgress());
    }

    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index)
    {
        // 50 is the fallback when the XML default attribute holds no value.
        return ta.getFloat(index, DEFAULT_VALUE);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        if (restoreValue)
        {
            // The stored fraction is turned back into a percentage, so 0.35 gives 35.
            mCurrentValue = (int) (getPersistedFloat(getProgress()) * 100);
        }
        else
        {
            float temp = 0.0f;

            try
            {
                // A non-Float default is logged and leaves 0, which is then stored.
                temp = (Float) defaultValue;
            }
            catch(Exception ex)
            {
                Log.e(TAG, "Invalid default value: " + defaultValue.toString());
            }

            // The default is written at once, so later starts take the restore path.
            persistFloat(temp);
            mCurrentValue = (int) (temp * 100);

        }

    }

    public void setProgress(float value)
    {
        // The cast truncates, so 0.429 gives 42, and the truncated fraction 0.42 is what is saved.
        mCurrentValue = (int)(value * 100);
        persistFloat(getProgress());
        updateView();
    }

    public float getProgress()
    {
        return (float) mCurrentValue / 100.0f;
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // The bar from initPreference exists from construction, so this works before binding.
        mSeekBar.setEnabled(enabled);
    }

    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDependent)
    {
        super.onDependencyChanged(dependency, disableDependent);
        //Disable movement of seek bar when dependency is false
        if (mSeekBar != null){
            // Null-checked since a dependency change may come before any bar is bound.
            mSeekBar.setEnabled(!disableDependent);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.min_volume) {
            // Stores and shows 0, then reports 0 to the value listener.
            setProgress(0);
            if(mSeekBarChangedListener != null)
            {
                mSeekBarChangedListener.onSeekBarPreferenceValueChanged(getProgress());
            }
        } else if (id == R.id.max_volume) {
            // The maximum 100 is passed as a fraction, so progress becomes 100.
            setProgress(mSeekBar.getMax() / 100.0f);
            if(mSeekBarChangedListener != null)
            {
                mSeekBarChangedListener.onSeekBarPreferenceValueChanged(getProgress());
            }
        }
    }
}
