/*
 * A float setting shown as a seek bar. mValue holds the current position: onInitValue loads it
 * from storage, each drag step through onProgressChanged moves it and refreshes the hint, and only
 * onFinishProgressChanged stores it, by way of setProgress. An optional min/max generator is
 * handed to the view when it is bound.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.SeekBarPreferenceView;

public class SeekBarPreference extends Preference implements SeekBarPreferenceView.OnProgressChangedListener {
    /**
     * Field initializers run after the superclass constructor, so this reads whatever default that
     * constructor set up.
     */
    private float mValue = getFloatDefaultValue();

    private MinMaxValueGenerator mMinMaxValueGenerator;

    public SeekBarPreference(String key) {
        super(key, 0);
    }

    public SeekBarPreference(String key, float defaultValue) {
        // The default is stored as a string, for example 0.5f becomes "0.5".
        super(key, 0, String.valueOf(defaultValue));
    }

    @Override
    protected void onInitValue() {
        mValue = getPersistedFloat();
    }

    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.SEEK_BAR;
    }

    /**
     * return float
     */
    @Override
    Object getValue(Context context) {
        // Reads storage with mValue as the fallback and overwrites mValue. A drag position that
        // was never stored is therefore replaced by the stored value when one exists.
        mValue = getPersistedFloat(mValue);
        return mValue;
    }

    @Override
    public void onBindView(PreferenceView view) {
        SeekBarPreferenceView preferenceView = (SeekBarPreferenceView) view;
        preferenceView.setMinMaxValueGenerator(mMinMaxValueGenerator);
        preferenceView.setProgress(mValue);
        preferenceView.setOnProgressChangeListener(this);
    }

    public void setMinMaxValueGenerator(MinMaxValueGenerator generator) {
        mMinMaxValueGenerator = generator;
    }

    public void setProgress(float progress) {
        float persistProgress = getPersistedFloat();
        // Writes when the new progress differs from the stored value, or when mValue has moved
        // away from it. For example, with 0.3 stored, a drag to 0.5 that finishes back at 0.3
        // resets mValue to 0.3 and stores it. The comparison is exact float equality.
        if (persistProgress != progress || mValue != persistProgress) {
            mValue = progress;
            persistFloat(mValue);
        }
    }

    @Override
    public void onFinishProgressChanged(SeekBarPreferenceView seekBarPreferenceView, float progress) {
        setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBarPreferenceView seekBarPreferenceView, float progress) {
        // Changes memory and the hint only. Nothing is stored until the drag finishes.
        mValue = progress;
        seekBarPreferenceView.setHint(generateHint(seekBarPreferenceView.getContext(), mValue));
    }

    public float getProgress() {
        return mValue;
    }

    public interface MinMaxValueGenerator {
        float getMinValue();

        float getMaxValue();
    }
}
