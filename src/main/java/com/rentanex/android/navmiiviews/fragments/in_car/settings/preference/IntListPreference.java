/*
 * List preference backed by string-array resources whose selected value is stored as an int. The
 * string persist methods convert to and from that int, so ListPreference's matching still works on
 * decimal text.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import com.rentanex.android.navmiiviews.controllers.utils.SharedPreferencesHelper;

public class IntListPreference extends ListPreference {
    public IntListPreference(String key, int titleId, int resourceEntryValuesId, int entryValuesId) {
        // The default stored value is 0.
        this(key, titleId, resourceEntryValuesId, entryValuesId, 0);
    }

    public IntListPreference(String key, int titleId, int entriesId, int entryValuesId, int defaultValue) {
        super(key, titleId, entriesId, entryValuesId, String.valueOf(defaultValue));
    }

    /**
     * A stored 2 is returned as "2"; the default text is first turned into an int by
     * SharedPreferencesHelper.
     */
    @Override
    public String getPersistedString(String defaultValue) {
        return String.valueOf(super.getPersistedInt(SharedPreferencesHelper.toIntDefault(defaultValue)));
    }

    /**
     * Null or empty text stores 0; other text must parse as an int, otherwise Integer.valueOf
     * throws NumberFormatException.
     */
    @Override
    public boolean persistString(String value) {
        return super.persistInt(value != null && !value.isEmpty() ? Integer.valueOf(value) : 0);
    }

}
