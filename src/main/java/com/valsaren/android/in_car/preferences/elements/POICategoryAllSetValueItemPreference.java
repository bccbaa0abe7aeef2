/*
 * A master "all categories" checkbox for a set of POI category checkboxes. It shows checked when
 * at least one child's category is displayed on the map, and it is recomputed whenever a child
 * reports a change. Toggling it writes the same displayed flag for every child's category id in
 * one settings call, then refreshes the adapter so the child rows redraw. The children and the
 * listener wiring come only from setChildPreferences; until that is called the list is empty and
 * the box reads unchecked.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.CheckBoxPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenSettings;

public class POICategoryAllSetValueItemPreference extends CheckBoxPreference implements Preference.OnValueChangedListener {
    private ValsarenSettings mSettings;
    private boolean mValue;
    /**
     * Holds the child checkboxes this item summarizes and controls; the list is refilled by
     * setChildPreferences, and the field itself is never reassigned.
     */
    private List<POICategoryItemPreference> mPreferences = new ArrayList<>();
    private int mTitle;

    public POICategoryAllSetValueItemPreference(ValsarenSettings settings, int title) {
        super(null, -1);
        mTitle = title;
        mSettings = settings;
    }

    public void setChildPreferences(List<POICategoryItemPreference> preferences) {
        // Clearing first makes repeated calls replace the children instead of piling them up; a
        // null list leaves no children.
        mPreferences.clear();
        if (preferences == null) return;
        for (POICategoryItemPreference preference : preferences) {
            mPreferences.add(preference);
            // Registering as the listener is what lets a single child toggle update this box
            // through onValueChanged.
            preference.setOnValueChangedListener(this);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(mTitle);
    }

    @Override
    protected void onInitValue() {
        updateDisplayedValue();
    }

    private void updateDisplayedValue() {
        // Any displayed child makes the box checked: with three children and only one shown,
        // mValue becomes true. No children, or only null categories, gives false.
        mValue = false;
        for (POICategoryItemPreference preference : mPreferences) {
            if (preference.getCategory() != null && mSettings.getPoiCategoryDisplayedOnMap(preference.getCategory().id)) {
                mValue = true;
                break;
            }
        }
    }

    @Override
    public boolean getPersistedBoolean(boolean defValue) {
        // defValue is ignored; the cached mValue, computed from the children, is the stored value.
        return mValue;
    }

    @Override
    public boolean persistBoolean(boolean value) {
        mValue = value;

        // Only non-null categories contribute ids, so ids can be shorter than mPreferences.
        List<Integer> values = new ArrayList<>();
        for (POICategoryItemPreference preference : mPreferences) {
            if (preference.getCategory() != null) {
                values.add(preference.getCategory().id);
            }
        }
        int[] ids = new int[values.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = values.get(i);
        }

        // The children are not told one by one, so the adapter refresh below is what redraws their
        // checkboxes with the new state.
        mSettings.setPoiCategoriesDisplayedOnMap(ids, value);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onValueChanged(Preference preference, Object value) {
        // Re-reads all children from settings instead of trusting the single changed value, then
        // asks the view to redraw.
        updateDisplayedValue();
        notifyDataChanged();
    }
}
