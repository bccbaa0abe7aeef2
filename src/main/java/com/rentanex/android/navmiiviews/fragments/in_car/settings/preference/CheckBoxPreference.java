/*
 * Boolean on/off preference stored under its key, which also shows or hides a fixed list of child
 * preferences so they follow its value. The value is read from SharedPreferences when they are
 * attached (onInitValue) and again on every bind. It is written by setCheckBox, which both clicks
 * and outside callers use. After each write the children's displayed flags are recomputed, and the
 * adapter is told which rows appeared and which vanished.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.CheckBoxPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxPreference extends Preference {
    /**
     * Children whose visibility follows this box; filled once in the constructor, in the order
     * given.
     */
    private List<Preference> mChildPreferences = new ArrayList<>();
    /**
     * Set by a click and cleared by the next bind, so only a bind that follows a user toggle
     * animates the check mark.
     */
    private boolean mUserChangedState = false;
    /**
     * Last known value, kept in step with the stored boolean and used both to decide the
     * children's visibility and to compute the next toggle.
     */
    boolean mValue;

    public CheckBoxPreference(String key, int titleId, Preference... childPreferences) {
        this(key, titleId, false, childPreferences);
    }

    public CheckBoxPreference(String key, int titleId, boolean defaultValue, Preference... childPreferences) {
        super(key, titleId, String.valueOf(defaultValue));

        for (Preference preference : childPreferences) {
            mChildPreferences.add(preference);
        }
    }

    /**
     * Runs when SharedPreferences are attached, so the children are shown or hidden to match the
     * stored value before the list is first drawn.
     */
    @Override
    protected void onInitValue() {
        mValue = getPersistedBoolean();
        changePreferenceDisplayedState();
    }

    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.CHECK_BOX;
    }

    @Override
    public void onBindView(PreferenceView preferenceView) {
        CheckBoxPreferenceView checkBox = (CheckBoxPreferenceView) preferenceView;

        mValue = getPersistedBoolean();

        if (mUserChangedState) {
            checkBox.setCheckState(mValue);
            mUserChangedState = false;
        } else {
            checkBox.setCheckStateWithoutAnimation(mValue);
        }
    }

    public void setCheckBox(boolean value) {
        boolean currentPersistedValue = getPersistedBoolean();

        // Skips the write only when both the store and mValue already hold the value; if mValue
        // lags behind the store, the write still runs and brings the children back in step.
        if (currentPersistedValue == value && mValue == currentPersistedValue) return;

        mValue = value;
        // persistBoolean commits and refreshes this row; without SharedPreferences or a key it
        // returns false, but mValue and the children still change.
        persistBoolean(mValue);

        changePreferenceDisplayedState();
    }

    private void changePreferenceDisplayedState() {
        if (mChildPreferences == null || mChildPreferences.size() == 0) {
            return;
        }

        List<Preference> itemsToShow = new ArrayList<>();
        List<Preference> itemsToHide = new ArrayList<>();

        for (final Preference preference : mChildPreferences) {
            boolean state = mValue;

            // A reversed child is shown while the box is off: with mValue true it gets state false
            // and is hidden.
            if (preference.isReverseDisplayedStateChanging()) {
                state = !state;
            }

            // Children already in the wanted state are left out, so the adapter hears only about
            // real changes.
            if (preference.isDisplayed() == state) {
                continue;
            }

            preference.setDisplayed(this, state);

            if (state) {
                itemsToShow.add(preference);
            } else {
                itemsToHide.add(preference);
            }
        }

        // Shown and hidden rows go to the adapter as two separate batches, and an empty batch is
        // not sent.
        if (mAdapter != null) {
            if (itemsToShow.size() > 0) {
                mAdapter.notifyItemsDisplayingStateChanged(itemsToShow, true);
            }
            if (itemsToHide.size() > 0) {
                mAdapter.notifyItemsDisplayingStateChanged(itemsToHide, false);
            }
        }
    }

    /**
     * The hint value is read from the store, not from mValue.
     */
    @Override
    Object getValue(Context context) {
        return getPersistedBoolean();
    }

    /**
     * Marks the change as user-made before toggling, so the bind triggered by the write animates.
     */
    @Override
    protected void onClick(Context context) {
        super.onClick(context);

        mUserChangedState = true;

        setCheckBox(!mValue);
    }
}
